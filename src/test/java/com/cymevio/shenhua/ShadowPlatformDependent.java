package com.cymevio.shenhua;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 reads the Android version through the system class loader, whose android.os.Build cannot start outside
 * Robolectric's sandbox, so the first Schedulers or observeOn call fails. A test that runs rx work applies this
 * shadow (with instrumentedPackages = "rx.internal.util") to hand rx the sandbox's version instead.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
