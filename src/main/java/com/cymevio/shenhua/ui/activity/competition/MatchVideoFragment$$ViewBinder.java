/*
 * Links MatchVideoFragment's state view, video list, retry button and empty-info text to its
 * fields by id. bind must run before the fragment uses them, and unbind clears all four.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class MatchVideoFragment$$ViewBinder<T extends MatchVideoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
        target.multiStateView = (MultiStateView) finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
        // The id is xlNews but the field is mXlNews; the quoted field name is what a lookup
        // failure reports.
        view = (View) finder.findRequiredView(source, R.id.xlNews, "field 'mXlNews'");
        target.mXlNews = (XRecyclerView) finder.castView(view, R.id.xlNews, "field 'mXlNews'");
        view = (View) finder.findRequiredView(source, R.id.btnRetry, "field 'mBtnRetry'");
        target.mBtnRetry = (Button) finder.castView(view, R.id.btnRetry, "field 'mBtnRetry'");
        view = (View) finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'mTvEmptyInfo'");
        target.mTvEmptyInfo = (TextView) finder.castView(view, R.id.tvEmptyInfo, "field 'mTvEmptyInfo'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, a load callback that reaches the fragment would find these fields null.
        target.multiStateView = null;
        target.mXlNews = null;
        target.mBtnRetry = null;
        target.mTvEmptyInfo = null;
    }
}
