/*
 * Implements Boxing's crop hook with uCrop. onStartCrop builds a file Uri from the picked path,
 * sets PNG output, the option's maximum size, aspect ratio and widget colours, and starts the crop
 * screen from the given fragment with the caller's request code, writing to the option's
 * destination. onCropFinish reads the returned Intent and gives the output Uri, or null when there
 * is no data or uCrop reports an error; it does not check resultCode.
 */
package com.cymevio.shenhua.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

/**
 * 裁剪工具，使用ucrop
 *
 */
public class UcropCropper implements IBoxingCrop {

    @Override
    public void onStartCrop(Context context, Fragment from, @NonNull BoxingCropOption option, @NonNull String absPath, int requestCode) {
        Uri source = new Uri.Builder().scheme("file").appendPath(absPath).build();
        UCrop.Options uOption = new UCrop.Options();
        uOption.setCompressionFormat(Bitmap.CompressFormat.PNG);
        uOption.withMaxResultSize(option.getMaxWidth(), option.getMaxHeight());
        uOption.withAspectRatio(option.getAspectRatioX(), option.getAspectRatioY());
        uOption.setActiveWidgetColor(Color.parseColor(""));
        uOption.setToolbarColor(Color.parseColor(""));
        uOption.setStatusBarColor(Color.parseColor(""));
        UCrop uCrop = UCrop.of(source, option.getDestination());
        uCrop.withOptions(uOption).start(context, from, requestCode);
    }

    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        Uri outputUri = null;
        if (data != null) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError == null) {
                outputUri = UCrop.getOutput(data);
            }
        }
        return outputUri;
    }
}
