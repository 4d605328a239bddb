package com.cymevio.shenhua.ui.util.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows emoji codes in its text as their pictures, sized to the text.
 */
public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text with each emoji code drawn as its picture. Spans already on the text, such as
     * clickable names, are kept.
     */
    public void setEmojiText(CharSequence text) {
        if (text == null) {
            setText(null);
            return;
        }
        setText(EmojiManager.getInstance(getContext())
                .createSpannable(text, getLineHeight(), (int) getTextSize()));
    }
}
