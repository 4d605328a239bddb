/*
 * Gates saving an image in PhotoPreviewFragment behind the two storage permissions.
 * requestStoragePermissions saves at once if both are held; otherwise it either shows a rationale
 * or asks the system using request code 2. The fragment must then pass the system's answer to
 * onRequestPermissionsResult, which saves on a grant or reports denial or never-ask-again back to
 * the fragment.
 */
package com.cymevio.shenhua.ui.activity.circle;

import android.content.Context;
import android.os.Build;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class PhotoPermissionHelper
{
    /**
     * Both permissions are checked and requested together, so if either one is missing the whole
     * set counts as not granted.
     */
    private static final String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestStoragePermissions(final PhotoPreviewFragment fragment)
    {
        if (PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), STORAGE_PERMISSIONS))
        {
            fragment.saveImage();
        }
        else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), STORAGE_PERMISSIONS))
        {
            fragment.showPermissionRationale(new PermissionRationaleCallback(fragment));
        }
        else
        {
            // Request code 2 must match the case in onRequestPermissionsResult, otherwise the
            // result falls into default and is dropped.
            fragment.requestPermissions(STORAGE_PERMISSIONS, 2);
        }
    }

    static void onRequestPermissionsResult(final PhotoPreviewFragment fragment, final int requestCode, final int[] grantResults)
    {
        switch (requestCode)
        {
            case 2:
                // When the app targets below API 23, grantResults are not relied on, and the
                // actual permission state is checked again instead.
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions((Context) fragment.getActivity(), STORAGE_PERMISSIONS))
                {
                    fragment.onPermissionDenied();
                }
                else if (PermissionUtils.verifyPermissions(grantResults))
                {
                    fragment.saveImage();
                }
                else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), STORAGE_PERMISSIONS))
                {
                    fragment.onPermissionNeverAskAgain();
                }
                else
                {
                    fragment.onPermissionDenied();
                }
                break;

            // Any other request code is ignored, so results from unrelated requests are left
            // alone.
            default:
                break;
        }
    }

    private static final class PermissionRationaleCallback implements PermissionRequest
    {
        /**
         * A weak reference, so a pending rationale does not keep a destroyed fragment alive.
         */
        private final WeakReference<PhotoPreviewFragment> fragmentRef;

        private PermissionRationaleCallback(final PhotoPreviewFragment fragment)
        {
            this.fragmentRef = new WeakReference<>(fragment);
        }
    }
}
