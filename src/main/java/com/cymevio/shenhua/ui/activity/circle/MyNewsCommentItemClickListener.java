/*
 * Forwards item clicks from MyNewsCommentAdapter to the fragment's onItemChildClick, with the same
 * view and int unchanged.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.view.View;

import com.cymevio.shenhua.ui.adapter.circle.MyNewsCommentAdapter;

final class MyNewsCommentItemClickListener implements MyNewsCommentAdapter.OnItemClickListener {
    private final MyNewsCommentFragment fragment;

    private MyNewsCommentItemClickListener(MyNewsCommentFragment myNewsCommentFragment) {
        this.fragment = myNewsCommentFragment;
    }

    public static MyNewsCommentAdapter.OnItemClickListener create(MyNewsCommentFragment fragment) {
        // Each call returns a new listener bound to the given fragment, and the private
        // constructor leaves this as the only way to build one.
        return new MyNewsCommentItemClickListener(fragment);
    }

    @Override
    public void onItemClick(View view, int i) {
        this.fragment.onItemChildClick(view, i);
    }
}
