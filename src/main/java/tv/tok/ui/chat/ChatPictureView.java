package tv.tok.ui.chat;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import tv.tok.chat.ChatPictureUtils;

/**
 * Preview of the picture about to be sent.
 */
public class ChatPictureView extends ImageView {
    public ChatPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }

    /** Shows the preview that travels with the message, whose longer side is at most maxSize; nothing when unreadable. */
    public void setPicture(Uri uri, int width, int height, int maxSize) {
        byte[] preview = ChatPictureUtils.createPreview(getContext(), uri, width, height, maxSize);
        setImageBitmap(preview != null ? BitmapFactory.decodeByteArray(preview, 0, preview.length) : null);
    }

    public void clear() {
        setImageDrawable(null);
    }
}
