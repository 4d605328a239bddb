/*
 * Rx error callback bound to one ReportActivity. Each emitted Throwable is cast and passed to the
 * activity's onReportError method.
 */
package com.cymevio.shenhua.ui.activity.circle;

import rx.functions.Action1;

final class ReportErrorAction implements Action1
{
    private final ReportActivity activity;

    private ReportErrorAction(final ReportActivity activity)
    {
        this.activity = activity;
    }

    public static Action1 create(final ReportActivity activity)
    {
        return new ReportErrorAction(activity);
    }

    @Override
    public void call(final Object o)
    {
        activity.onReportError((Throwable) o);
    }
}
