/*
 * Click listener bound to one ReplyFragment. Each click passes the clicked View to
 * resetEmojiPanel, and the listener keeps the fragment strongly referenced.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

final class ReplyClickListener implements View.OnClickListener
{
    private final ReplyFragment fragment;

    private ReplyClickListener(final ReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final ReplyFragment fragment)
    {
        return new ReplyClickListener(fragment);
    }

    @Override
    public void onClick(final View view)
    {
        fragment.resetEmojiPanel(view);
    }
}
