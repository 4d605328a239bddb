/*
 * Span that draws a drawable resource in place of its text, loading it on first use, scaling it to
 * the given height with its aspect ratio kept, and centering it vertically on the surrounding
 * glyphs.
 */
package com.cymevio.shenhua.ui.util.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

public class EmojiSpan extends DynamicDrawableSpan {

    private final Context context;

    private final int resId;
    private final int size;
    private final int lineHeight;

    private int width;
    private int height;
    private Drawable drawable;
    private int verticalOffset;

    public EmojiSpan(Context context, int resourceId, int size, int lineHeight) {
        super(ALIGN_BASELINE);
        this.context = context;
        this.resId = resourceId;
        this.size = size;
        this.width = this.height = size;
        this.lineHeight = lineHeight;
    }

    @Override public Drawable getDrawable() {
        // After a successful load the drawable is cached, and later calls return it without
        // resizing.
        if (drawable == null) {
            try {
                drawable = context.getResources().getDrawable(resId);
                height = size;
                // Width follows the aspect ratio: size 48 with a 96 by 64 image gives 48 * 96 / 64
                // = 72.
                width = (height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
                // Centers the image in the line: lineHeight 60 and height 48 give an offset of 6
                // and bounds from 6 to 54.
                verticalOffset = (lineHeight - height) / 2;
                drawable.setBounds(0, verticalOffset, width, verticalOffset + height);
            } catch (Exception e) {
                // ignored: the emoji is simply not shown
            }
        }
        return drawable;
    }

    @Override public void draw(Canvas canvas,
                               CharSequence text, int start, int end,
                               float x, int top, int y, int bottom,
                               Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Aligns the middle of the bounds with the middle of the glyphs. For example, y 100,
        // ascent -40 and descent 10 give a middle of 85. With bounds from 6 to 54, whose middle is
        // 30, transY is 85 - 30 = 55.
        int transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().centerY());
        // Saving and restoring keeps the translation from shifting whatever is drawn after the
        // span.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
