/*
 * Adapts the emoji pager's click callback to a ReplyFragment. Each clicked EmojiItem is passed
 * unchanged to insertEmoji, so the fragment alone decides what to do with it.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.ui.util.emoji.EmojiLayout;
import com.cymevio.shenhua.ui.util.emoji.EmojiManager;

final class EmojiSelectAction implements EmojiLayout.EmojiPagerAdapter.EmojiClickListener
{
    private final ReplyFragment fragment;

    private EmojiSelectAction(final ReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener that holds a strong reference to the given fragment.
     */
    public static EmojiLayout.EmojiPagerAdapter.EmojiClickListener create(final ReplyFragment fragment)
    {
        return new EmojiSelectAction(fragment);
    }

    @Override
    public void onEmojiClick(final EmojiManager.EmojiItem emojiItem)
    {
        fragment.insertEmoji(emojiItem);
    }
}
