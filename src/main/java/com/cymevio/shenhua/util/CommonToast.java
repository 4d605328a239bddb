/*
 * Builds a centered toast from the common_toast layout with an optional icon and text. The static
 * makeText factory inflates the layout and makes the image and text views visible only for values
 * that CheckUtil does not report as empty. It returns the toast without showing it, so the caller
 * still has to call show().
 */
package com.cymevio.shenhua.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.employ.library.util.CheckUtil;
import com.cymevio.shenhua.R;

public class CommonToast extends Toast{

	public CommonToast(Context context) {
		super(context);
	}

	public static Toast makeText(Context context, int image, CharSequence text,
			int duration) {
		Toast result = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.common_toast, null);
		ImageView common_toast_image = (ImageView) layout.findViewById(R.id.common_toast_image);
		TextView common_toast_content = (TextView) layout.findViewById(R.id.common_toast_content);
		// The icon is shown only when CheckUtil.isEmpty does not treat the resource id as empty.
		if (!CheckUtil.isEmpty(image)) {
			common_toast_image.setVisibility(View.VISIBLE);
			common_toast_image.setImageResource(image);
		}
		if (!CheckUtil.isEmpty(text)) {
			common_toast_content.setVisibility(View.VISIBLE);
			common_toast_content.setText(text);
		}
		result.setView(layout);
		// Centers the toast with zero x and y offsets instead of the platform's default placement.
		result.setGravity(Gravity.CENTER, 0, 0);
		result.setDuration(duration);
		return result;
	}
}
