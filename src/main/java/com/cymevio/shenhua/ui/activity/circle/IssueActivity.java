package com.cymevio.shenhua.ui.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.ImageCompressor;
import com.cymevio.imageselector.ui.BoxingActivity;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.AppConfig;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.circle.CircleDetailEntity;
import com.cymevio.shenhua.entity.issue.AvatarEntity;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.activity.login.LoginActivity;
import com.cymevio.shenhua.ui.common.BaseActivity;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.FileUtil;
import com.cymevio.shenhua.util.ImageLoader2;
import com.cymevio.shenhua.util.PrefUtil;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;
import retrofit.mime.TypedFile;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Writes a forum post: title, text and up to 9 pictures, or a recorded or chosen video; or edits
 * one of the user's posts. Pictures (or the video and a frame of it) are uploaded one after
 * another first, then the post goes to the circle's section, or replaces the edited one. The
 * "intent_type" says which: 102 a video post, 2001 editing the post under "intent_entity", any
 * other value a new picture post. Unsent text is kept as a draft for the next new post.
 */
public class IssueActivity extends BaseActivity {

    /**
     * Preference key of the unsent text; MainActivity clears it when the app is left.
     */
    public static String contentDraftKey = "issue_content_draft";

    static final int TYPE_VIDEO = 102;
    static final int TYPE_REEDIT = 2001;
    private static final int REQUEST_PICK_IMAGES = 53;
    private static final int MAX_IMAGES = 9;
    /**
     * Upload size limit of a picture, in kilobytes.
     */
    private static final long MAX_IMAGE_KB = 500;

    private EditText titleEdit;
    private EditText contentEdit;
    private LinearLayout imagesLayout;
    private ImageView videoThumbView;
    private ImageView addImageView;

    private int type;
    private String videoPath;
    private String videoThumbPath;
    private CircleDetailEntity.Data.TopicsData topic;
    /**
     * Pictures of the edited post that stay, by address, and pictures picked here, by file.
     */
    private final ArrayList<String> remoteImages = new ArrayList<>();
    private final ArrayList<String> localImages = new ArrayList<>();
    private String pendingTitle;
    private String pendingContent;
    private boolean posting;
    private boolean posted;

