package com.cymevio.shenhua.ui.activity.main;

import android.content.Context;

import com.cymevio.shenhua.entity.circle.VersionEntity;

import java.lang.ref.WeakReference;

final class HomePermissionHelper {
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static a.a.a_2 pendingCallback;

    static void checkAndDownloadVersion(HomeFragment fragment, VersionEntity entity) {
        if (a.a.c.a((Context) fragment.getActivity(), PERMISSIONS)) {
            fragment.showUpdateActivity(entity);
            return;
        }
        pendingCallback = new VersionPermissionCallback(fragment, entity);
        if (a.a.c.a(fragment.getActivity(), PERMISSIONS)) {
            fragment.showPermissionRationale(pendingCallback);
        } else {
            fragment.requestPermissions(PERMISSIONS, 3);
        }
    }

    static void handlePermissionResult(HomeFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 3:
                if (a.a.c.a(fragment.getActivity()) < 23 && !a.a.c.a((Context) fragment.getActivity(), PERMISSIONS)) {
                    fragment.requestDownloadPermission();
                    return;
                }
                if (a.a.c.a(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.a();
                    }
                } else if (!a.a.c.a(fragment.getActivity(), PERMISSIONS)) {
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

    private static final class VersionPermissionCallback implements a.a.a_2 {
        private final VersionEntity entity;
        private final WeakReference<HomeFragment> fragmentRef;

        private VersionPermissionCallback(HomeFragment fragment, VersionEntity entity2) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.entity = entity2;
        }

        @Override
        public void a() {
            HomeFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.showUpdateActivity(this.entity);
            }
        }
    }
}
