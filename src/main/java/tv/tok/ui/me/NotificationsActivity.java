/*
 * Shows one switch bound to ChatManager's chat-sound setting, read when the screen opens and
 * written back on every toggle.
 */
package tv.tok.ui.me;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import tv.tok.BaseActivity2;
import tv.tok.R;
import tv.tok.chat.ChatManager;

/**
 * Notification settings: whether chat messages make a sound.
 */
public class NotificationsActivity extends BaseActivity2 {
    public NotificationsActivity() {
        super(R.layout.toktv_activity_simple);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRecreating()) {
            return;
        }
        setHomeUpEnabled(true);
        setActionBarTitle(R.string.toktv_notifications_title);
        Switch sounds = new Switch(this);
        sounds.setText(R.string.toktv_notifications_chat_sounds);
        // The initial state is set before the listener is attached, so filling in the switch does
        // not write the same value back.
        sounds.setChecked(ChatManager.isSoundsEnabled(this));
        sounds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Each toggle is saved at once; there is no separate save step.
                ChatManager.setSoundsEnabled(NotificationsActivity.this, checked);
            }
        });
        ((ViewGroup) findViewById(R.id.toktv_content)).addView(sounds);
    }
}
