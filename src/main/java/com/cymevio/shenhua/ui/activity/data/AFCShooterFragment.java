/*
 * Shooter ranking page for rank mode 4: isShooter returns true, and loadRank hands out one
 * instance cached in a static field.
 */
package com.cymevio.shenhua.ui.activity.data;

public class AFCShooterFragment extends PlayerBaseFragment {

    public static AFCShooterFragment instance;

    public static AFCShooterFragment loadRank() {
         if (instance == null) {
           instance = new AFCShooterFragment();
         }
         return  instance;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a destroyed older fragment from clearing a newer cached
        // instance.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean isShooter() {
        return true;
    }

    @Override
    public int getRankMode() {
        return 4;
    }
}
