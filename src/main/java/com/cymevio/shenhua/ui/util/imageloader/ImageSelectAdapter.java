/*
 * Binds each image file name in one directory to a grid cell that has a thumbnail and a selection
 * marker, and keeps the chosen images in the shared static list SelectedImages.imagePaths. That
 * list stores full paths built as basePath + "/" + name, so membership is checked with the same
 * concatenation everywhere. Tapping the marker adds or removes an image, up to nine, and refreshes
 * the "(n/9)" count on the preview label passed in by the caller. Tapping the thumbnail opens
 * PreviewActivity for that one image.
 */
package com.cymevio.shenhua.ui.util.imageloader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.ui.util.utils.ImageLoader;
import com.cymevio.shenhua.ui.util.utils.CommonViewHolder;
import com.cymevio.shenhua.ui.util.utils.SelectedImages;
import com.cymevio.shenhua.ui.util.utils.SimpleListAdapter;
import com.cymevio.shenhua.util.EmptyUtils;

import java.util.List;

class ImageSelectAdapter extends SimpleListAdapter<String> {

    /**
     * Directory that every item name is relative to; it is joined with "/" to form the key stored
     * in the selection list.
     */
    private String basePath;
    private Context context;
    /**
     * Label outside the grid whose text is rewritten with the new selection count after every
     * successful toggle.
     */
    private TextView previewTextView;

    ImageSelectAdapter(Context context, List<String> list,
                       int resId, String basePath, TextView previewTextView, ImageLoader imageLoader) {
        super(context, list, resId, imageLoader);
        this.basePath = basePath;
        this.context = context;
        this.previewTextView = previewTextView;
    }

    @Override public void bindViewHolder(final CommonViewHolder holder, final String path, ImageLoader loader) {
        // Placeholder image and unselected marker are set before loading, so a holder that is
        // reused never keeps the previous item's picture or check mark.
        holder.setImageResource(R.id.id_item_image, R.drawable.activity_issue_image_bg);
        holder.setImageResource(R.id.id_item_select, R.drawable.activity_report_rb_normal);
        holder.loadImage(R.id.id_item_image, basePath +"/"+ path);
        final ImageView imageView = (ImageView) holder.findViewById(R.id.id_item_image);
        final ImageView selectedImageView = (ImageView) holder.findViewById(R.id.id_item_select);
        // Clears any color filter left on the thumbnail from an earlier bind.
        imageView.setColorFilter(null);
        // Both listeners are reset on every bind so they capture this item's path rather than the
        // one the holder showed before.
        selectedImageView.setOnClickListener( v-> toggleSelection(path, selectedImageView, imageView, v));
        imageView.setOnClickListener( v -> openPreview(path, v));

        // 设置默认选择
        if (!EmptyUtils.isEmpty(SelectedImages.imagePaths)) {
            // The selected marker is shown only when the full path is already in the shared list,
            // so the state survives scrolling and rebinding.
            if(SelectedImages.imagePaths.contains(basePath + "/" + path)) {
                 selectedImageView.setImageResource(R.drawable.activity_report_rb_click);
            }
        }
    }

    /**
     * If the full path is already selected, it is removed and the marker is reset; otherwise it is
     * added only while fewer than nine are held. For example, with 3 selected a new tap makes the
     * label read "预览(4/9)", and with 9 selected a tenth tap only shows a toast and changes
     * nothing.
     */
    final void toggleSelection(String path, ImageView selectedImageView, ImageView imageView, View v) {
        // 已经选择过该图片
        if (SelectedImages.imagePaths.contains(basePath + "/" + path)) {
            SelectedImages.imagePaths.remove(basePath + "/" + path);
            selectedImageView.setImageResource(R.drawable.activity_report_rb_normal);
            imageView.setColorFilter(null);
            previewTextView.setText("预览(" + SelectedImages.imagePaths.size() + "/9)");
        }else{
            // 判断是否超过九个图片
            if (SelectedImages.imagePaths.size() < 9) {
                SelectedImages.imagePaths.add(basePath + "/" + path);
                selectedImageView.setImageResource(R.drawable.activity_report_rb_click);
                previewTextView.setText("预览(" + SelectedImages.imagePaths.size() + "/9)");
            } else {
                Toast.makeText(context, "最多可以选择9张图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the full path under the extra key "path". FLAG_ACTIVITY_NEW_TASK is set because
     * Android requires it when starting an activity from a context that is not itself an Activity.
     */
    final void openPreview(final String path, final View v) {
        Intent intent = new Intent(context, PreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", this.basePath+"/"+path);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
