/*
 * Click listener that calls SearchUserAdapter.dispatchItemClick with the position captured at
 * creation and the tapped view.
 */
package com.cymevio.shenhua.ui.adapter.circle;

import android.view.View;

final class SearchUserClick implements View.OnClickListener {
    private final SearchUserAdapter adapter;
    private final int position;

    private SearchUserClick(SearchUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(SearchUserAdapter adapter, int position) {
        // Returns a new instance on each call; the int position is copied in by value and does not
        // change afterwards.
        return new SearchUserClick(adapter, position);
    }

    @Override
    public void onClick(View v) {
        adapter.dispatchItemClick(position, v);
    }
}
