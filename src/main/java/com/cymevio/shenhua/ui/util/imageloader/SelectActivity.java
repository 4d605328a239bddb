/*
 * Lets the user browse device images folder by folder and pick several into the shared
 * SelectedImages.imagePaths list. onCreate builds the views, then scanImages queries the media
 * store on a worker thread for JPEG and PNG images. The scan turns each distinct parent directory
 * into a DownloadInfo folder entry with an image count and remembers the fullest folder. The
 * worker then messages the main-thread handler, which fills the grid with that folder's images and
 * builds the folder popup; choosing another folder comes back through onFolderSelected. The 完成
 * button, the back arrow and the back key each route by the intent_type extra to the screen that
 * started the picker.
 */
package com.cymevio.shenhua.ui.util.imageloader;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.config.ExtraKeys;
import com.cymevio.shenhua.ui.activity.circle.InvitationDetailActivity;
import com.cymevio.shenhua.ui.activity.circle.IssueActivity;
import com.cymevio.shenhua.ui.activity.circle.NotificationReplyDetailActivity;
import com.cymevio.shenhua.ui.activity.mall.after_sell_service.ServiceConfigServiceActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.ui.util.download.DownloadInfo;
import com.cymevio.shenhua.ui.util.utils.ImageLoader;
import com.cymevio.shenhua.ui.util.utils.SelectedImages;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.PrefUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 选照片
 *
 * @see ImageSelectAdapter
 */
@SuppressWarnings({"Convert2Lambda", "unused"})
public class SelectActivity extends BaseActivity implements ImageDirPopup.OnDirSelectListener {
    // Largest image count seen so far during the scan. A folder must exceed it to become
    // currentDir, so on a tie the folder met first in the cursor stays.
    private int maxCount = 0;

    // Parent directories already turned into folder entries, so each directory yields one entry
    // however many images it holds. The worker thread uses it under its own lock, and it is set to
    // null after the scan.
    private HashSet<String> scannedDirs = new HashSet<>();

    // Folder entries built by the scan and handed to the popup. onDestroy sets this to null, and
    // handleMessage checks for that.
    private List<DownloadInfo> folders = new ArrayList<>();

    private ProgressDialog loadingDialog;

    private GridView gridView;

    private TextView dirChooseView;
    private TextView selectCountView;

    private ImageDirPopup dirPopup;

    private List<String> imageNames;

    private ImageSelectAdapter imageAdapter;

    private ImageLoader imageLoader;

    // Folder whose images fill the grid: first the one with the most images, later whichever the
    // popup picked. It stays null when no scanned folder held a matching file.
    private File currentDir;

    // Full display height in pixels, used to size the folder popup.
    private int screenHeight;

    private RelativeLayout bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        screenHeight = outMetrics.heightPixels;

        // One loader is shared by the grid adapters and the folder popup and is released in
        // onDestroy.
        imageLoader = new ImageLoader(5, ImageLoader.Type.FIFO);

