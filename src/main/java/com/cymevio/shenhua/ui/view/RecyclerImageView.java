package com.cymevio.shenhua.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for list rows that takes its picture off when it leaves the window. A row that
 * comes back without being bound again gets that picture back; a row that is bound again shows its new one.
 */
public class RecyclerImageView extends ImageView {

    private Drawable mDetachedDrawable;

    public RecyclerImageView(Context context) {
        super(context);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getDrawable() == null && mDetachedDrawable != null) {
            setImageDrawable(mDetachedDrawable);
        }
        mDetachedDrawable = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDetachedDrawable = getDrawable();
        setImageDrawable(null);
    }
}
