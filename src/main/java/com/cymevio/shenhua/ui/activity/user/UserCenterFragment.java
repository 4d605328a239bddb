/*
 * Shows the current user's profile page as a pull-to-refresh list backed by
 * UserCenterRecyclerAdapter, with a MultiStateView switching between loading, content and error.
 * Each reload zips three requests into a UserCombineInfo and fetches the message count separately,
 * while load-more pages further topics using lastTimestamp as a cursor. An avatar change runs
 * camera or album pick, crop, compression, a timer that waits for the compressed path, the upload,
 * then a profile save that updates the adapter's portrait. Topic deletion comes in from the item
 * listener, calls the server and removes the matching topic from the adapter's data. Each network
 * stream runs on the io scheduler and delivers to the main thread.
 */
package com.cymevio.shenhua.ui.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing.utils.ImageCompressor;
import com.google.gson.JsonObject;
import com.kennyc.view.MultiStateView;
import com.cymevio.imageselector.ui.BoxingActivity;
import com.cymevio.shenhua.R;
import com.cymevio.shenhua.config.ClubApp;
import com.cymevio.shenhua.entity.BaseEntity;
import com.cymevio.shenhua.entity.MessageEntity;
import com.cymevio.shenhua.entity.circle.CircleHomeLoadEntity;
import com.cymevio.shenhua.entity.issue.AvatarEntity;
import com.cymevio.shenhua.entity.user.ModificationDataEntity;
import com.cymevio.shenhua.entity.user.UserCombineInfo;
import com.cymevio.shenhua.entity.user.UserInfoCount;
import com.cymevio.shenhua.net.RetrofitClient;
import com.cymevio.shenhua.ui.adapter.user.UserCenterRecyclerAdapter;
import com.cymevio.shenhua.ui.common.BaseFragment;
import com.cymevio.shenhua.ui.util.utils.BitmapUtils;
import com.cymevio.shenhua.ui.util.utils.ToastUtils;
import com.cymevio.shenhua.ui.view.xrecyclerview.XRecyclerView;
import com.cymevio.shenhua.util.DialogHelper;
import com.cymevio.shenhua.util.EmptyUtils;
import com.cymevio.shenhua.util.FileUtil;
import com.cymevio.shenhua.util.ToastUtil;
import com.cymevio.shenhua.util.UserManager2;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.PermissionRequest;
import retrofit.mime.TypedFile;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCenterFragment extends BaseFragment {
    private UserCenterRecyclerAdapter adapter;
    /**
     * Handle to the compressed-image polling timer. onImageReady and onTimerError unsubscribe it,
     * and each compressAndUpload call replaces it.
     */
    private Subscription timerSubscription;
    /**
     * Polling period in milliseconds, used as both initial delay and period, so the first check
     * comes 500 ms after the timer starts.
     */
    private int refreshInterval = 500;
    /**
     * Output location handed to the camera in onCamera. Request code 1 in onActivityResult crops
     * from it and stops early if it was never set.
     */
    private Uri cameraUri;
    /**
     * Paging cursor for load-more: the timestamp of the last topic shown, as a string. It stays
     * null until a page arrives whose last topic has a non-empty timestamp, and it keeps its old
     * value when a page's last topic has none.
     */
    private String lastTimestamp;

    /**
     * Both views are filled by UserCenterFragment$$ViewBinder.
     */
    @Bind(R.id.user_center_multistate)
    MultiStateView mMultiStateView;
    @Bind(R.id.fragment_user_center_recyclerview)
    XRecyclerView mRecyclerView;

    public static UserCenterFragment newInstance() {
        UserCenterFragment fragment = new UserCenterFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-down reloads the profile and the message count; pull-up loads the next topic page,
        // as defined in loadingListener.
        mRecyclerView.setLoadingListener(loadingListener);
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new UserCenterRecyclerAdapter(getActivity(), 51);
        // Item actions from the adapter go to itemActionListener, whose delete path ends in
        // deleteTopic.
        adapter.setListener(itemActionListener);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again, making the same pair of requests
        // as onResume.
        if (!hidden) {
            loadUserInfo(UserManager2.getInstance().getUserId());
            loadMessageCount(UserManager2.getInstance().getUserId());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * onRefresh does not touch lastTimestamp itself; onUserInfoLoaded may reset it from the first
     * page. onLoadMore passes the fixed flag "history" with the current cursor.
     */
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadUserInfo(UserManager2.getInstance().getUserId());
            loadMessageCount(UserManager2.getInstance().getUserId());
        }

        @Override
        public void onLoadMore() {
            loadUserTopics(UserManager2.getInstance().getUserId(), "history", lastTimestamp);
        }
    };

    /**
     * UserCenterItemActionListener holds this fragment, and its delete dialog reaches deleteTopic
     * through UserCenterTopicDeleteListener.
     */
    private UserCenterRecyclerAdapter.UserCenterListener itemActionListener = new UserCenterItemActionListener(this);

    /**
     * Handles three request codes used in this flow: 1 from the camera intent in onCamera, 2 from
     * the UCrop screen started in case 1, and 3 from the Boxing picker in onAlbum. A result that
     * is not RESULT_OK, including a cancel, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        ImageMedia image;
        switch (requestCode) {
            case 1:
                if (null == cameraUri) {
                    return;
                }
                // createFile exceptions are only printed and leave dirExist false, so the
                // storage-denied toast shows and no crop starts.
                boolean dirExist = false;
                try {
                    dirExist = BoxingFileHelper.createFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shenhua/cropImage");
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!dirExist) {
                    Toast.makeText(getActivity(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Crop destination: a file in the cropImage directory on external storage, named
                // after the current millisecond count plus ".jpg".
                Uri path = new Uri.Builder().scheme("file")
                        .appendPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shenhua/cropImage")
                        .appendPath(String.format(Locale.CHINA, "%s.jpg", System.currentTimeMillis()))
                        .build();
                // Cropped output is capped at 300 by 300 pixels and uses PNG compression, and the
                // toolbar, status bar and active widgets share one color.
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                options.withMaxResultSize(300, 300);
                options.setActiveWidgetColor(Color.parseColor("#014893"));
                options.setToolbarColor(Color.parseColor("#014893"));
                options.setStatusBarColor(Color.parseColor("#014893"));
                UCrop.of(cameraUri, path)
                        .withOptions(options)
                        .start(getActivity(), 2);

                MediaScannerConnection.scanFile(mActivity, new String[]{BitmapUtils.getImageDirectory()},
                        null, null);
                break;
            case 2:
                // A null intent and a UCrop error both end with the crop-failure toast and no
                // upload.
                if (data == null) {
                    ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_crop_image), Toast.LENGTH_SHORT);
                    return;
                }
                Throwable cropError = UCrop.getError(data);
                if (cropError != null) {
                    ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.error_crop_image), Toast.LENGTH_SHORT);
                    return;
                }
                Uri resultUri = UCrop.getOutput(data);
                // The size is read from the file on disk and turned into a decimal string, the
                // type the builder's setSize takes here.
                String fileSize = "" + new File(resultUri.getPath()).length();
                image = new ImageMedia.Builder("-1", resultUri.getPath()).setSize(fileSize).build();

                compressAndUpload(image);
                break;
            case 3:
                // The picker runs in SINGLE_IMG mode, so only the first result is read, and a
                // result that is not an ImageMedia is skipped.
                List<BaseMedia> medias = Boxing.getResult(data);
                BaseMedia media = medias.get(0);
                if (media instanceof ImageMedia) {
                    image = (ImageMedia) media;
                    // A reported size of 0 is replaced by the file's length before compression.
                    if (image.getSize() == 0) {
                        fileSize = "" + new File(((ImageMedia) media).getPath()).length();
                        image.setSize(fileSize);
                    }
                    compressAndUpload(image);
                }
                break;
        }
    }

    /**
     * Compresses into the compressImage directory on external storage, or with a compressor built
     * from the activity context when that directory can't be created. EXIF data is removed only
     * when compress reports success.
     */
    private void compressAndUpload(ImageMedia imageMedia) {
        boolean dirExist = false;
        try {
            dirExist = BoxingFileHelper.createFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shenhua/compressImage");
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (dirExist) {
            if (imageMedia.compress(new ImageCompressor(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shenhua/compressImage")), 1024)) {
                imageMedia.removeExif();
            }
        } else {
            if (imageMedia.compress(new ImageCompressor(getActivity()), 1024)) {
                imageMedia.removeExif();
            }
        }
        // Without a compressed path no timer starts. The polling below uploads only after
        // getCompressPath is non-empty.
        if (TextUtils.isEmpty(imageMedia.getCompressPath())) {
            ToastUtil.showToast("图片处理失败");
            return;
        }

        // 定时检查压缩后的图片路径，就绪后上传
        timerSubscription = Observable.interval(refreshInterval, refreshInterval, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(time -> onImageReady(imageMedia, time), this::onTimerError);
    }

    /**
     * 图片准备好
     */
    private void onImageReady(ImageMedia image, Long time) {
        // Runs on the main thread, the same thread on which compressAndUpload assigned
        // timerSubscription, so the field is already set when a tick arrives. Once a compressed
        // path exists, it starts the upload and cancels the timer to stop further ticks.
        if (!TextUtils.isEmpty(image.getCompressPath())) {
            uploadAvatar(image.getCompressPath());
            if (!timerSubscription.isUnsubscribed()) {
                timerSubscription.unsubscribe();
            }
        }
    }

    /**
     * A timer error only cancels polling, so no upload happens and no message is shown.
     */
    final void onTimerError(Throwable e1) {
        if (!timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(final String s) {
        final ProgressDialog progessDialog = DialogHelper.getInstance().showProgressDialog(getActivity(), "上传头像中...", true, false);
        // The helper may return a dialog that is already showing, and in that case show is
        // skipped.
        if (progessDialog.isShowing()) {
        } else {
            progessDialog.show();
        }

        File avatar = new File(s);
        // The file goes up as a multipart form part. The path is passed on so the local file can
        // be deleted after the profile save succeeds.
        TypedFile avatarFile = new TypedFile("multipart/form-data", avatar);
        RetrofitClient
                .getInstance()
                .getIssueServiceCommon()
                .uploadAvatar(avatarFile)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(avatarEntity -> onAvatarUploaded(progessDialog, s, avatarEntity),
                        throwable -> onAvatarUploadFailed(progessDialog, throwable));
    }

    /**
     * Dismisses the dialog first so it closes on every successful response. The profile is saved
     * only when the response and its key are non-empty, and the key becomes the portrait for the
     * current user id.
     */
    private void onAvatarUploaded(ProgressDialog progessDialog, String filePath, AvatarEntity avatarEntity) {
        progessDialog.dismiss();
        if (!EmptyUtils.isEmpty(avatarEntity) && !EmptyUtils.isEmpty(avatarEntity.key)) {
            JsonObject infoMap = new JsonObject();
            infoMap.addProperty("id", UserManager2.getInstance().getUserId());
            infoMap.addProperty("portrait", avatarEntity.key);
            saveUserInfo(infoMap, avatarEntity.key, filePath);
        }
    }

    /**
     * Error path of uploadAvatar: closes the progress dialog and shows a network-error toast.
     */
    static void onAvatarUploadFailed(ProgressDialog progessDialog, Throwable throwable) {
        progessDialog.dismiss();
        ToastUtil.showToast("网络错误");
    }

    /**
     * A response goes to onAvatarSaved with the same key and file path, and a failure goes to
     * onNetworkError.
     */
    private void saveUserInfo(JsonObject info, final String portrait, final String filePath) {
        RetrofitClient.getInstance().getCommonServiceDefault().putUserInfo(info)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(modify -> onAvatarSaved(portrait, filePath, modify), UserCenterFragment::onNetworkError);
    }

    /**
     * A non-empty success flag makes the adapter show the new portrait key and deletes the
     * uploaded local file, with deletion errors only printed. Otherwise the server's message is
     * shown, and an empty response does nothing.
     */
    private void onAvatarSaved(String portrait, String filePath, ModificationDataEntity modify) {
        if (!EmptyUtils.isEmpty(modify)) {
            if (!EmptyUtils.isEmpty(modify.success)) {
                adapter.setPortrait(portrait);
                try {
                    FileUtil.deleteFile(new File(filePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(modify.message);
            }
        }
    }

    static void onNetworkError(Throwable throwable) {
        ToastUtil.showToast("网络错误");
    }

    /**
     * 删除帖子Request
     */
    final void deleteTopic(String topicId, String authorId, String reason, int position) {
        JsonObject entity = new JsonObject();
        entity.addProperty("authorId", authorId);
        entity.addProperty("deleteReason", reason);
        // Called from UserCenterTopicDeleteListener. The body carries the author id and reason,
        // and onDeleteTopicResult matches the result back by topicId.
        RetrofitClient.getInstance().getCircleService().deleteTopic(topicId, entity)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onDeleteTopicResult(topicId, result), UserCenterFragment::onDeleteError);
    }

    private void onDeleteTopicResult(String topicId, BaseEntity result) {
        // A null combined info or topic list makes this handler end without a toast, because
        // NullPointerException and IndexOutOfBoundsException are caught silently.
        try {
            // Only oper_code 1 counts as success; any other value shows the delete-failed toast.
            if (result.oper_code == 1) {
                UserCombineInfo combine = adapter.getCombineInfo();
                // Only the first topic whose id string matches is removed. The break right after
                // remove is needed because continuing a for-each loop after removing from its list
                // can throw ConcurrentModificationException.
                for (CircleHomeLoadEntity.Data.TopicsData topic : combine.circleHomeLoadEntity.data.data) {
                    if (topicId.equals(topic.topicId + "")) {
                        combine.circleHomeLoadEntity.data.data.remove(topic);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.delete_success), Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToast(ClubApp.getInstance().getAppContext(), getString(R.string.delete_failed), Toast.LENGTH_SHORT);
            }
        } catch (NullPointerException e) {
        } catch (IndexOutOfBoundsException e) {
        }
    }

    static void onDeleteError(Throwable e) {
        ToastUtil.showToast("网络错误");
    }

    private void loadMessageCount(String userId) {
        // ignoreError drops failures, so the adapter keeps whatever message count it already had.
        RetrofitClient.getInstance().getSystemService().getMessageCount(userId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessageLoaded, UserCenterFragment::ignoreError);
    }

    private void onMessageLoaded(MessageEntity messageEntity) {
        // Only a response with oper_code 1 and non-null data updates the adapter.
        if (messageEntity.oper_code == 1 && messageEntity.data != null) {
            adapter.setMessageEntity(messageEntity);
        }
    }

    static void ignoreError(Throwable e) {
    }

    private void loadUserInfo(String userId) {
        // zip waits for one result from each of the three requests and builds a UserCombineInfo
        // through combineUserInfo. If any request fails or the combiner throws, showErrorState
        // runs instead of onUserInfoLoaded.
        Observable.zip(
                RetrofitClient.getInstance().getCommonService().getSignins(userId),
                RetrofitClient.getInstance()
                        .getCommonService()
                        .postOtherInfo(userId, new JsonObject()),
                RetrofitClient.getInstance().getCircleService().getUserTopic(userId),
                UserCenterFragment::combineUserInfo)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoLoaded, this::showErrorState);
    }

    static UserCombineInfo combineUserInfo(JsonObject userInfo, UserInfoCount count, CircleHomeLoadEntity list) {
        // Only the errCode integer of the first response is kept. If the key is missing, get
        // returns null and getAsInt throws, and zip delivers that as an error.
        UserCombineInfo combine = new UserCombineInfo(userInfo.get("errCode").getAsInt(), count, list);
        return combine;
    }

    private void onUserInfoLoaded(UserCombineInfo combine) {
        try {
            // The content state is set before the data checks, so a result with no topics still
            // shows the list.
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // When the first page has topics and the last one has a non-empty timestamp, that
            // timestamp becomes the cursor. For example, a last topic stamped 1500 makes the next
            // onLoadMore send "1500".
            if (combine != null && combine.circleHomeLoadEntity != null
                    && combine.circleHomeLoadEntity.data != null && combine.circleHomeLoadEntity.data.data != null
                    && combine.circleHomeLoadEntity.data.data.size() > 0
                    && !EmptyUtils.isEmpty(combine.circleHomeLoadEntity.data.data.get(combine.circleHomeLoadEntity.data.data.size() - 1).timestamp)) {
                lastTimestamp = combine.circleHomeLoadEntity.data.data.get(combine.circleHomeLoadEntity.data.data.size() - 1).timestamp + "";
            }
            adapter.setCombineInfo(combine);
            // Ends the pull-to-refresh indicator that onRefresh started.
            mRecyclerView.refreshComplete();
        } catch (NullPointerException e) {
        }
    }

    final void showErrorState(Throwable e) {
        // Any failure of the zipped load shows the error view, and its retry button calls retry.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @OnClick(R.id.btnRetry)
    void retry() {
        // Shows the loading view and repeats only the zipped profile load; the message count is
        // not requested again here.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadUserInfo(UserManager2.getInstance().getUserId());
    }

    /**
     * 分页请求用户发帖信息
     */
    private void loadUserTopics(String userId, String flag, String timestamp) {
        // Asks for the next topic page with the "history" flag and the current cursor, and results
        // are appended through onTopicsLoaded.
        RetrofitClient.getInstance()
                .getCircleService()
                .getUserTopic(userId, flag, timestamp)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTopicsLoaded, this::onTopicsLoadError);
    }

    private void onTopicsLoaded(CircleHomeLoadEntity data) {
        // An empty page appends nothing and leaves the cursor as it was. A non-empty page is
        // appended, and the cursor moves to its last topic's timestamp when that timestamp is
        // non-empty.
        if (!EmptyUtils.isEmpty(data.data)
                && !EmptyUtils.isEmpty(data.data.data)) {
            adapter.addTopics(data.data.data);
            if (!EmptyUtils.isEmpty(data.data.data.get(data.data.data.size() - 1).timestamp)) {
                lastTimestamp = data.data.data.get(data.data.data.size() - 1).timestamp + "";
            }
        }
        // The load-more footer is finished on both this success path and in onTopicsLoadError.
        mRecyclerView.loadMoreComplete();
    }

    final void onTopicsLoadError(Throwable throwable) {
        mRecyclerView.loadMoreComplete();
    }


    void showPickImageDialog() {
        // Offers album or camera; cancelling the dialog does nothing.
        DialogHelper.getInstance().showPhotographDialog(mActivity, "在相册中选取", "拍照", new DialogHelper.PhotoListener() {
            @Override
            public void onCamera() {
                Intent startCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Passing cameraUri as EXTRA_OUTPUT makes the camera write the full photo there,
                // and request code 1 then crops from it.
                cameraUri = BitmapUtils.createImageUri();
                startCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(startCamera, 1);
            }

            @Override
            public void onAlbum() {
                boolean dirExist = false;
                try {
                    dirExist = BoxingFileHelper.createFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shenhua/cropImage");
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // This is the same storage check as the camera path: without the cropImage
                // directory, the picker is never opened.
                if (!dirExist) {
                    Toast.makeText(getActivity(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri desUri = new Uri.Builder().scheme("file")
                        .appendPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shenhua/cropImage")
                        .appendPath(String.format(Locale.CHINA, "%s.jpg", System.currentTimeMillis()))
                        .build();
                // Boxing picks and crops to desUri with a 300 by 300 cap. It is started from this
                // fragment with request code 3, which onActivityResult handles by compressing and
                // uploading the first result.
                Boxing.of(new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                        .withCropOption(new BoxingCropOption(desUri)
                                .withMaxResultSize(300, 300)))
                        .withIntent(getActivity(), BoxingActivity.class)
                        .start(UserCenterFragment.this, 3);
            }

            @Override
            public void onPhotoCancel() {

            }
        });
    }

    void showCameraPermissionRationale(final PermissionRequest request) {
        // All three permission callbacks show the same camera-permission alert.
        DialogHelper.showAlert(getActivity(), getResources().getString(R.string.camera_request_permisson));
    }

    void onCameraPermissionDenied() {
        DialogHelper.showAlert(getActivity(), getResources().getString(R.string.camera_request_permisson));
    }

    void onStoragePermissionDenied() {
        DialogHelper.showAlert(getActivity(), getResources().getString(R.string.camera_request_permisson));
    }

    //권한이 부여되었을때의 결과확인
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserCenterFragmentPermissionsDispatcher.onRequestPermissionsResult(UserCenterFragment.this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the zipped profile data and the message count, the same pair that
        // onHiddenChanged and onRefresh request.
        loadUserInfo(UserManager2.getInstance().getUserId());
        loadMessageCount(UserManager2.getInstance().getUserId());
    }
}
