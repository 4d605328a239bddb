/*
 * Copies the two views that Echelon19Fragment annotates with @Bind into its fields. bind looks
 * each one up by id in the inflated layout and casts it, and unbind sets both fields back to null.
 */
package com.cymevio.shenhua.ui.activity.club;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.cymevio.shenhua.R;

public class Echelon19Fragment$$ViewBinder<T extends Echelon19Fragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field text if the id is absent from the layout.
    target.echelonWebView =
            (WebView) finder.castView(finder.findRequiredView(source, R.id.echelonWebView, "field 'echelonWebView'"), R.id.echelonWebView, "field 'echelonWebView'");
    target.multiStateView =
            (MultiStateView) finder.castView(finder.findRequiredView(source, R.id.multi_state_view, "field 'multiStateView'"), R.id.multi_state_view, "field 'multiStateView'");
    }

    @Override
    public void unbind(T target) {
        target.echelonWebView = null;
        target.multiStateView = null;
    }
}
