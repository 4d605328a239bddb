package com.cymevio.shenhua.ui.util.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that shows emoji codes in its text as their pictures. The codes stay in the text, so
 * getText().toString() gives the text to send, and each picture is one EmojiSpan.
 */
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the text with text, its emoji codes drawn as pictures. The caret goes to the start;
     * callers place it with setSelection.
     */
    public void setEmojiText(String text) {
        if (text == null) {
            setText(null);
            return;
        }
        setText(EmojiManager.getInstance(getContext())
                .createSpannable(text, getLineHeight(), (int) getTextSize()));
    }
}
