package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics 2.x (not served by any registry): the crash-report kit handed to
 * Fabric.with. It sends no reports.
 */
public class Crashlytics extends Kit {
}
