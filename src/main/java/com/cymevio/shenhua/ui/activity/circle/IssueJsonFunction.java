package com.cymevio.shenhua.ui.activity.circle;

import com.google.gson.JsonObject;

import rx.functions.Func1;

/**
 * Combines the JsonObject captured at creation with each emitted Integer and returns whatever
 * submitTopic builds. A null Integer passes the cast.
 */
final class IssueJsonFunction implements Func1 {
    private final IssueActivity activity;
    private final JsonObject jsonObject;

    private IssueJsonFunction(IssueActivity issueActivity, JsonObject jsonObject) {
        this.activity = issueActivity;
        this.jsonObject = jsonObject;
    }

    public static Func1 create(IssueActivity activity, JsonObject jsonObject) {
        return new IssueJsonFunction(activity, jsonObject);
    }

    @Override
    public Object call(Object obj) {
        return this.activity.submitTopic(this.jsonObject, (Integer) obj);
    }
}
