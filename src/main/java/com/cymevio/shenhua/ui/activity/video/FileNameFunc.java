/*
 * Stateless singleton flatMap function that casts its input to String and returns
 * VideoPlayNCacheActivity.getFileNameObservable. That observable emits the part after the last
 * slash.
 */
package com.cymevio.shenhua.ui.activity.video;

final class FileNameFunc implements rx.functions.Func1 {

    private static final FileNameFunc INSTANCE = new FileNameFunc();

    private FileNameFunc() {};

    @Override
    public Object call(Object o) {
        return VideoPlayNCacheActivity.getFileNameObservable((String) o);
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

}
