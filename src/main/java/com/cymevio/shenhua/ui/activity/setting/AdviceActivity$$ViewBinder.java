/*
 * Binds AdviceActivity's three view fields to their layout views for ButterKnife, after letting
 * the BaseActivity binder bind its own fields first. bind looks up each view by id as required and
 * casts it to the field's type. unbind clears the same three fields so the activity no longer
 * holds those views.
 */
package com.cymevio.shenhua.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;

public class AdviceActivity$$ViewBinder<T extends AdviceActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a renamed id shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.activity_advice_advice, "field 'etAdvice'");
    target.etAdvice = (EditText) finder.castView(view, R.id.activity_advice_advice, "field 'etAdvice'");
    view = finder.findRequiredView(source, R.id.activity_advice_count, "field 'tvCount'");
    target.tvCount = (TextView) finder.castView(view, R.id.activity_advice_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.activity_advice_send, "field 'btSend'");
    target.btSend = (Button) finder.castView(view, R.id.activity_advice_send, "field 'btSend'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.etAdvice = null;
    target.tvCount = null;
    target.btSend = null;
  }
}
