/*
 * Puts the settings fragment's cache clearing behind the WRITE_EXTERNAL_STORAGE permission.
 * requestStoragePermission clears the cache at once if the permission is held. If Android says a
 * rationale should be shown, it hands the fragment a callback. Otherwise it requests the
 * permission under code 5. handlePermissionResult then sends the answer for code 5 to the
 * fragment's clear-cache, rationale or never-ask handler.
 */
package com.cymevio.shenhua.ui.activity.setting;

import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {
  private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

  static void requestStoragePermission(SettingFragment fragment) {
    if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), storagePermissions)) {
      fragment.clearCache();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), storagePermissions)) {
      fragment.onCachePermissionDenied(new WeakFragmentCallback(fragment));
    } else {
      // Code 5 must match the case in handlePermissionResult, or the answer is ignored there.
      fragment.requestPermissions(storagePermissions, 5);
    }

  }

  static void handlePermissionResult(SettingFragment fragment, int requestCode,
                                     int[] grantResults) {
    switch (requestCode) {
      case 5:
      {
        // Below API 23 without the permission already held, the request counts as refused
        if ((PermissionUtils.getTargetSdkVersion(fragment.getActivity()) >= 23) || PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), storagePermissions)) {
          // A granted result clears the cache. On refusal, asking whether Android would still show
          // a rationale separates a plain refusal from "never ask again".
          if (PermissionUtils.verifyPermissions(grantResults)) {
            fragment.clearCache();
          } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), storagePermissions)) {
              fragment.onCachePermissionRationale();
            } else {
              fragment.onCachePermissionNeverAsk();
            }
          }
        } else {
          fragment.onCachePermissionRationale();
        }
        break;
        }
    }
  }

  /**
   * Holds the fragment only through a WeakReference, so the callback given to
   * onCachePermissionDenied does not keep the fragment reachable by itself.
   */
  private static final class WeakFragmentCallback implements PermissionRequest {
    private final WeakReference<SettingFragment> fragmentRef;

    private WeakFragmentCallback(SettingFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }
  }
}
