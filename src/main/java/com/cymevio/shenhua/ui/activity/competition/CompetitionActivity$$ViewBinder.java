/*
 * Binds and releases the views that CompetitionActivity declares with @Bind. bind first lets the
 * base binder run, then looks up each view by its resource id and casts it to the field's type.
 * unbind runs the base unbind and then nulls the same thirteen fields, so the activity no longer
 * holds the views.
 */
package com.cymevio.shenhua.ui.activity.competition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.common.BaseActivity$$ViewBinder;
import com.cymevio.shenhua.ui.view.LibraryTabbar;

public class CompetitionActivity$$ViewBinder<T extends CompetitionActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView fails with the quoted field description when the id is absent from
        // source, and castView fails when the view is not of the field's type. A layout change
        // must therefore keep each id and its widget class.
        target.mTabbar = (LibraryTabbar) finder.castView((View) finder.findRequiredView(source, R.id.tabbar, "field 'mTabbar'"), R.id.tabbar, "field 'mTabbar'");
        target.mTvHome = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvHome, "field 'mTvHome'"), R.id.tvHome, "field 'mTvHome'");
        // mShadow is declared as a plain View, so it needs no cast through castView.
        target.mShadow = (View) finder.findRequiredView(source, R.id.shadow, "field 'mShadow'");
        target.mTvGuest = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvGuest, "field 'mTvGuest'"), R.id.tvGuest, "field 'mTvGuest'");
        target.mTvGameRound = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvGameRound, "field 'mTvGameRound'"), R.id.tvGameRound, "field 'mTvGameRound'");
        target.mTvStadium = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvStadium, "field 'mTvStadium'"), R.id.tvStadium, "field 'mTvStadium'");
        target.mTvStartTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvStartTime, "field 'mTvStartTime'"), R.id.tvStartTime, "field 'mTvStartTime'");
        target.mIvHomeLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivHomeLogo, "field 'mIvHomeLogo'"), R.id.ivHomeLogo, "field 'mIvHomeLogo'");
        target.mIvGuestLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivGuestLogo, "field 'mIvGuestLogo'"), R.id.ivGuestLogo, "field 'mIvGuestLogo'");
        target.mTvVS = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvVS, "field 'mTvVS'"), R.id.tvVS, "field 'mTvVS'");
        target.mTvHomeScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvHomeScore, "field 'mTvHomeScore'"), R.id.tvHomeScore, "field 'mTvHomeScore'");
        target.mTvGuestScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvGuestScore, "field 'mTvGuestScore'"), R.id.tvGuestScore, "field 'mTvGuestScore'");
        target.mLlScore = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llScore, "field 'mLlScore'"), R.id.llScore, "field 'mLlScore'");
    }

    @Override
    public void unbind(T target) {
        // Fields are nulled after the base unbind, so any code that runs later reads null for
        // these views and must not touch them.
        super.unbind(target);
        target.mTabbar = null;
        target.mTvHome = null;
        target.mShadow = null;
        target.mTvGuest = null;
        target.mTvGameRound = null;
        target.mTvStadium = null;
        target.mTvStartTime = null;
        target.mIvHomeLogo = null;
        target.mIvGuestLogo = null;
        target.mTvVS = null;
        target.mTvHomeScore = null;
        target.mTvGuestScore = null;
        target.mLlScore = null;
    }
}
