/*
 * Relays each emoji tapped in the EmojiLayout pager to the activity's insertEmoji, passing the
 * EmojiManager.EmojiItem along as given.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.ui.util.emoji.EmojiLayout;
import com.cymevio.shenhua.ui.util.emoji.EmojiManager;

final class InvitationDetailEmojiSelectListener implements EmojiLayout.EmojiPagerAdapter.EmojiClickListener {
    private final InvitationDetailActivity activity;

    private InvitationDetailEmojiSelectListener(InvitationDetailActivity invitationDetailActivity) {
        this.activity = invitationDetailActivity;
    }

    /**
     * Returns a fresh listener bound to the activity, and the private constructor leaves this as
     * the only way to get one.
     */
    public static EmojiLayout.EmojiPagerAdapter.EmojiClickListener create(InvitationDetailActivity activity) {
        return new InvitationDetailEmojiSelectListener(activity);
    }

    @Override
    public void onEmojiClick(EmojiManager.EmojiItem emojiItem) {
        this.activity.insertEmoji(emojiItem);
    }
}
