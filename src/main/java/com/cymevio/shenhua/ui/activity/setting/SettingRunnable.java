/*
 * Wraps a SettingFragment in a Runnable whose run() calls the fragment's onCacheCleared.
 */
package com.cymevio.shenhua.ui.activity.setting;

final class SettingRunnable implements Runnable {
  private final SettingFragment fragment;

  private SettingRunnable(SettingFragment fragment) {
    this.fragment = fragment;
  }
  public static Runnable create(SettingFragment fragment) {
    return new SettingRunnable(fragment);
  }

  @Override
  public void run() {
    fragment.onCacheCleared();
  }
}
