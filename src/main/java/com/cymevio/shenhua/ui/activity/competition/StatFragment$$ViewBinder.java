/*
 * Binds the four view fields of StatFragment with ButterKnife: bind looks each id up in source and
 * casts it to the field's type, and unbind clears the same fields.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class StatFragment$$ViewBinder<T extends StatFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent from source; the 'field ...' text names the
        // field in that failure message.
        target.rvStat = (XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rvStat, "field 'rvStat'"), R.id.rvStat, "field 'rvStat'");
        target.multiStateView = (MultiStateView) finder.castView((View) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'"), R.id.multiStateView, "field 'multiStateView'");
        target.btnRetry = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'"), R.id.btnRetry, "field 'btnRetry'");
        target.tvEmptyInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'"), R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the old view tree, so they must
        // not be used after unbind.
        target.rvStat = null;
        target.multiStateView = null;
        target.btnRetry = null;
        target.tvEmptyInfo = null;
    }
}