    public static void start(Context context, int type, String videoPath, CircleDetailEntity.Data.TopicsData topic) {
        Intent intent = new Intent(context, IssueActivity.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("intent_entity", topic);
        context.startActivity(intent);
    }

    public static void launch(Context context, int type, String videoPath, CircleDetailEntity.Data.TopicsData topic) {
        start(context, type, videoPath, topic);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("intent_type", 0);
        videoPath = getIntent().getStringExtra("video_path");
        topic = (CircleDetailEntity.Data.TopicsData) getIntent().getSerializableExtra("intent_entity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue);
    }

    @Override
    protected void initHeader() {
        setCommonTitle(type == TYPE_REEDIT ? " • 编辑帖子" : " • 发帖");
        setCommonLeft(R.drawable.home_navigation_back, "", this::onBackClick);
        setCommonRight("发布", this::onSubmitClick);
    }

    @Override
    protected void initWidget() {
        titleEdit = (EditText) findViewById(R.id.issue_title);
        contentEdit = (EditText) findViewById(R.id.issue_content);
        imagesLayout = (LinearLayout) findViewById(R.id.issue_images);
        videoThumbView = (ImageView) findViewById(R.id.issue_video_thumb);
        addImageView = (ImageView) findViewById(R.id.issue_add_image);
        addImageView.setOnClickListener(this::onAddImageClick);
    }

    @Override
    protected void setWidgetState() {
        if (type == TYPE_REEDIT && topic != null) {
            titleEdit.setText(topic.title);
            contentEdit.setText(topic.content);
            if (isVideoTopic()) {
                addImageView.setVisibility(View.GONE);
                videoThumbView.setVisibility(View.VISIBLE);
                ImageLoader2.load(this, topic.imageList.get(0).thumbUrl, R.drawable.issue_select_image_bg,
                        R.drawable.issue_select_image_bg, videoThumbView);
            } else if (topic.imageList != null) {
                for (CircleDetailEntity.Data.TopicsData.ImageList image : topic.imageList) {
                    remoteImages.add(image.fileUrl);
                }
            }
        } else {
            contentEdit.setText(PrefUtil.getPref(contentDraftKey, ""));
        }
        if (type == TYPE_VIDEO) {
            addImageView.setVisibility(View.GONE);
            videoThumbView.setVisibility(View.VISIBLE);
            Observable.just(videoPath)
                    .map(this::saveVideoFrame)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(this::showVideoFrame, IssueActivity::ignoreFrameError);
        }
        // Pictures handed over by the old picker, as an array of paths.
        Object[] selected = (Object[]) getIntent().getSerializableExtra("selectPhoto");
        if (selected != null) {
            for (Object path : selected) {
                localImages.add(String.valueOf(path));
            }
        }
        showImages();
    }

    private boolean isVideoTopic() {
        return topic.imageList != null && !topic.imageList.isEmpty() && "video".equals(topic.imageList.get(0).type);
    }

    /**
     * A frame of the video, saved as the post's cover; an empty path when none can be read.
     */
    String saveVideoFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime();
            String saved = FileUtil.saveBitmap(frame, new File(getCacheDir(), "issue").getAbsolutePath(), "video_cover.jpg");
            return saved == null ? "" : saved;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    void showVideoFrame(String path) {
        videoThumbPath = path;
        if (!TextUtils.isEmpty(path)) {
            ImageLoader2.load(this, "file://" + path, videoThumbView);
        }
    }

    /**
     * A video without a readable frame is posted without a cover.
     */
    static void ignoreFrameError(Throwable throwable) {
    }

    private void showImages() {
        imagesLayout.removeAllViews();
        List<String> addresses = new ArrayList<>(remoteImages);
        for (String path : localImages) {
            addresses.add("file://" + path);
        }
        for (String address : addresses) {
            View item = View.inflate(this, R.layout.issue_select_image, null);
            ImageLoader2.load(this, address, R.drawable.issue_select_image_bg, R.drawable.issue_select_image_bg,
                    (ImageView) item.findViewById(R.id.issue_select_images));
            imagesLayout.addView(item);
        }
    }

    void onAddImageClick(View view) {
        if (remoteImages.size() >= MAX_IMAGES) {
            ToastUtil.showToast("最多只能上传" + MAX_IMAGES + "张图片");
            return;
        }
        IssueStoragePermissionHelper.requestStoragePermission(this);
    }

    /**
     * Opens the picker with the pictures picked so far already chosen; its result replaces them.
     */
    void launchImagePicker() {
        ArrayList<BaseMedia> selected = new ArrayList<>();
        for (String path : localImages) {
            selected.add(new ImageMedia("", path));
        }
        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG))
                .withIntent(this, BoxingActivity.class, selected)
                .start(this, REQUEST_PICK_IMAGES);
    }

    void showPictureRationale(PermissionRequest request) {
        DialogHelper.showAlert(this, getResources().getString(R.string.picture_request_permisson));
    }

    void onPicturePermissionDenied() {
        DialogHelper.showAlert(this, getResources().getString(R.string.picture_request_permisson));
    }