        // Views must exist before the scan, since the handler later fills gridView and sets the
        // text views; initListeners only sets click handlers and can follow.
        initViews();
        scanImages();
        initListeners();
    }

    @Override
    protected void initHeader() {
        setCommonTitle(" • 相机胶卷");
        setCommonRight("完成", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Needs extras on the intent. intent_types 2000, 2001 and 2002 start a new screen
                // with the selection as an Object array. 30001 and 40001 hand it back to the
                // caller through setResult. Any other value leaves the tap without effect.
                switch (getIntent().getExtras().getInt("intent_type")) {
                    case 2000:
                        Intent intent = new Intent(SelectActivity.this, IssueActivity.class);
                        intent.putExtra("intent_type", 1001);
                        intent.putExtra("selectPhoto", SelectedImages.imagePaths.toArray()
                        );
                        startActivity(intent);
                        finish();
                        break;
                    case 2002:
                        Intent intent3 = new Intent(SelectActivity.this, NotificationReplyDetailActivity.class);
                        intent3.putExtra("intent_type", 1001);
                        PrefUtil.putPref(AppConfig.notificationTypePrefKey, 1003);
                        intent3.putExtra("selectPhoto", SelectedImages.imagePaths.toArray()
                        );
                        startActivity(intent3);
                        finish();
                        break;
                    case 2001:
                        InvitationDetailActivity.refreshFlag = "400";
                        Intent intent2 = new Intent(SelectActivity.this, InvitationDetailActivity.class);
                        intent2.putExtra("intent_type", 1001);
                        intent2.putExtra("selectPhoto", SelectedImages.imagePaths.toArray()
                        );
                        startActivity(intent2);
                        finish();
                        break;
                    case 30001:
                        Intent serviceConfigIntent = new Intent(SelectActivity.this, ServiceConfigServiceActivity.class);
                        // Returns the selection as a string list under ExtraKeys.imageListExtra
                        // with RESULT_OK; finish then delivers it to the caller.
                        serviceConfigIntent.putStringArrayListExtra(ExtraKeys.imageListExtra, SelectedImages.imagePaths);
                        setResult(RESULT_OK, serviceConfigIntent);
                        finish();
                        break;
                    case 40001:
                        Intent serviceConfigServiceIntent = new Intent(SelectActivity.this, ServiceConfigServiceActivity.class);
                        serviceConfigServiceIntent.putStringArrayListExtra(ExtraKeys.imageListExtra, SelectedImages.imagePaths);
                        setResult(RESULT_OK, serviceConfigServiceIntent);
                        finish();
                        break;
                }
            }
        });
        setCommonLeft(R.drawable.home_navigation_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Going back sends the originating screen intent_type 1000 or 1002 with no
                // selection attached, while 30001 and 40001 just close without setting a result.
                switch (getIntent().getExtras().getInt("intent_type")) {
                    case 2000:
                        Intent intent = new Intent(SelectActivity.this, IssueActivity.class);
                        intent.putExtra("intent_type", 1000);
                        startActivity(intent);
                        finish();
                        break;
                    case 2002:
                        Intent intent3 = new Intent(SelectActivity.this, NotificationReplyDetailActivity.class);
                        intent3.putExtra("intent_type", 1002);
                        PrefUtil.putPref(AppConfig.notificationTypePrefKey, 1003);
                        startActivity(intent3);
                        finish();
                        break;
                    case 2001:
                        InvitationDetailActivity.refreshFlag = "400";
                        Intent intent2 = new Intent(SelectActivity.this, InvitationDetailActivity.class);
                        intent2.putExtra("intent_type", 1002);
                        // Only this back route stores no under the REPLAY preference.
                        PrefUtil.putPref("REPLAY", "no");
                        startActivity(intent2);
                        finish();
                        break;
                    case 30001:
                        finish();
                        break;
                    case 40001:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setWidgetState() {

    }

    /**
     * 扫描图片
     * <p>子线程读取图片</p>
     */
    private void scanImages() {
        // Without mounted external storage the scan is skipped, so no dialog, grid or folder popup
        // is created and dirPopup stays null.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog stays up until the handler dismisses it after the worker finishes.
        loadingDialog = ProgressDialog.show(this, null, "正在加载...");
        // These locals let the worker lock and fill the same objects even after the fields are
        // cleared or reassigned.
        final HashSet<String> dirs = scannedDirs;
        final List<DownloadInfo> found = folders;

        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String firstImage = null;

                ContentResolver mContentResolver = SelectActivity.this.getContentResolver();

                // 只检索jpeg和png图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

                // Any exception ends the walk early with the folders found so far, and the cursor
                // is still closed in finally.
                try {
                // Rows come in ascending DATE_MODIFIED order, so a directory's entry takes its
                // oldest matching image as the title.
                while (mCursor.moveToNext()) {
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    if (firstImage == null)
                        firstImage = path;
                    File parentFile = new File(path).getParentFile();

                    // A path with no parent directory cannot be grouped and is skipped.
                    if (parentFile == null) continue;

                    String dirPath = parentFile.getAbsolutePath();
                    DownloadInfo folder;

                    // The check and the add happen under one lock, so a directory is recorded only
                    // once.
                    synchronized (dirs) {
                        if (dirs.contains(dirPath))
                            continue;
                        else
                            dirs.add(dirPath);
                    }

                    folder = new DownloadInfo();
                    folder.setUrl(dirPath);
                    // url and path both hold the directory. title holds the first image path met
                    // in it, which the popup loads as the cover.
                    folder.setTitle(path);
                    folder.setPath(dirPath);
                    int picSize;
                    try {
                        // Counts by file name in the directory, not by cursor rows. It accepts
                        // names ending in .jpg, .png, .jpeg, .JPG or .PNG, compared
                        // case-sensitively, so a.Jpg is not counted.
                        picSize = parentFile.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg") || filename.endsWith(".JPG") || filename.endsWith(".PNG");
                            }
                        }).length;
                    }
                    catch (Exception e) {
                        // list returns null for a directory it cannot read; the resulting
                        // exception lands here and the folder counts as empty.
                        picSize = 0;
                    }
                    // Running sum of all folder counts.
                    totalImages += picSize;
                    folder.setSize(picSize);
                    synchronized (found) {
                        found.add(folder);
                    }

                    // 记录图片数最多的文件夹
                    if (picSize > maxCount) {
                        // Example: folders of 3, 12 and 12 images, in that order, leave maxCount
                        // at 12 and currentDir on the first 12-image folder.
                        maxCount = picSize;
                        currentDir = parentFile;
                    }
                }
                }
                catch (Exception ignored) {
                }
                finally {
                    mCursor.close();
                }

                // 扫描完成，释放辅助的HashSet
                scannedDirs = null;

                // 通知Handler扫描图片完成
                handler.sendEmptyMessage(0x0110);
            }
        }).start();

    }

    int totalImages = 0;

    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // onDestroy sets folders to null, so a message arriving after the activity is gone
            // does nothing; the message code itself is not examined.
            if (folders == null) return;
            loadingDialog.dismiss();
            showImages();
            showDirPopup();
        }
    };

    /**
     * 显示图片
     */
    private void showImages() {
        // Null when every scanned folder counted zero images, since currentDir is set only when a
        // count exceeds maxCount, which starts at 0.
        if (currentDir == null) {
            Toast.makeText(getApplicationContext(), "手机内无图片", Toast.LENGTH_SHORT).show();
            return;
        }

        // Uses the case-insensitive ImageFileFilter, so here a.Jpg is shown, and empty files and
        // subdirectories are left out.
        List<File> allFiles = Arrays.asList(currentDir.listFiles(new ImageFileFilter()));
        // Sorts newest first, per compareByModified.
        Collections.sort(allFiles, SelectActivity::compareByModified);

        imageNames = new ArrayList<>();
        for (File eachFile : allFiles) {
            imageNames.add(eachFile.getName());
        }

        // The adapter gets bare file names plus the directory path, together with selectCountView
        // and the shared loader.
        imageAdapter = new ImageSelectAdapter(SelectActivity.this, imageNames,
                R.layout.grid_item, currentDir.getAbsolutePath(), selectCountView, imageLoader);

        gridView.setAdapter(imageAdapter);
        dirChooseView.setText(currentDir.getName());
        // This second call overwrites the folder name, so the label reads 相机胶卷.
        dirChooseView.setText("相机胶卷");
    }

    // 图片按照时间顺序排序，从大到小
    static int compareByModified(File file1, File file2) {
        // The arguments are swapped to sort in descending order. For a file modified at 100 and
        // one at 200, the result is positive, so the 200 file comes first.
        return Long.compare(file2.lastModified(), file1.lastModified());
    }

    /**
     * 显示目录Popup
     */
    private void showDirPopup() {
        if (folders != null) {
            // The popup spans the full width and 70% of the screen height, for example 1344 pixels
            // on a 1920-pixel display; the cast truncates any fraction.
            dirPopup = new ImageDirPopup(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7), folders,
                    LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_dir, null), imageLoader);

            // 关闭目录Popup时恢复背景透明度
            dirPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.3 dimming set when the popup opens.
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.alpha = 1.0f;
                    getWindow().setAttributes(attributes);
                }
            });
            try {
                // currentDir is dereferenced before the call. When it is null, the exception is
                // caught here and the popup keeps no listener, so taps in it select nothing and
                // onFolderSelected never sees a null currentDir.
                dirPopup.setDirListener(SelectActivity.this, currentDir.getAbsolutePath());
            }
            catch (Exception ignored) {
            }
        }
    }

    /**
     * 查找本目录下的所有图片文件
     */
    class ImageFileFilter implements FileFilter {
        // 图片后缀名数组
        private final String[] extensions = {".jpg", ".png", ".jpeg"};

        @Override
        public boolean accept(File file) {
            boolean tag = false;
            // 目录和空文件不显示
            if (file.isDirectory() || file.length() == 0L) return tag;

            // Lower-casing the name makes the match case-insensitive; for example, IMG.JPEG passes
            // via .jpeg.
            for (String extension : extensions) {
                if (file.getName().toLowerCase().endsWith(extension)) {
                    tag = true;
                    break;
                }
            }
            return tag;
        }
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.id_gridView);
        selectCountView = (TextView) findViewById(R.id.id_select_count);
        dirChooseView = (TextView) findViewById(R.id.id_choose_dir);
        bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
    }

    // 按返回键时根据来源页面跳转
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean tag = true;
        // Only the first event of a back press is routed here; key repeats and other keys go to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // tag stays true, so the back key is consumed even for an intent_type with no case,
            // which leaves the screen open.
            switch (getIntent().getExtras().getInt("intent_type")) {
                case 2000:
                    Intent intent = new Intent(SelectActivity.this, IssueActivity.class);
                    intent.putExtra("intent_type", 1000);
                    startActivity(intent);
                    finish();
                    break;
                case 2002:
                    Intent intent3 = new Intent(SelectActivity.this, NotificationReplyDetailActivity.class);
                    intent3.putExtra("intent_type", 1002);
                    PrefUtil.putPref(AppConfig.notificationTypePrefKey, 1003);
                    startActivity(intent3);
                    finish();
                    break;
                case 2001:
                    InvitationDetailActivity.refreshFlag = "400";
                    Intent intent2 = new Intent(SelectActivity.this, InvitationDetailActivity.class);
                    intent2.putExtra("intent_type", 1002);
                    PrefUtil.putPref("REPLAY", "no");
                    startActivity(intent2);
                    finish();
                    break;
                case 30001:
                    finish();
                    break;
                case 40001:
                    finish();
                    break;
            }
        }
        else {
            tag = super.onKeyDown(keyCode, event);
        }
        return tag;
    }

    private void initListeners() {
        dirChooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dirPopup is null until the scan finishes, and it stays null without external
                // storage.
                if (dirPopup == null) return;
                dirPopup.setAnimationStyle(R.style.anim_popup_dir);
                dirPopup.showAsDropDown(bottomLayout, 0, 0);
                // 切换目录对背景图进行变化
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // Dims the activity behind the popup; the popup's dismiss listener restores full
                // opacity.
                attributes.alpha = 0.3f;
                getWindow().setAttributes(attributes);
            }
        });

        selectCountView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast; otherwise the preview opens in selection
                // mode with intent_type 1001.
                if (EmptyUtils.isNotNull(SelectedImages.imagePaths) && SelectedImages.imagePaths.size() == 0) {
                    Toast.makeText(SelectActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent preview = new Intent(SelectActivity.this, PreviewActivity.class);
                    preview.putExtra("isPreviewSelect", true);
                    preview.putExtra("intent_type", 1001);
                    startActivity(preview);
                }
            }
        });
    }

    @Override
    public void onFolderSelected(DownloadInfo folder) {
        // Choosing the folder already shown just closes the popup without rebuilding the grid.
        if (currentDir.getAbsolutePath().equals(folder.getPath())) {
            dirPopup.dismiss();
        }
        else {
            currentDir = new File(folder.getUrl());

            // Unlike showImages, the names here are not sorted and go through the case-sensitive
            // suffix check used while counting.
            imageNames = Arrays.asList(currentDir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg") || filename.endsWith(".JPG") || filename.endsWith(".PNG"));
                }
            }));

            imageAdapter = new ImageSelectAdapter(SelectActivity.this, imageNames,
                    R.layout.grid_item, currentDir.getAbsolutePath(), selectCountView, imageLoader);

            gridView.setAdapter(imageAdapter);
            dirChooseView.setText(folder.getFileName());
            setCommonTitle(" • " + folder.getFileName());

            dirPopup.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        currentDir = null;

        if (imageNames != null) {
            imageNames = null;
        }
        // This may already be null once the scan has finished; otherwise it is cleared under the
        // same lock the worker takes.
        HashSet<String> dirs = scannedDirs;
        if (dirs != null) {
            synchronized (dirs) {
                dirs.clear();
            }
            scannedDirs = null;
        }

        if (folders != null) {
            // Cleared under its own lock because the worker thread may still be adding entries.
            // Setting it to null afterwards makes a late handler message do nothing.
            synchronized (folders) {
                for (DownloadInfo folder : folders) {
                }
                folders.clear();
            }
            folders = null;
        }

        if (imageLoader != null) {
            // Releases the loader shared by the grid and the popup; it is not used again after
            // this.
            imageLoader.release();
            imageLoader = null;
        }

        System.gc();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding the grid picks up selection changes made in the preview screen. The count text
        // shows the shared selection size out of 9, for example 预览(4/9).
        if (imageAdapter != null) imageAdapter.notifyDataSetChanged();
        selectCountView.setText("预览(" + (SelectedImages.imagePaths != null ? SelectedImages.imagePaths.size() : 0) + "/" + 9 + ")");
    }
}
