/*
 * Bound to one fragment at creation, so that the keyboard visibility event library can call into
 * the fragment through its own listener interface.
 */
package com.cymevio.shenhua.ui.activity.circle;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * Forwards every keyboard visibility change, with its boolean flag, to the fragment through
 * updateInputVisibility.
 */
final class MyNewsCommentKeyboardListener implements KeyboardVisibilityEventListener {
    private final MyNewsCommentFragment fragment;

    private MyNewsCommentKeyboardListener(MyNewsCommentFragment myNewsCommentFragment) {
        this.fragment = myNewsCommentFragment;
    }

    public static KeyboardVisibilityEventListener create(MyNewsCommentFragment fragment) {
        return new MyNewsCommentKeyboardListener(fragment);
    }

    @Override
    public void onVisibilityChanged(boolean z) {
        // z is true when the keyboard has become visible and false when it has been hidden, as
        // KeyboardVisibilityEventListener reports it.
        this.fragment.updateInputVisibility(z);
    }
}
