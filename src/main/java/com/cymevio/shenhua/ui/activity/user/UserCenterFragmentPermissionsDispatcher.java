package com.cymevio.shenhua.ui.activity.user;

import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Permission flow before the avatar is changed: camera and storage are needed together, for the
 * photo and for the cropped copy. Granted, the choice between album and camera opens.
 */
final class UserCenterFragmentPermissionsDispatcher {
    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private UserCenterFragmentPermissionsDispatcher() {
    }

    /**
     * Three outcomes: open the choice now, show the rationale, or ask the system under request
     * code 6.
     */
    static void requestCameraPermissionWithPermissionCheck(UserCenterFragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), CAMERA_PERMISSIONS)) {
            fragment.showPickImageDialog();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), CAMERA_PERMISSIONS)) {
            fragment.showCameraPermissionRationale(new CameraPermissionRequest(fragment));
        } else {
            // Request code 6 must match the case below, or the answer is dropped.
            fragment.requestPermissions(CAMERA_PERMISSIONS, 6);
        }
    }

    static void onRequestPermissionsResult(UserCenterFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 6:
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), CAMERA_PERMISSIONS)) {
                    fragment.onCameraPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.showPickImageDialog();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), CAMERA_PERMISSIONS)) {
                    fragment.onCameraPermissionDenied();
                } else {
                    fragment.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment weakly so a pending rationale does not keep a closed fragment alive.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<UserCenterFragment> fragmentRef;

        private CameraPermissionRequest(UserCenterFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
    }
}
