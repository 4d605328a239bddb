/*
 * Fills the six TextView fields of a HistoryAdapter.ViewHolder from the views with matching ids
 * under the source view, and sets them back to null on unbind. Each lookup goes through the
 * ButterKnife Finder as a required view and then castView, so a missing id or a view that is not a
 * TextView stops binding with an error naming that field.
 */
package com.cymevio.shenhua.ui.adapter.competition;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class HistoryAdapter$ViewHolder$$ViewBinder<T extends HistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvHistoryTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvHistoryTime, "field 'tvHistoryTime'"), R.id.tvHistoryTime, "field 'tvHistoryTime'");
        target.tvHistoryLeague = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvHistoryLeague, "field 'tvHistoryLeague'"), R.id.tvHistoryLeague, "field 'tvHistoryLeague'");
        target.tvHomeName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvHomeName, "field 'tvHomeName'"), R.id.tvHomeName, "field 'tvHomeName'");
        target.tvHistoryScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvHistoryScore, "field 'tvHistoryScore'"), R.id.tvHistoryScore, "field 'tvHistoryScore'");
        target.tvGuestName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvGuestName, "field 'tvGuestName'"), R.id.tvGuestName, "field 'tvGuestName'");
        target.tvHistoryResult = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvHistoryResult, "field 'tvHistoryResult'"), R.id.tvHistoryResult, "field 'tvHistoryResult'");
    }

    /**
     * After unbind every field is null, so the holder needs binding again before its text views
     * are touched.
     */
    @Override
    public void unbind(T target) {
        target.tvHistoryTime = null;
        target.tvHistoryLeague = null;
        target.tvHomeName = null;
        target.tvHistoryScore = null;
        target.tvGuestName = null;
        target.tvHistoryResult = null;
    }
}
