package tv.tok.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The SDK's image button view (an AppCompat image view, so it takes vector and tinted drawables).
 */
public class ImageView extends android.support.v7.widget.AppCompatImageView {
    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
