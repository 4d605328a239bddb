/*
 * Rx error callback for the feedback request; it casts the Action1 argument to Throwable and
 * passes it to AdviceActivity.handleSubmitError, which closes the progress dialog and shows a
 * network-error toast.
 */
package com.cymevio.shenhua.ui.activity.setting;

final class SubmitErrorAction implements rx.functions.Action1 {

    private final AdviceActivity activity;

    private SubmitErrorAction(AdviceActivity activity) {
        this.activity = activity;
    }


    public static rx.functions.Action1 create(AdviceActivity activity) {
        return new SubmitErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        final Throwable throwable = (Throwable) o;
        activity.handleSubmitError(throwable);
    }
}
