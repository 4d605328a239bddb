/*
 * Decodes the incoming picture, squares and shrinks it in load, shows the result and waits for the
 * user's choice. The bitmap built in onCreate is kept in avatar and compressed only when Use is
 * tapped. It is recycled in onDestroy unless the activity is only being rebuilt for a
 * configuration change. A picture that cannot be read closes the screen at once with
 * RESULT_CANCELED and no data.
 */
package tv.tok.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import tv.tok.BaseActivity2;
import tv.tok.R;
import tv.tok.util.FileUtils;

/**
 * Turns a shot or picked picture ("picture.path" or "picture.uri", "picture.rotation") into the avatar: upright,
 * cut square from the middle, at most 512 pixels. "Use" answers with the JPEG bytes ("picture.data"); "again"
 * cancels with "repeat" so the caller asks its source ("picture.source") again.
 */
public class EditPhotoActivity extends BaseActivity2 {
    /**
     * Upper limit in pixels for the side of the square; smaller pictures are never enlarged.
     */
    private static final int MAX_SIZE = 512;

    private Bitmap avatar;

    public EditPhotoActivity() {
        super(R.layout.toktv_activity_simple);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRecreating()) {
            return;
        }
        setHomeUpEnabled(true);
        avatar = load();
        // A missing path and URI, an unreadable stream and an undecodable image all end here.
        if (avatar == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(avatar);
        content.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button use = new Button(this);
        use.setText(R.string.toktv_photo_use);
        use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // JPEG at quality 85 of 100; the bytes travel in the result intent rather than in
                // a file.
                avatar.compress(Bitmap.CompressFormat.JPEG, 85, out);
                setResult(RESULT_OK, new Intent().putExtra("picture.data", out.toByteArray()));
                finish();
            }
        });
        Button again = new Button(this);
        again.setText(R.string.toktv_photo_again);
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source is handed back under the key "source", not "picture.source", and
                // "repeat" marks this cancel as a request to try again.
                setResult(RESULT_CANCELED, new Intent().putExtra("repeat", true).putExtra("source", getIntent().getStringExtra("picture.source")));
                finish();
            }
        });
        content.addView(use);
        content.addView(again);
        ((ViewGroup) findViewById(R.id.toktv_content)).addView(content);
    }

    private Bitmap load() {
        Bitmap picture;
        String path = getIntent().getStringExtra("picture.path");
        // A path wins when both a path and a URI are given.
        if (path != null) {
            picture = BitmapFactory.decodeFile(path);
        } else {
            Uri uri = getIntent().getParcelableExtra("picture.uri");
            if (uri == null) {
                return null;
            }
            InputStream in = null;
            try {
                in = getContentResolver().openInputStream(uri);
                picture = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            } finally {
                // Runs on every branch, including the early return from the catch.
                FileUtils.closeQuietly(in);
            }
        }
        if (picture == null) {
            return null;
        }
        // Example: a 1200x800 picture gives side 800 and scale 512/800 = 0.64; the crop starts at
        // x 200, y 0 and yields 512x512. A 300x400 picture gives scale min(1, 1.7) = 1 and stays
        // 300x300.
        int side = Math.min(picture.getWidth(), picture.getHeight());
        float scale = Math.min(1f, (float) MAX_SIZE / side);
        Matrix matrix = new Matrix();
        // The rotation goes into the matrix before the scale, and both are applied to the cropped
        // square in one createBitmap call.
        matrix.postRotate(getIntent().getIntExtra("picture.rotation", 0));
        matrix.postScale(scale, scale);
        // Offsets of half the excess width and height center the square in the picture.
        return Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side, matrix, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Not recycled while the activity is being rebuilt for a configuration change; otherwise
        // the bitmap's memory is freed as the screen goes away.
        if (avatar != null && !isChangingConfigurations()) {
            avatar.recycle();
        }
    }
}
