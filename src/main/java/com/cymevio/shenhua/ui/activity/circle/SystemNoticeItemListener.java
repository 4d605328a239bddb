/*
 * Notice-adapter item listener that forwards the clicked index to
 * SystemReplyFragment.handleItemClick, passing it through unchanged with no range check of its
 * own.
 */
package com.cymevio.shenhua.ui.activity.circle;

import com.cymevio.shenhua.ui.adapter.circle.SystemNoticeAdapter;

final class SystemNoticeItemListener implements SystemNoticeAdapter.OnItemClickListener {
    private final SystemReplyFragment fragment;

    private SystemNoticeItemListener(SystemReplyFragment fragment) {
        this.fragment = fragment;
    }

    public static SystemNoticeAdapter.OnItemClickListener create(SystemReplyFragment fragment) {
        return new SystemNoticeItemListener(fragment);
    }

    @Override
    public void onItemClick(int i) {
        this.fragment.handleItemClick(i);
    }
}