    void onPicturePermissionNeverAsk() {
        DialogHelper.showAlert(this, getResources().getString(R.string.picture_request_permisson));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        IssueStoragePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Pictures beyond the 9 a post may carry, counting the kept ones, are dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGES && resultCode == RESULT_OK) {
            localImages.clear();
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null) {
                for (BaseMedia media : medias) {
                    if (remoteImages.size() + localImages.size() < MAX_IMAGES) {
                        localImages.add(media.getPath());
                    }
                }
            }
            showImages();
        }
    }

    /**
     * Title and text are required. The files are uploaded in order, then the post is sent with
     * their keys.
     */
    void onSubmitClick(View view) {
        if (posting) {
            return;
        }
        pendingTitle = titleEdit.getText().toString().trim();
        pendingContent = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pendingTitle)) {
            ToastUtil.showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(pendingContent)) {
            ToastUtil.showToast("请输入内容");
            return;
        }
        if (!UserManager2.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        posting = true;
        setEnableFalse();
        showProgressBar("正在发布", false);
        List<String> files = new ArrayList<>();
        if (type == TYPE_VIDEO) {
            files.add(videoPath);
            if (!TextUtils.isEmpty(videoThumbPath)) {
                files.add(videoThumbPath);
            }
        } else {
            files.addAll(localImages);
        }
        Observable.from(files)
                .concatMap(this::upload)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(IssueListCallback.create(this), IssueErrorCallback.create(this));
    }

    /**
     * Uploads one file and gives its key; pictures go up as a compressed copy.
     */
    private Observable<String> upload(String path) {
        File file = new File(path);
        if (type != TYPE_VIDEO) {
            try {
                file = new ImageCompressor(this).compress(file, MAX_IMAGE_KB);
            } catch (IOException e) {
                return Observable.error(e);
            }
        }
        return RetrofitClient.getInstance().getIssueServiceCommon()
                .uploadAvatar(new TypedFile("multipart/form-data", file))
                .flatMap(IssueActivity::keyOf);
    }

    static Observable<String> keyOf(AvatarEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.key)) {
            return Observable.error(new IOException("no key for the uploaded file"));
        }
        return Observable.just(entity.key);
    }

    void onUploadError(Throwable throwable) {
        endPosting();
        ToastUtil.showToast("文件上传失败");
    }

    /**
     * Builds the post from the keys: a video with its cover, or the kept and the new pictures.
     */
    void onImagesUploaded(List<String> keys) {
        JsonObject body = new JsonObject();
        body.addProperty("authorId", UserManager2.getInstance().getUserId());
        body.addProperty("authorNick", UserManager2.getInstance().getNickName());
        body.addProperty("title", pendingTitle);
        body.addProperty("content", pendingContent);
        JsonArray imageList = new JsonArray();
        if (type == TYPE_VIDEO) {
            JsonObject video = new JsonObject();
            video.addProperty("type", "video");
            video.addProperty("fileUrl", keys.get(0));
            video.addProperty("thumbUrl", keys.size() > 1 ? keys.get(1) : "");
            imageList.add(video);
        } else if (type == TYPE_REEDIT && topic != null && isVideoTopic()) {
            for (CircleDetailEntity.Data.TopicsData.ImageList item : topic.imageList) {
                JsonObject video = new JsonObject();
                video.addProperty("type", item.type);
                video.addProperty("fileUrl", item.fileUrl);
                video.addProperty("thumbUrl", item.thumbUrl);
                imageList.add(video);
            }
        } else {
            List<String> addresses = new ArrayList<>(remoteImages);
            addresses.addAll(keys);
            for (String address : addresses) {
                JsonObject image = new JsonObject();
                image.addProperty("type", "image");
                image.addProperty("fileUrl", address);
                imageList.add(image);
            }
        }
        // An edit always sends the list, so removed pictures go; a new post only when it has one.
        if (imageList.size() > 0 || type == TYPE_REEDIT) {
            body.add("imageList", imageList);
        }
        Observable.just(type)
                .flatMap(IssueJsonFunction.create(this, body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(IssueEntityCallback.create(this), IssueThrowableCallback.create(this));
    }

    /**
     * An edit replaces the post it was opened with; anything else is a new post in the circle's
     * section.
     */
    Observable<BaseEntity> submitTopic(JsonObject body, Integer type) {
        if (type == TYPE_REEDIT && topic != null) {
            return RetrofitClient.getInstance().getIssueService().reeditPost(String.valueOf(topic.topicId), body);
        }
        return RetrofitClient.getInstance().getIssueService().getIssue(AppConfig.defaultSectionId, body);
    }

    /**
     * oper_code 1 is success: the draft is cleared and the screen closes. Otherwise the server's
     * message shows and the post can be sent again.
     */
    void onPostResult(BaseEntity entity) {
        endPosting();
        if (entity.oper_code == 1) {
            posted = true;
            PrefUtil.putPref(contentDraftKey, "");
            ToastUtil.showToast(type == TYPE_REEDIT ? "修改成功" : "发布成功");
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.showToast(TextUtils.isEmpty(entity.message) ? "发布失败" : entity.message);
        }
    }

    void onPostError(Throwable throwable) {
        endPosting();
        ToastUtil.showToast("网络错误");
    }

    private void endPosting() {
        posting = false;
        setEnableTrue();
        dismissProgressBar();
    }

    void onBackClick(View view) {
        finish();
    }

    /**
     * A new post's text is kept while it is being written; an edit keeps no draft.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!posted && type != TYPE_REEDIT) {
            PrefUtil.putPref(contentDraftKey, contentEdit.getText().toString());
        }
    }
}
