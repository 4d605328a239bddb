package tv.tok.ui.chat;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Preview of the sound about to be sent: its file name.
 */
public class ChatSoundView extends TextView {
    public ChatSoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSound(String uri, String mime) {
        setText(Uri.parse(uri).getLastPathSegment());
    }

    public void clear() {
        setText("");
    }
}
