/*
 * Scales a view tree in place by one factor. For each view it scales padding, positive layout
 * sizes and margins, and for text views the text size and extra line spacing, then recurses into
 * the children. Children are read from ViewGroup's private mChildren array by reflection; if that
 * fails, the group itself is still scaled but its children are not.
 */
package com.cymevio.shenhua.ui.common;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.math.BigDecimal;

/*package*/class ViewScaler {
    /*package*/static void scaleView(View v, float scale) {
        // Null views, including any empty slots in the reflected children array, stop here.
        if (v == null)
            return;
        scalePadding(v, scale);
        if (v instanceof ViewGroup) {
            View[] children = null;
            try {
                Field f = ViewGroup.class.getDeclaredField("mChildren");
                f.setAccessible(true);
                children = (View[]) f.get(v);
            }
            catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }

            if (children != null) {
                int childCount = children.length;
                for (int i = 0; i < childCount; i++) {
                    scaleView(children[i], scale);
                }
            }
        }
    }

    private static void scalePadding(View view, float scale) {
        if (view instanceof TextView) {
            scaleText((TextView) view, scale);
        }

        // Padding is always scaled, and zero stays zero; 10 px at scale 1.44 becomes 14.4, rounded
        // to 14.
        view.setPadding(toPixels(view.getPaddingLeft() * scale), toPixels(view.getPaddingTop() * scale),
                toPixels(view.getPaddingRight() * scale), toPixels(view.getPaddingBottom() * scale));

        scaleLayoutParams(view.getLayoutParams(), scale);
    }

    private static void scaleLayoutParams(ViewGroup.LayoutParams lp, float scale) {
        if (lp != null) {
            // Only positive sizes change, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 are left
            // alone; margins follow the same rule, so negative margins keep their value.
            if (lp.width > 0)
                lp.width = toPixels(lp.width * scale);
            if (lp.height > 0)
                lp.height = toPixels(lp.height * scale);
        }
        else {
            return;
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            if (mlp.leftMargin > 0)
                mlp.leftMargin = toPixels(mlp.leftMargin * scale);
            if (mlp.rightMargin > 0)
                mlp.rightMargin = toPixels(mlp.rightMargin * scale);
            if (mlp.topMargin > 0)
                mlp.topMargin = toPixels(mlp.topMargin * scale);
            if (mlp.bottomMargin > 0)
                mlp.bottomMargin = toPixels(mlp.bottomMargin * scale);
        }
    }

    @SuppressLint("NewApi")
    private static void scaleText(TextView tv, float scale) {
        // getTextSize is in pixels, so the new size is set in pixels too: 14 px at 1.5 becomes 21
        // px.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);

        float lineSpacingExtra = 0;
        float lineSpacingMultiplier = 1;

        // These getters are API 16 methods; on older systems NoSuchMethodError leaves the defaults
        // 0 and 1. Only the extra spacing is scaled, and the multiplier is kept.
        try {
            lineSpacingExtra = tv.getLineSpacingExtra();
            lineSpacingMultiplier = tv.getLineSpacingMultiplier();
        }
        catch (NoSuchMethodError e) {

        }

        tv.setLineSpacing(lineSpacingExtra * scale, lineSpacingMultiplier);
    }

    private static int toPixels(float v) {
        // Rounds half up to a whole pixel: 10.5 gives 11 and 10.4 gives 10. The BigDecimal holds
        // the float's exact binary value.
        BigDecimal b = new BigDecimal(v);
        return b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }
}
