/*
 * Listener for the keyboardvisibilityevent library that forwards each keyboard visibility change
 * to InvitationDetailActivity.refreshEmojiPanel, passing true when the keyboard opens and false
 * when it closes.
 */
package com.cymevio.shenhua.ui.activity.circle;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

final class InvitationKeyboardListener implements KeyboardVisibilityEventListener {
    private final InvitationDetailActivity activity;

    private InvitationKeyboardListener(InvitationDetailActivity activity) {
        this.activity = activity;
    }

    public static KeyboardVisibilityEventListener create(InvitationDetailActivity activity) {
        return new InvitationKeyboardListener(activity);
    }

    @Override
    public void onVisibilityChanged(boolean isOpen) {
        this.activity.refreshEmojiPanel(isOpen);
    }
}
