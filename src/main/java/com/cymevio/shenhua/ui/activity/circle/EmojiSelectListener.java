/*
 * Connects the emoji pager's click callback to the fragment. Each clicked EmojiItem is passed
 * unchanged to insertEmoji on the fragment captured at creation, so the fragment decides where the
 * emoji goes.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.ui.util.emoji.EmojiLayout;
import com.cymevio.shenhua.ui.util.emoji.EmojiManager.EmojiItem;

final class EmojiSelectListener implements EmojiLayout.EmojiPagerAdapter.EmojiClickListener {
  private final AppointFragment fragment;

  private EmojiSelectListener(AppointFragment fragment) {
    this.fragment = fragment;
  }

  public static EmojiLayout.EmojiPagerAdapter.EmojiClickListener create(AppointFragment fragment) {
    return new EmojiSelectListener(fragment);
  }

  @Override
  public void onEmojiClick(EmojiItem emojiItem) {
    this.fragment.insertEmoji(emojiItem);
  }
}
