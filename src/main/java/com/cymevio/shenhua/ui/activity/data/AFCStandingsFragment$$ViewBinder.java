/*
 * Looks up each view field of an AFCStandingsFragment in the given source by resource id, casts it
 * to the field's declared type and assigns it to the target. unbind later sets the same nine
 * fields back to null. bind must therefore run before the fragment touches any of these fields,
 * and they are null again after unbind.
 */
package com.cymevio.shenhua.ui.activity.data;

import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;

public class AFCStandingsFragment$$ViewBinder<T extends AFCStandingsFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails for a missing id instead of returning null. The quoted field text
    // names the field in that failure message.
    target.multiStateView = finder.castView((View) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'"), R.id.multiStateView, "field 'multiStateView'");
    target.btnRetry = finder.castView((View) finder.findRequiredView(source, R.id.btnRetry, "field 'btnRetry'"), R.id.btnRetry, "field 'btnRetry'");
    target.tvEmptyInfo = finder.castView((View) finder.findRequiredView(source, R.id.tvEmptyInfo, "field 'tvEmptyInfo'"), R.id.tvEmptyInfo, "field 'tvEmptyInfo'");
    target.llAFCQualification = finder.castView((View) finder.findRequiredView(source, R.id.llAFCQualification, "field 'llAFCQualification'"), R.id.llAFCQualification, "field 'llAFCQualification'");
    target.llAFCTeam = finder.castView((View) finder.findRequiredView(source, R.id.llAFCTeam, "field 'llAFCTeam'"), R.id.llAFCTeam, "field 'llAFCTeam'");
    target.llAFCEighth = finder.castView((View) finder.findRequiredView(source, R.id.llAFCEighth, "field 'llAFCEighth'"), R.id.llAFCEighth, "field 'llAFCEighth'");
    target.llAFCQuarter = finder.castView((View) finder.findRequiredView(source, R.id.llAFCQuarter, "field 'llAFCQuarter'"), R.id.llAFCQuarter, "field 'llAFCQuarter'");
    target.llAFCHalf = finder.castView((View) finder.findRequiredView(source, R.id.llAFCHalf, "field 'llAFCHalf'"), R.id.llAFCHalf, "field 'llAFCHalf'");
    target.llAFCFinal = finder.castView((View) finder.findRequiredView(source, R.id.llAFCFinal, "field 'llAFCFinal'"), R.id.llAFCFinal, "field 'llAFCFinal'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the view tree be released while the target object itself
    // lives on.
    target.multiStateView = null;
    target.btnRetry = null;
    target.tvEmptyInfo = null;
    target.llAFCQualification = null;
    target.llAFCTeam = null;
    target.llAFCEighth = null;
    target.llAFCQuarter = null;
    target.llAFCHalf = null;
    target.llAFCFinal = null;
  }
}
