/*
 * Binds MallFragment's views from the inflated layout. The web view and progress bar are looked up
 * as required views and stored in its fields. Two other views get debounced click listeners that
 * call onPayCLidk and onPayWechatCLidk. unbind clears only the two fields and leaves the click
 * listeners attached to their views.
 */
package com.cymevio.shenhua.ui.activity.mall;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cymevio.shenhua.R;

public class MallFragment$$ViewBinder<T extends MallFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is not in the layout, and castView throws if the found
        // view is not a WebView.
        target.mMallWebview = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.mall_webview, "field 'mMallWebview'"), R.id.mall_webview, "field 'mMallWebview'");
        target.mPb = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb, "field 'mPb'"), R.id.pb, "field 'mPb'");
        ((View) finder.findRequiredView(source, R.id.mall_tv, "method 'onPayCLidk'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayCLidk();
            }
        });
        ((View) finder.findRequiredView(source, R.id.mall_wechat_tv, "method 'onPayWechatCLidk'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayWechatCLidk();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mMallWebview = null;
        target.mPb = null;
    }
}
