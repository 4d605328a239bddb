/*
 * Click listener that calls InvitationDetailAdapter.onImageClick with a position and a label, both
 * fixed at creation, plus the clicked view.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

final class InvitationDetailTagClick implements View.OnClickListener {
    private final InvitationDetailAdapter adapter;
    private final int position;
    private final String label;

    private InvitationDetailTagClick(InvitationDetailAdapter adapter, int position, String label) {
        this.adapter = adapter;
        this.position = position;
        this.label = label;
    }

    public static View.OnClickListener create(InvitationDetailAdapter adapter, int position, String label) {
        return new InvitationDetailTagClick(adapter, position, label);
    }

    @Override
    public void onClick(View v) {
        // Arguments go in position, label, view order, matching the parameters of create.
        adapter.onImageClick(position, label, v);
    }
}
