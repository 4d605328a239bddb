/*
 * Lays out three equal buttons: picture, sound and cancel. The first two start the device's
 * content picker for the activity. The activity must pass its results to handleActivityResult,
 * which ignores foreign request codes. For a picture it reads only the image bounds and reports
 * them with the size limit; for a sound it reports the URI, MIME type and display name.
 */
package tv.tok.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.InputStream;

import tv.tok.R;
import tv.tok.util.FileUtils;

/**
 * The attachment choices under a chat: a picture or a sound from the device's pickers, or cancel. The picker's
 * answer comes back through handleActivityResult.
 */
public class ChatAttachmentView extends LinearLayout {
    public interface Listener {
        void onPictureSelected(Uri imageUri, int width, int height, int maxSize);

        void onSoundSelected(String uri, String mime, String title, String text);

        void onCancelled();
    }

    /**
     * Request codes identify this view's pickers among the activity's results; they must not clash
     * with other codes the activity uses.
     */
    private static final int REQUEST_PICTURE = 501;
    private static final int REQUEST_SOUND = 502;
    /**
     * Passed to the listener as the limit for the longer side of the preview.
     */
    private static final int MAX_PICTURE_SIZE = 1280;

    private final Activity activity;
    private Listener listener;

    public ChatAttachmentView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(HORIZONTAL);
        addChoice(R.string.toktv_chat_attach_picture, new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                pick("image/*", REQUEST_PICTURE);
            }
        });
        addChoice(R.string.toktv_chat_attach_sound, new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                pick("audio/*", REQUEST_SOUND);
            }
        });
        addChoice(R.string.toktv_cancel, new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null) {
                    listener.onCancelled();
                }
            }
        });
    }

    private void addChoice(int textRes, OnClickListener onClick) {
        Button button = new Button(getContext());
        button.setText(textRes);
        button.setOnClickListener(onClick);
        // Zero width with weight 1 gives each choice an equal share of the row.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void pick(String type, int requestCode) {
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, which the
        // picture branch needs.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** True when the result answers one of this view's pickers. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICTURE && requestCode != REQUEST_SOUND) {
            return false;
        }
        Uri uri = data != null ? data.getData() : null;
        // A cancelled pick, empty result or missing listener is still consumed (true), so the
        // activity does not handle it elsewhere.
        if (resultCode != Activity.RESULT_OK || uri == null || listener == null) {
            return true;
        }
        if (requestCode == REQUEST_PICTURE) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without loading the pixels.
            bounds.inJustDecodeBounds = true;
            InputStream in = null;
            try {
                in = activity.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(in, null, bounds);
            } catch (Exception ignored) {
                // an unreadable picture has no size; the preview then shows nothing
            } finally {
                FileUtils.closeQuietly(in);
            }
            listener.onPictureSelected(uri, bounds.outWidth, bounds.outHeight, MAX_PICTURE_SIZE);
        } else {
            // A sound is sent with null text.
            listener.onSoundSelected(uri.toString(), activity.getContentResolver().getType(uri), displayName(uri), null);
        }
        return true;
    }

    /**
     * Uses the provider's display name, or else the URI's last path segment when the query returns
     * no cursor or no row; the cursor is closed in every case.
     */
    private String displayName(Uri uri) {
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return uri.getLastPathSegment();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getLastPathSegment();
        } finally {
            cursor.close();
        }
    }
}
