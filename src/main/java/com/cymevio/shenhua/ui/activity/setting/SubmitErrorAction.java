package com.cymevio.shenhua.ui.activity.setting;

/**
 * Passes a failed feedback request to the activity, which shows a generic network error.
 */
final class SubmitErrorAction implements rx.b.b {

    private final AdviceActivity activity;

    private SubmitErrorAction(AdviceActivity activity) {
        this.activity = activity;
    }


    public static rx.b.b create(AdviceActivity activity) {
        return new SubmitErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        final Throwable throwable = (Throwable) o;
        activity.handleSubmitError(throwable);
    }
}
