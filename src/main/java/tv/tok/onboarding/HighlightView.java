package tv.tok.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring drawn (by its background) around an item the onboarding points at; hidden unless shown.
 */
public class HighlightView extends View {
    public HighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }
}
