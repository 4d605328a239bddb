/*
 * Loads a drawable resource and sets its bounds to a given height, deriving the width from the
 * drawable's intrinsic aspect ratio.
 */
package com.cymevio.shenhua.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableUtil {
	public static Drawable getFixedHeightDrawable(Context context,int id,int heightDp){
		Drawable drawable = context.getResources().getDrawable(id);
		// Multiplying by 1.0f forces float division, so rounding happens once at ceil. For an
		// intrinsic size of 50x24 at height 30 this gives ceil(62.5)=63, where integer math would
		// give 62.
		int width = (int)Math.ceil(1.0f*heightDp*drawable.getIntrinsicWidth()/drawable.getIntrinsicHeight());
		drawable.setBounds(0, 0, width, heightDp);
		return drawable;
	}
}
