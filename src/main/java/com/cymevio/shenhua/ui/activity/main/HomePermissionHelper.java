/*
 * Gates showing the update screen for a VersionEntity behind the storage-write permission.
 * checkAndDownloadVersion shows the screen at once if the permission is held. Otherwise it stores
 * a callback in pendingCallback and then either shows a rationale or asks the system using request
 * code 3. handlePermissionResult must be given the fragment's permission result. It runs the
 * stored callback on a grant, chooses a follow-up on a denial, and then clears the callback. The
 * callback holds the fragment weakly, so a fragment that is already gone is skipped.
 */
package com.cymevio.shenhua.ui.activity.main;

import android.content.Context;

import com.cymevio.shenhua.entity.circle.VersionEntity;

import java.lang.ref.WeakReference;

final class HomePermissionHelper {
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Static and shared by every fragment: a second request made before the result arrives
     * overwrites the first one's callback.
     */
    private static permissions.dispatcher.GrantableRequest pendingCallback;

    static void checkAndDownloadVersion(HomeFragment fragment, VersionEntity entity) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), PERMISSIONS)) {
            fragment.showUpdateActivity(entity);
            return;
        }
        pendingCallback = new VersionPermissionCallback(fragment, entity);
        if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), PERMISSIONS)) {
            fragment.showPermissionRationale(pendingCallback);
        } else {
            fragment.requestPermissions(PERMISSIONS, 3);
        }
    }

    static void handlePermissionResult(HomeFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 3:
                // When the target SDK is below 23, the permission is checked again directly; if it
                // is missing, requestDownloadPermission runs and the early return leaves
                // pendingCallback set.
                if (permissions.dispatcher.PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23 && !permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), PERMISSIONS)) {
                    fragment.requestDownloadPermission();
                    return;
                }
                if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.grant();
                    }
                } else if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), PERMISSIONS)) {
                    fragment.retryDownloadPermission();
                } else {
                    fragment.requestDownloadPermission();
                }
                pendingCallback = null;
                return;
            default:
                return;
        }
    }

    private static final class VersionPermissionCallback implements permissions.dispatcher.GrantableRequest {
        private final VersionEntity entity;
        private final WeakReference<HomeFragment> fragmentRef;

        private VersionPermissionCallback(HomeFragment fragment, VersionEntity entity2) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.entity = entity2;
        }

        @Override
        public void grant() {
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.showUpdateActivity(this.entity);
            }
        }
    }
}
