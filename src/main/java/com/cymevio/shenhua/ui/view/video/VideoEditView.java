/*
 * Lets the user pick a clip of a local video: a horizontal strip of thumbnails scrolls under a
 * RangeSeekBar, and the selected window plus the strip's scroll offset give startTime and endTime
 * in milliseconds, returned by getChoosedTimePoint. loadVideo reads the duration, lays out the
 * strip and seek bar, starts thumbnail extraction on a worker, and a second later starts playback
 * in the VideoView. While playing, a ticker that runs once a second sends playback back to
 * startTime after endTime, and a marker icon moves linearly across the seek bar for the
 * selection's length. Scrolling the strip or dragging the seek bar pauses, seeks and resumes
 * playback, coordinated through shared flags such as isSeeking.
 */
package com.cymevio.shenhua.ui.view.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.cymevio.shenhua.R;
import com.cymevio.shenhua.entity.VideoThumbEntity;
import com.cymevio.shenhua.ui.adapter.video.VideoThumbAdapter;
import com.cymevio.shenhua.util.DensityUtils;
import com.cymevio.shenhua.util.FileUtil;
import com.cymevio.shenhua.util.video.ThumbExtractor;
import com.cymevio.shenhua.util.video.ThumbLoadListener;

import java.io.File;
import java.util.List;

public class VideoEditView extends FrameLayout {

    /**
     * Used only inside initViews to read the duration, and released there.
     */
    private MediaMetadataRetriever retriever;
    private int screenWidth; // 屏幕宽度（像素）
    /**
     * In milliseconds, read from the file's metadata; 0 when the value cannot be parsed.
     */
    private long duration; // 视频长度

    private RecyclerView thumbList; // 缩略图列表
    private RangeSeekBar seekBar; // 拖动条
    private VideoView videoView; // 视频加载器
    private ImageView positionIcon; // 定位标记
    private VideoThumbAdapter thumbAdapter;

