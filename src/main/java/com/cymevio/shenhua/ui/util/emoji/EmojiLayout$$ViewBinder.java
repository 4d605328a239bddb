/*
 * Looks up the emoji pager and page indicator by id in the source, assigns them to the target
 * layout's fields, and clears them again on unbind.
 */
package com.cymevio.shenhua.ui.util.emoji;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.util.utils.CirclePageIndicator;

// Generated code from Butter Knife. Do not modify!
public class EmojiLayout$$ViewBinder<T extends com.cymevio.shenhua.ui.util.emoji.EmojiLayout> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required to find its view; the text names the field when it is absent.
		view = finder.findRequiredView(source, R.id.vpEmoji, "field 'mEmojiPager'");
		target.mEmojiPager = finder.castView(view, R.id.vpEmoji, "field 'mEmojiPager'");
		view = finder.findRequiredView(source, R.id.circlePagerIndicator, "field 'mPageIndicator'");
		target.mPageIndicator = finder.castView(view, R.id.circlePagerIndicator, "field 'mPageIndicator'");
	}

	/**
	 * Nulls both fields so the target stops referring to the views.
	 */
	@Override public void unbind(T target) {
		target.mEmojiPager = null;
		target.mPageIndicator = null;
	}
}
