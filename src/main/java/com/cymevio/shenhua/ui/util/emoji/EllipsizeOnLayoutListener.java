/*
 * Global layout listener that cuts a TextView's text to a line limit and adds "..." at the start,
 * middle or end, according to the view's ellipsize setting.
 */
package com.cymevio.shenhua.ui.util.emoji;

import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class EllipsizeOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private TextView textView;
    private int maxLines;

    /**
     * Rejects a limit of zero or less. The view is allowed one line more than the limit, so
     * overflow shows up as a line count above maxLines.
     */
    public EllipsizeOnLayoutListener(TextView textView, int maxLines) {
        if (maxLines <= 0) {
            throw new IllegalArgumentException("maxLines不能小于等于0");
        }
        this.textView = textView;
        this.maxLines = maxLines;

        this.textView.setSingleLine(false);
        this.textView.setMaxLines(this.maxLines + 1);
    }

    @Override
    public void onGlobalLayout() {
        if (textView.getLineCount() > maxLines) {
            // Offset just past the last allowed line; three characters are dropped from it to make
            // room for the dots, so an end of 30 keeps 27.
            int end = textView.getLayout().getLineEnd(maxLines - 1);
            CharSequence text = textView.getText();
            String ellipse = "...";
            try {
                text = text.subSequence(0, Math.max(0, end - 3));
            } catch (Exception e) {
                ellipse = "";
                text = textView.getText();
            }
            TextUtils.TruncateAt ellipsize = textView.getEllipsize();
            // START puts the dots in front of the same kept head of the text.
            if (ellipsize == TextUtils.TruncateAt.START) {
                textView.setText(ellipse);
                textView.append(text);
            } else if (ellipsize == TextUtils.TruncateAt.MIDDLE) {
                // Splits the kept text at its half, so 27 characters become 13, the dots, then the
                // other 14.
                textView.setText(text.subSequence(0, text.length() / 2));
                textView.append(ellipse);
                textView.append(text.subSequence(text.length() / 2, text.length()));
            } else {
                //END
                textView.setText(text);
                textView.append(ellipse);
            }
        }
    }
}
