/*
 * Shows the caller's name with accept and reject buttons. Clicks and the screen's start and stop
 * are sent as "event" extras under InviteRinger.eventAction. A receiver registered in onCreate
 * finishes the screen on ACTION_FINISH and is unregistered in onDestroy.
 */
package tv.tok.ui.conference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.tok.BaseActivity2;
import tv.tok.R;
import tv.tok.TokTvApp;
import tv.tok.conference.InviteRinger;
import tv.tok.user.User;
import tv.tok.xmpp.TokTvClient;

/**
 * Incoming call screen, opened by InviteRinger (extra "inviter": the caller's id). Its buttons answer the ringer
 * through broadcasts; the ringer closes it with ACTION_FINISH.
 */
public class RingtoneActivity extends BaseActivity2 {
    /**
     * The package suffix keeps the action distinct per host app.
     */
    public static final String ACTION_FINISH = "toktv_ringtone_finish:" + TokTvApp.PACKAGE_NAME;

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public RingtoneActivity() {
        super(R.layout.toktv_activity_simple);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreating instance returns early and registers no receiver, which is why onDestroy
        // unregisters only when not recreating.
        if (isRecreating()) {
            return;
        }
        User inviter = TokTvClient.getInstance().getUser(getIntent().getStringExtra("inviter"));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        // An unknown caller id shows an empty name.
        text.setText(getString(R.string.toktv_notification_incoming_conference_invite, inviter != null ? inviter.getDisplayName() : ""));
        content.addView(text);
        content.addView(eventButton(R.string.toktv_accept, "accept"));
        content.addView(eventButton(R.string.toktv_reject, "reject"));
        ((ViewGroup) findViewById(R.id.toktv_content)).addView(content);
        registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH));
    }

    private Button eventButton(int textRes, final String event) {
        Button button = new Button(this);
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(event);
            }
        });
        return button;
    }

    private void sendEvent(String event) {
        sendBroadcast(new Intent(InviteRinger.eventAction).putExtra("event", event));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop report whether the ringing screen is visible.
        sendEvent("ringtone_activity_started");
    }

    @Override
    protected void onStop() {
        super.onStop();
        sendEvent("ringtone_activity_stopped");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isRecreating()) {
            unregisterReceiver(finishReceiver);
        }
    }
}
