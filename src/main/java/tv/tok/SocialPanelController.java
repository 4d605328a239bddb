package tv.tok;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import tv.tok.chat.Chat;
import tv.tok.chat.ChatManager;
import tv.tok.model.MatchInfo;
import tv.tok.session.SessionManager;
import tv.tok.ui.chat.ChatActivity;
import tv.tok.ui.main.MainActivity;
import tv.tok.user.User;
import tv.tok.util.ActivityLauncher;
import tv.tok.view.Carousel;

/**
 * The social panel of one host activity: a floating button over the host's content that opens a panel with the
 * match (from the host's selfie data provider), the sound carousel, the fan chat of the match, the user's SDK page
 * and a sign-in/sign-out button that asks the host (its injected auth handler).
 */
class SocialPanelController implements SessionManager.SessionListener {
    private final Activity activity;
    private View overlay;
    private View button;
    private View panel;
    private TextView matchView;
    private Button authButton;
    private Carousel carousel;
    private boolean active;
    private boolean panelShown;

    SocialPanelController(Activity activity) {
        this.activity = activity;
    }

    /** True while the host activity is resumed. */
    boolean isActive() {
        return active;
    }

    boolean isPanelShown() {
        return panelShown;
    }

    void onResume() {
        attach();
        active = true;
        ActivityTracker.getInstance().onActivityResumed(activity, true);
        SessionManager.addListener(this, false);
        refreshButtonVisibility();
        refreshButtonPosition();
        refreshOverlayMargins();
        refreshAuthButton();
        if (panelShown && carousel != null) {
            carousel.resume();
        }
    }

    /** Another host activity came to the front; this panel closes. */
    void onOtherActivityResume() {
        hidePanel();
    }

    void onPause() {
        active = false;
        ActivityTracker.getInstance().onActivityPaused(activity);
        SessionManager.removeListener(this);
        if (carousel != null) {
            carousel.pause();
        }
    }

    void onDestroy() {
        if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
        }
    }

    /** Back closes an open panel. */
    boolean onBackPressed() {
        if (panelShown) {
            hidePanel();
            return true;
        }
        return false;
    }

    /** The panel starts no screen for a result, so no result is its own. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    void onConfigurationChanged(Configuration newConfig) {
        refreshButtonPosition();
        refreshOverlayMargins();
    }

    void showPanel() {
        if (overlay == null) {
            return;
        }
        panelShown = true;
        matchView.setText(describe(TokTv.getSocialSelfieDataProvider() != null ? TokTv.getSocialSelfieDataProvider().getMatchInfo() : null));
        refreshAuthButton();
        panel.setVisibility(View.VISIBLE);
        carousel.resume();
        refreshButtonVisibility();
    }

    void hidePanel() {
        if (overlay == null) {
            return;
        }
        panelShown = false;
        panel.setVisibility(View.GONE);
        carousel.pause();
        refreshButtonVisibility();
    }

    void togglePanel() {
        if (panelShown) {
            hidePanel();
        } else {
            showPanel();
        }
    }

    /** The button shows when the host wants it and the panel is closed. */
    void refreshButtonVisibility() {
        if (button != null) {
            button.setVisibility(TokTv.getButtonVisibility() && !panelShown ? View.VISIBLE : View.GONE);
        }
    }

    /** Forced position (1 to 3: start/top, centre, end/bottom; 0: bottom end) and forced margins (-1: default). */
    void refreshButtonPosition() {
        if (button == null) {
            return;
        }
        int[] position = TokTv.getButtonForcedPosition();
        int[] margins = TokTv.getButtonForcedMargins();
        int horizontal = position[0] == 1 ? Gravity.START : position[0] == 2 ? Gravity.CENTER_HORIZONTAL : Gravity.END;
        int vertical = position[1] == 1 ? Gravity.TOP : position[1] == 2 ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM;
        int defaultMargin = activity.getResources().getDimensionPixelSize(R.dimen.toktv_panel_button_margin);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
        params.gravity = horizontal | vertical;
        params.setMargins(margin(margins[0], defaultMargin), margin(margins[1], defaultMargin), margin(margins[2], defaultMargin), margin(margins[3], defaultMargin));
        button.setLayoutParams(params);
    }

    /** Forced panel margins; -1 leaves that side at 0. */
    void refreshOverlayMargins() {
        if (panel == null) {
            return;
        }
        int[] margins = TokTv.getOverlayForcedMargins();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        params.setMargins(margin(margins[0], 0), margin(margins[1], 0), margin(margins[2], 0), margin(margins[3], 0));
        panel.setLayoutParams(params);
    }

    @Override
    public void onUserChanged(User user) {
        refreshAuthButton();
    }

    @Override
    public void onLoggedOut() {
        refreshAuthButton();
    }

    private static int margin(int forced, int otherwise) {
        return forced >= 0 ? forced : otherwise;
    }

    private void attach() {
        if (overlay != null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        overlay = LayoutInflater.from(activity).inflate(R.layout.toktv_view_social_panel, content, false);
        content.addView(overlay);
        button = overlay.findViewById(R.id.toktv_panel_button);
        panel = overlay.findViewById(R.id.toktv_panel);
        matchView = (TextView) overlay.findViewById(R.id.toktv_panel_match);
        authButton = (Button) overlay.findViewById(R.id.toktv_panel_auth);
        carousel = (Carousel) overlay.findViewById(R.id.toktv_panel_carousel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel();
            }
        });
        overlay.findViewById(R.id.toktv_panel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        });
        overlay.findViewById(R.id.toktv_panel_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChat();
            }
        });
        overlay.findViewById(R.id.toktv_panel_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.start(activity, new Intent(activity, MainActivity.class));
            }
        });
        authButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TokTvInjectedAuthHandler handler = TokTv.getInjectedAuthHandler();
                if (SessionManager.isLoggedIn()) {
                    handler.onLogoutActionRequested();
                } else {
                    handler.onLoginActionRequested();
                }
            }
        });
    }

    /** Signed out, the chat asks the host to sign in first. */
    private void openChat() {
        if (!SessionManager.isLoggedIn()) {
            if (TokTv.getInjectedAuthHandler() != null) {
                TokTv.getInjectedAuthHandler().onLoginActionRequested();
            }
            return;
        }
        MatchInfo info = TokTv.getSocialSelfieDataProvider() != null ? TokTv.getSocialSelfieDataProvider().getMatchInfo() : null;
        // one fan chat per match, named after its teams; without a match, one general fan chat
        String name = info != null && info.homeName != null && info.awayName != null ? info.homeName + " - " + info.awayName
                : activity.getString(R.string.toktv_panel_chat);
        Chat chat = ChatManager.getGroupChat(activity, name);
        ChatActivity.launch(activity, chat.getId());
    }

    /** The sign-in button exists only when the host handles sign-in. */
    private void refreshAuthButton() {
        if (authButton == null) {
            return;
        }
        authButton.setVisibility(TokTv.getInjectedAuthHandler() != null ? View.VISIBLE : View.GONE);
        authButton.setText(SessionManager.isLoggedIn() ? R.string.toktv_panel_logout : R.string.toktv_panel_login);
    }

    /** "Competition · Home 2:1 Away", without scores when they are not to be shown; empty without a match. */
    private String describe(MatchInfo info) {
        if (info == null || info.homeName == null || info.awayName == null) {
            return "";
        }
        String teams = info.showScores ? info.homeName + " " + info.homeScore + ":" + info.awayScore + " " + info.awayName
                : info.homeName + " - " + info.awayName;
        return info.competition != null ? info.competition + " · " + teams : teams;
    }
}
