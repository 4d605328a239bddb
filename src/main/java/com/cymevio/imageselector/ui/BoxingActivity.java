package com.cymevio.imageselector.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingExecutor;
import com.bilibili.boxing_impl.R;
import com.cymevio.imageselector.view.GridSpacingItemDecoration;
import com.cymevio.imageselector.view.MediaItemLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker screen that Boxing.of(config).withIntent(..).start(..) opens: a grid of the device's
 * images, newest first. In MULTI_IMG mode a tap picks or unpicks an image (up to
 * config.getMaxCount(), starting from the media in EXTRA_SELECTED_MEDIA) and the confirm button
 * returns them; in SINGLE_IMG mode a tap returns the image, cropped first when the config has a
 * crop option. The result is the list under Boxing.EXTRA_RESULT; back returns nothing.
 */
public class BoxingActivity extends AppCompatActivity {

    private static final int REQUEST_CROP = 9086;
    private static final String CROP_FRAGMENT_TAG = "boxing_crop";

    private BoxingConfig config;
    private final List<BaseMedia> medias = new ArrayList<>();
    /**
     * Matched to the grid by path, since the media passed in carry no id.
     */
    private final ArrayList<BaseMedia> selected = new ArrayList<>();
    private MediaAdapter adapter;
    private TextView okButton;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxing);
        config = getIntent().getParcelableExtra(Boxing.EXTRA_CONFIG);
        ArrayList<BaseMedia> preselected = getIntent().getParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA);
        if (preselected != null) {
            selected.addAll(preselected);
        }

        findViewById(R.id.boxing_back).setOnClickListener(v -> finish());
        okButton = (TextView) findViewById(R.id.boxing_ok);
        okButton.setOnClickListener(v -> finishWith(selected));
        // A single image is returned by its tap, so only the multiple mode has a confirm button.
        okButton.setVisibility(config.getMode() == BoxingConfig.Mode.MULTI_IMG ? View.VISIBLE : View.GONE);
        emptyText = (TextView) findViewById(R.id.boxing_empty_txt);

        RecyclerView grid = (RecyclerView) findViewById(R.id.boxing_recycle_view);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin), 3));
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        updateOkButton();
        loadMedia();
    }

    /**
     * Reads the media store off the main thread. Without the storage permission the grid stays
     * empty and the user is told.
     */
    private void loadMedia() {
        final ContentResolver resolver = getContentResolver();
        BoxingExecutor.getInstance().runWorker(() -> {
            try {
                List<BaseMedia> found = queryImages(resolver);
                BoxingExecutor.getInstance().runUI(() -> showMedia(found));
            } catch (SecurityException e) {
                BoxingExecutor.getInstance().runUI(() -> {
                    Toast.makeText(this, R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
                    showMedia(new ArrayList<>());
                });
            }
        });
    }

    /**
     * JPEG and PNG images, newest first; the uploads are compressed to JPEG.
     */
    private static List<BaseMedia> queryImages(ContentResolver resolver) {
        List<BaseMedia> found = new ArrayList<>();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor == null) {
            return found;
        }
        try {
            while (cursor.moveToNext()) {
                found.add(new ImageMedia.Builder(cursor.getString(0), cursor.getString(1))
                        .setSize(cursor.getString(2)).build());
            }
        } finally {
            cursor.close();
        }
        return found;
    }

    private void showMedia(List<BaseMedia> found) {
        medias.clear();
        medias.addAll(found);
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(medias.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void onMediaClick(BaseMedia media) {
        if (config.getMode() == BoxingConfig.Mode.MULTI_IMG) {
            int index = indexOfSelected(media);
            if (index >= 0) {
                selected.remove(index);
            } else if (selected.size() >= config.getMaxCount()) {
                Toast.makeText(this, "最多可以选择" + config.getMaxCount() + "张图片", Toast.LENGTH_SHORT).show();
                return;
            } else {
                selected.add(media);
            }
            adapter.notifyDataSetChanged();
            updateOkButton();
        } else if (config.isNeedCrop()) {
            startCrop(media);
        } else {
            ArrayList<BaseMedia> result = new ArrayList<>();
            result.add(media);
            finishWith(result);
        }
    }

    private int indexOfSelected(BaseMedia media) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getPath().equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * For example "确定(3/9)"; it cannot be pressed while nothing is picked.
     */
    private void updateOkButton() {
        okButton.setText("确定(" + selected.size() + "/" + config.getMaxCount() + ")");
        okButton.setEnabled(!selected.isEmpty());
    }

    private void finishWith(ArrayList<BaseMedia> result) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Boxing.EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The cropper starts its screen from a fragment, so a fragment without a view is added to
     * receive its result.
     */
    private void startCrop(BaseMedia media) {
        Fragment host = getSupportFragmentManager().findFragmentByTag(CROP_FRAGMENT_TAG);
        if (host == null) {
            host = new CropResultFragment();
            getSupportFragmentManager().beginTransaction().add(host, CROP_FRAGMENT_TAG).commitNow();
        }
        BoxingCrop.getInstance().onStartCrop(this, host, config.getCropOption(), media.getPath(), REQUEST_CROP);
    }

    /**
     * A crop that was cancelled or failed leaves the picker open.
     */
    void onCropResult(int resultCode, Intent data) {
        Uri output = BoxingCrop.getInstance().onCropFinish(resultCode, data);
        if (output == null) {
            return;
        }
        ArrayList<BaseMedia> result = new ArrayList<>();
        result.add(new ImageMedia.Builder("-1", output.getPath())
                .setSize(String.valueOf(new File(output.getPath()).length())).build());
        finishWith(result);
    }

    public static class CropResultFragment extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CROP) {
                ((BoxingActivity) getActivity()).onCropResult(resultCode, data);
            }
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MediaItemLayout item = new MediaItemLayout(parent.getContext());
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseMedia media = medias.get(position);
            MediaItemLayout item = (MediaItemLayout) holder.itemView;
            item.setMedia(media);
            if (config.getMode() == BoxingConfig.Mode.MULTI_IMG) {
                item.setChecked(indexOfSelected(media) >= 0);
            }
            item.setOnClickListener(v -> onMediaClick(media));
        }

        @Override
        public int getItemCount() {
            return medias.size();
        }
    }
}
