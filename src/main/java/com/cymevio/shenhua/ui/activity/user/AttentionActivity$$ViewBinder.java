/*
 * ButterKnife view binder for AttentionActivity. bind runs the base binder first, then finds the
 * list, container and empty-text views by id and assigns them to the activity's fields, cast to
 * each field's type. unbind clears those fields after the base unbind. The quoted field names are
 * what findRequiredView and castView report when a view is missing or has the wrong type.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;

public class AttentionActivity$$ViewBinder<T extends AttentionActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // A required lookup: a layout without this id fails here rather than leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.activity_attention_xListView, "field 'activity_attention_xListView'");
    target.activity_attention_xListView = (XRecyclerView) finder.castView(view, R.id.activity_attention_xListView, "field 'activity_attention_xListView'");
    view = (View) finder.findRequiredView(source, R.id.activity_attention_lLay, "field 'activity_attention_lLay'");
    target.activity_attention_lLay = (LinearLayout) finder.castView(view, R.id.activity_attention_lLay, "field 'activity_attention_lLay'");
    view = (View) finder.findRequiredView(source, R.id.activity_attention_null, "field 'activity_attention_null'");
    target.activity_attention_null = (TextView) finder.castView(view, R.id.activity_attention_null, "field 'activity_attention_null'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Nulling the fields drops the activity's references to views once unbound.
    target.activity_attention_xListView = null;
    target.activity_attention_lLay = null;
    target.activity_attention_null = null;
  }
}
