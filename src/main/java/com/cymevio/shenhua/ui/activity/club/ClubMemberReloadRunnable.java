/*
 * Wraps ClubMemberActivity.reload as a Runnable so it can be handed to anything that accepts one.
 * Each run calls reload on the activity that create stored.
 */
package com.cymevio.shenhua.ui.activity.club;

final class ClubMemberReloadRunnable implements Runnable {

    private final ClubMemberActivity activity;

    private ClubMemberReloadRunnable(ClubMemberActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ClubMemberActivity activity) {
        return new ClubMemberReloadRunnable(activity);
    }

    @Override
    public void run() {
        activity.reload();
    }
}
