package tv.tok.ui.chat;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Preview of the picture about to be sent.
 */
public class ChatPictureView extends ImageView {
    public ChatPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }

    public void setPicture(Uri uri, int width, int height, int maxSize) {
        setImageURI(uri);
    }

    public void clear() {
        setImageDrawable(null);
    }
}
