/*
 * Rx Action1 that binds one FileOutputStream when created, then on each call passes that stream
 * and the emitted value cast to Throwable to SplashActivity.PictureTarget.closeQuietly.
 */
package com.cymevio.shenhua.ui.activity.main;

import java.io.FileOutputStream;

import rx.functions.Action1;

final class 
StreamErrorCallback implements Action1
{
    private final FileOutputStream stream;

    private StreamErrorCallback(FileOutputStream fileOutputStream) {
        this.stream = fileOutputStream;
    }

    public static Action1 create(FileOutputStream fileOutputStream) {
        return new StreamErrorCallback(fileOutputStream);
    }

    @java.lang.Override 
    public void call(Object obj) {
        // The bound stream is handed over together with the error, so the stream opened for the
        // picture is dealt with even when the chain fails.
        SplashActivity.PictureTarget.closeQuietly(this.stream, (Throwable) obj);
    }
}
