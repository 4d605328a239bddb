package com.cymevio.shenhua.ui.util.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Draws an emoji drawable in place of its text code, centred on the text line. The emoji is
 * emojiSize pixels high, or as high as the text when emojiSize is -1; its width keeps the
 * drawable's aspect ratio.
 */
public class CenteredEmojiSpan extends DynamicDrawableSpan {

    private final Context context;
    private final int resId;
    private final int size;
    private Drawable drawable;

    public CenteredEmojiSpan(Context context, int resId, int emojiSize, int textSize) {
        super(ALIGN_BASELINE);
        this.context = context;
        this.resId = resId;
        this.size = emojiSize == -1 ? textSize : emojiSize;
    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            drawable = context.getResources().getDrawable(resId);
            int intrinsicHeight = drawable.getIntrinsicHeight();
            int width = intrinsicHeight > 0 ? size * drawable.getIntrinsicWidth() / intrinsicHeight : size;
            drawable.setBounds(0, 0, width, size);
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable emoji = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The middle of the glyphs is halfway between ascent and descent below the baseline y.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - emoji.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        emoji.draw(canvas);
        canvas.restore();
    }
}
