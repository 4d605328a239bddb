/*
 * Starts the system camera intent once and, when a bitmap comes back, writes it as a JPEG into the
 * cache directory and returns its path. Every other outcome finishes with RESULT_CANCELED. The
 * screen has no layout of its own.
 */
package tv.tok.ui.me;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import tv.tok.BaseActivity2;
import tv.tok.util.FileUtils;

/**
 * Takes a profile photo with the device's camera app and answers with the file it saved ("path", "rotation").
 */
public class ShootPhotoActivity extends BaseActivity2 {
    private static final int REQUEST_CAPTURE = 1;

    public ShootPhotoActivity() {
        super(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the camera was already asked before this activity was
        // rebuilt, so it is not launched a second time.
        if (isRecreating() || savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without EXTRA_OUTPUT the camera app answers with a bitmap in the "data" extra. A
        // cancelled shot, a null intent and missing extras all become null here.
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
        if (photo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The timestamp in the name gives each shot its own file in the cache directory.
        File file = new File(getCacheDir(), "toktv-shot-" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Rotation is always 0 for pictures from this screen.
            setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()).putExtra("rotation", 0));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        } finally {
            FileUtils.closeQuietly(out);
        }
        // Reached after both the saved and the failed write, so the screen always closes.
        finish();
    }
}