    /**
     * Bound to the looper of the thread that builds this view; progressTicker reposts itself every
     * 1000 ms until removeCallbacks stops it.
     */
    private Handler handler = new Handler();
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            onProgressTick();
            handler.postDelayed(progressTicker, 1000);
        }
    };

    private File videoFile; // 选择的视频文件
    private long startTime; // 开始时间
    private long endTime; // 结束时间
    /**
     * Only acts as a non-zero gate for resuming when focus returns; resumePlayback itself does not
     * seek to it.
     */
    private long savedPosition; // 保存的位置
    /**
     * While true, a completed seek does not restart playback (see the seek-complete listener in
     * startPlayback).
     */
    private boolean isSeeking; // 是否是拖动进度条

    //为了实现定位标尺的匀速滚动效果
    private ValueAnimator animator; // 定位标记移动动画值
    /**
     * Set in setupTimeline as duration ÷ strip width; turns strip scroll pixels into scrollOffset.
     */
    private float msPerPixel; //每pixel代表的实际时间
    /**
     * Set in setupTimeline as screen width ÷ selection length.
     */
    private float pixelsPerMs; //每ms代表的实际px
    private boolean isUserScrolling; // 是否是用户滚动
    private ThumbExtractor thumbTask; // 截取缩略图线程
    private int touchSlop;
    /**
     * Scroll position at the last accepted scroll; small moves are measured against it.
     */
    private int lastScrollX;
    private String thumbCacheDir;

    /**
     * Time that the strip's scroll adds to both seek-bar values to give startTime and endTime.
     */
    private long scrollOffset = 0; //滚动的时间差

    public VideoEditView(@NonNull Context context) {
        this(context, null);
    }

    public VideoEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoEditView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Losing focus while playing remembers the position and pauses; otherwise savedPosition
        // becomes startTime, so with a selection starting at 0 nothing resumes on return.
        if (!hasWindowFocus) {
            if (videoView != null && videoView.isPlaying()) {
                savedPosition = videoView.getCurrentPosition();
                pausePlayback();
            } else {
                savedPosition = startTime;
            }
        } else {
            // Regaining focus restarts playback only when savedPosition is non-zero.
            if (videoView != null && savedPosition != 0) {
                resumePlayback();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticker and the marker animation, and flags thumbnail extraction to cancel,
        // before the view leaves the window.
        handler.removeCallbacks(progressTicker);
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }
        cancelThumbs();
        super.onDetachedFromWindow();
    }

    public void loadVideo(final File file, Context context){
        // A missing file only shows a toast; nothing is inflated.
        if (file == null || !file.exists()){
            Toast.makeText(getContext(), "视频路径不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        this.videoFile = file;

        // Order matters: initViews inflates the layout and sets duration and screenWidth, which
        // the two setup steps read. Playback starts after a 1000 ms delay.
        initViews(context);
        setupThumbList(context);
        setupTimeline(context);
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPlayback(file.getAbsolutePath());
            }
        }, 1000);
    }

    /**
     * Returns {startTime, endTime} in ms, with the strip's scroll offset already included.
     */
    public long[] getChoosedTimePoint() {
        return new long[]{startTime, endTime};
    }

    public void cancelThumbs() {
        // Only raises the extractor's cancelled flag; whether the work stops is up to
        // ThumbExtractor.
        if (null != thumbTask) {
            thumbTask.cancelled = true;
        }
    }


    private void initViews(Context context) {
        // Inflated with attachToRoot true, so the layout's children become this view's own.
        LayoutInflater.from(context).inflate(R.layout.view_videoedit, this, true);

        thumbList = findViewById(R.id.video_thumb_listview);
        seekBar = findViewById(R.id.timeLineBar);
        videoView = findViewById(R.id.video_loader);
        positionIcon = findViewById(R.id.positionIcon);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        if (null != videoFile && videoFile.exists()){
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoFile.getAbsolutePath());

            screenWidth = DensityUtils.getScreenWidth(context);

            try {
                // A missing duration key yields null, which Long.valueOf also rejects with
                // NumberFormatException, leaving duration at 0; the retriever is released either
                // way.
                duration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (NumberFormatException e) {
                duration = 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    Log.w("VideoEditView", "retriever release failed", e);
                }
            }

        } else {
            Toast.makeText(getContext(), "视频路径不存在哦", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupThumbList(Context context) {
        // Each thumbnail is an eighth of the screen width minus 48 px; on a 1080 px screen that is
        // 129 px.
        thumbAdapter = new VideoThumbAdapter(context, (DensityUtils.getScreenWidth(context) - 48) / 8);
        thumbList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        thumbList.setAdapter(thumbAdapter);

        thumbList.addOnScrollListener(new ScrollListener());

        int mSeekBarRealWidth = seekBar.getSeekbarWidth();
        android.widget.RelativeLayout.LayoutParams layoutParams =
                new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                        android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Insets the strip by three eighths of the seek bar's width on each side; with an 800 px
        // bar that is 300 px per side.
        layoutParams.leftMargin = mSeekBarRealWidth * 3 / 8;
        layoutParams.rightMargin = mSeekBarRealWidth * 3 / 8;
        thumbList.setLayoutParams(layoutParams);
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        public ScrollListener() {}

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Any non-idle state marks a seek in progress; playback pauses only when the last
            // onScrolled judged the movement to be the user's.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isSeeking = false;
            } else {
                isSeeking = true;
                if (isUserScrolling && videoView != null && videoView.isPlaying()) {
                    pausePlayback();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            isSeeking = false;
            int scrollX = getScrollXDistance();

            //滑过的距离太短，属于无效滑动。
            if (Math.abs(lastScrollX - scrollX) < touchSlop) {
                // lastScrollX is not updated on this path, so several small moves add up until
                // together they pass touchSlop.
                isUserScrolling = false;
                return;
            } else {
                isUserScrolling = true;
            }
            //初始状态
            if (scrollX == -DensityUtils.dpToPx(getContext(), 0.0F)) {
                scrollOffset = 0;
            } else {
                if (videoView != null && videoView.isPlaying()) {
                    pausePlayback();
                }

                isSeeking = true;
                // The offset is msPerPixel times the scroll plus the dpToPx term from the check
                // above: if that sum is 200 px at 50 ms per pixel, the offset is 10,000 ms, and a
                // selected 2,000–12,000 ms becomes 12,000–22,000 ms, with endTime capped at
                // duration.
                scrollOffset = (long) (msPerPixel * (scrollX + DensityUtils.dpToPx(getContext(), 0.0F)));
                Log.d("time", msPerPixel + "///////////" + scrollX + "---" + scrollOffset);
                startTime = seekBar.getSelectedMinValue() + scrollOffset;
                endTime = seekBar.getSelectedMaxValue() + scrollOffset;

                if (endTime > duration) { // 结束时间不超过视频长度
                    endTime = duration;
                }

                // isSeeking is true here, so playback stays stopped once this seek completes.
                videoView.seekTo((int) startTime);
                Log.d("seekBar", "seekBar.getSelectedMaxValue" + seekBar.getSelectedMaxValue() + "///////////" + scrollX + "---" + startTime + "----" + endTime);
            }
            lastScrollX = scrollX;
        }
    }

    // 水平滑动了多少px
    private int getScrollXDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) thumbList.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemWidth = firstVisibleChildView.getWidth();
        // Assumes every item shares the first visible item's width: item 3, 135 px wide with its
        // left edge at −40, gives 3 × 135 + 40 = 445 px. Needs at least one laid-out item.
        return (position) * itemWidth - firstVisibleChildView.getLeft();
    }

    private void setupTimeline(Context context) {
        boolean aboveMinTime = false;
        long vFileDuration = duration;

        int thumbNailWidth = DensityUtils.getScreenWidth(context) / 8;
        int numThumbs;
        int timelineWidth; // 缩略图列表总宽度
        // Up to 15 s the whole video fits one screen as 8 thumbnails and the seek bar covers all
        // of it; longer videos get 8 thumbnails per 15 s and a seek bar fixed at 0–15,000 ms, with
        // the strip scrolling over the rest. Example: 60,000 ms gives 32 thumbnails and a strip 4
        // screens wide.
        if (vFileDuration <= 15 * 1000) { // 不超过15秒的视频
            numThumbs = 8;
            timelineWidth = screenWidth;
        } else {
            numThumbs = (int) (vFileDuration * 1.0f / 15000 * 8);
            timelineWidth = screenWidth / 8 * numThumbs;
            aboveMinTime = true;
        }

        if (aboveMinTime) {
            seekBar.setRange(0, 15_000);
            seekBar.setSelectedMinValue(0L);
            seekBar.setSelectedMaxValue(15_000L);
        } else {
            seekBar.setRange(0, vFileDuration);
            seekBar.setSelectedMinValue(0L);
            seekBar.setSelectedMaxValue(vFileDuration);
        }
        seekBar.setMin_cut_time(3_000);
        seekBar.setNotifyWhileDragging(true);
        seekBar.setOnRangeSeekBarChangeListener(new SeekListener());

        //计算每像素代表的时间
        msPerPixel = duration * 1.0f / timelineWidth * 1.0f;

        thumbCacheDir = FileUtil.getThumbCacheDir(context);

        int width = thumbNailWidth;
        int total = numThumbs;
        // thumbTask is assigned here, before the worker runs.
        final ThumbExtractor task = new ThumbExtractor(width, total);
        thumbTask = task;
        com.bilibili.boxing.utils.BoxingExecutor.getInstance().runWorker(new Runnable() {
            @Override
            public void run() {
                // Extracts thumbnails across the whole duration on a worker thread; results reach
                // ThumbCallback.
                task.extract(videoFile.getAbsolutePath(), thumbCacheDir, 0, duration, new ThumbCallback());
            }
        });

        // The initial selection matches the seek bar's starting range.
        startTime = 0;
        if (aboveMinTime) {
            endTime = 15_000;
        } else {
            endTime = vFileDuration;
        }
        // For msPerPixel above, a 60,000 ms video on a 1080 px screen spans 135 × 32 = 4,320 px,
        // about 13.9 ms per pixel; here a 0–15,000 ms selection gives 1080 ÷ 15,000 = 0.072 px per
        // ms.
        pixelsPerMs = screenWidth * 1.0f / (endTime - startTime);
    }

    private void startPlayback(String path) {
        videoView.setVideoPath(path);
        // Every completed seek restarts playback while isSeeking is clear, so releasing a handle
        // or the ticker's loop-back seek resumes playing, while an active drag does not.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (!isSeeking) {
                            resumePlayback();
                        }
                    }
                });
            }
        });
        // Starts at once; the prepared listener only adds the seek handling.
        resumePlayback();
    }

    private class SeekListener implements RangeSeekBar.OnRangeSeekBarChangeListener {
        @Override
        public void onRangeSeekBarChanged(RangeSeekBar seekBar, long minValue, long maxValue, int status, boolean isBegin, RangeSeekBar.Thumb activeThumb) {
            Log.d("OnRangeSeekBar", minValue + " " + maxValue + " " + scrollOffset);
            // Seek bar values are relative to the visible window, so adding scrollOffset gives
            // times within the video.
            startTime = scrollOffset + minValue;
            endTime = scrollOffset + maxValue;

            switch (status) {
                // Status 0 pauses playback.
                case 0:
                    isSeeking = false;
                    pausePlayback();
                    break;

                // Status 1 clears isSeeking before seeking to the new start, so the seek's
                // completion restarts playback from there.
                case 1:
                    isSeeking = false;
                    videoView.seekTo((int) startTime);
                    break;

                // Status 2 sets isSeeking and previews the time under whichever handle moved,
                // without resuming.
                case 2:
                    isSeeking = true;
                    videoView.seekTo((int) (activeThumb == RangeSeekBar.Thumb.MIN ? startTime : endTime));
                    break;
                default:break;
            }
        }
    }

    private void resumePlayback() {
        videoView.start();
        positionIcon.clearAnimation();
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }
        animatePositionIcon();
        // Removing first keeps a single ticker chain even when resume is called repeatedly.
        handler.removeCallbacks(progressTicker);
        handler.post(progressTicker);
    }

    private void pausePlayback() {
        // Clearing isSeeking means the next completed seek restarts playback.
        isSeeking = false;

        if (null != videoView && videoView.isPlaying()) {
            videoView.pause();
            handler.removeCallbacks(progressTicker);
        }

        // The marker is hidden while paused and shown again by animatePositionIcon.
        if (positionIcon.getVisibility() == View.VISIBLE) {
            positionIcon.setVisibility(View.GONE);
        }
        positionIcon.clearAnimation();
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }
    }

    private void onProgressTick() {
        // Compares milliseconds. The 1 s tick can add up to a second of lag.
        if (videoView.getCurrentPosition() >= endTime) {
            // The loop-back seek, once complete, can also call resumePlayback through the
            // seek-complete listener, which restarts the marker again.
            videoView.seekTo((int) startTime);
            positionIcon.clearAnimation();
            if (null != animator && animator.isRunning()) {
                animator.cancel();
            }

            animatePositionIcon();
        }
    }

    private void animatePositionIcon() {

        if (positionIcon.getVisibility() == View.GONE) {
            positionIcon.setVisibility(View.VISIBLE);
        }
        final android.widget.RelativeLayout.LayoutParams positionLayoutParam = (android.widget.RelativeLayout.LayoutParams) positionIcon.getLayoutParams();

        int startPixel = (int) ((startTime - scrollOffset) * pixelsPerMs);
        int endPixel = (int) ((endTime - scrollOffset) * pixelsPerMs);

        final int[] seekBarPosition = seekBar.getSeekBarPosition();

        // The scrollOffset terms cancel, so the marker crosses from the seek bar's first to its
        // second reported position in endTime − startTime ms; a 12,000–22,000 ms selection gives
        // 10,000 ms.
        animator = ValueAnimator.ofInt(seekBarPosition[0], seekBarPosition[1]).setDuration(endTime - scrollOffset - (startTime - scrollOffset));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Moves the marker through its left margin, which is why its params are cast to
                // RelativeLayout params above.
                positionLayoutParam.leftMargin = (int) animation.getAnimatedValue();
                positionIcon.setLayoutParams(positionLayoutParam);
            }
        });
        animator.start();
    }

    private class ThumbCallback implements ThumbLoadListener {
        @Override
        public void onThumbsLoaded(@Nullable List<VideoThumbEntity> list) {
            // Null or empty results are ignored; otherwise the thumbnails are appended to the
            // strip.
            if (null != list && list.size() > 0) {
                thumbAdapter.addThumbs(list);
            }
        }
    }

}
