package tv.tok.ui.main;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;

import java.util.List;

import tv.tok.BaseActivity2;
import tv.tok.R;
import tv.tok.ui.main.profile.MeFragment;

/**
 * The SDK's own screen, holding the "Me" page (profile and settings) and the floating button the page drives.
 */
public class MainActivity extends BaseActivity2 {
    /** What a page of this screen may ask of it. */
    public interface MainCallbacks {
        /** Shows the floating button now, after running the action that sets it up (null keeps the last one). */
        void applyActionNow(Runnable action);

        /** Hides the floating button; the action (null keeps the last one) sets it up when it shows again. */
        void applyActionLater(Runnable action);

        void setMenuActions(List<ActionItem> actions);

        void showProgress();

        void hideProgress();
    }

    private MeFragment meFragment;
    private FloatingActionButton floatingButton;
    private Runnable floatingAction;

    public MainActivity() {
        super(R.layout.toktv_activity_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRecreating()) {
            return;
        }
        setHomeUpEnabled(true);
        setActionBarTitle(R.string.toktv_me_title);
        floatingButton = (FloatingActionButton) findViewById(R.id.toktv_fab);
        floatingButton.hide();
        meFragment = (MeFragment) getSupportFragmentManager().findFragmentById(R.id.toktv_content);
        if (meFragment == null) {
            meFragment = new MeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.toktv_content, meFragment).commitNow();
        }
        meFragment.setMainCallbacks(new MainCallbacks() {
            @Override
            public void applyActionNow(Runnable action) {
                if (action != null) {
                    floatingAction = action;
                }
                if (floatingAction != null) {
                    floatingAction.run();
                    floatingButton.show();
                }
            }

            @Override
            public void applyActionLater(Runnable action) {
                if (action != null) {
                    floatingAction = action;
                }
                floatingButton.hide();
            }

            @Override
            public void setMenuActions(List<ActionItem> actions) {
                MainActivity.this.setMenuActions(actions);
            }

            @Override
            public void showProgress() {
                MainActivity.this.showProgress();
            }

            @Override
            public void hideProgress() {
                MainActivity.this.hideProgress();
            }
        });
        meFragment.setFloatingButton(floatingButton);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isRecreating()) {
            meFragment.showSettings();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isRecreating()) {
            meFragment.hideSettings();
        }
    }

    /** Unsaved profile changes ask first; the page then closes the screen itself. */
    @Override
    public void onBackPressed() {
        if (meFragment == null || meFragment.handleBack()) {
            super.onBackPressed();
        }
    }
}
