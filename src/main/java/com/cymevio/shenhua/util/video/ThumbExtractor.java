/*
 * Samples evenly spaced frames from a span of a video, scales each to a fixed width and saves it
 * as a JPEG. Each result goes to a listener through BoxingExecutor.runUI. extract blocks, so it
 * runs on a worker thread, and setting cancelled from another thread stops it before the next
 * frame. The thumbs list serves as a one-item staging buffer between addThumb and the listener.
 */
package com.cymevio.shenhua.util.video;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.support.annotation.WorkerThread;

import com.cymevio.shenhua.entity.VideoThumbEntity;
import com.cymevio.shenhua.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

@WorkerThread
public class ThumbExtractor {
    private int thumbWidth;
    private int thumbCount;
    /**
     * Volatile, so a write from another thread is seen by the loop. Nothing resets it, so once
     * set, this instance stops for good.
     */
    public volatile boolean cancelled;

    List<VideoThumbEntity> thumbs;

    public ThumbExtractor(int thumbWidth, int thumbCount) {
        this.thumbWidth = thumbWidth;
        this.thumbCount = thumbCount;
        thumbs = new ArrayList<>();
    }

    public void extract(String videoPath, String outFileFile,
                        long start, long end, final ThumbLoadListener listener) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
        mediaMetadataRetriever.setDataSource(videoPath);

        long duration = end - start;
        // thumbCount must be positive; zero throws ArithmeticException here. For example, 0 to
        // 10,000 ms with 5 thumbs gives an interval of 2000 and frames at 0, 2000, 4000 and 6000.
        long interval = duration / thumbCount;
        for (int i = 0; i < thumbCount; i++) {
            if (cancelled) {
                break;
            }

            long time = start + i * interval;
            if (i != thumbCount - 1) {
                String outFile = saveFrame(mediaMetadataRetriever, time, outFileFile);
                addThumb(outFile, time);
            } else {
                // When frames are more than a second apart, the last one is taken 800 ms before
                // end; otherwise it is taken at end. For example, an interval of 2000 gives 9200,
                // and an interval of 1000 gives 10,000.
                if (interval > 1000) {
                    String outFile = saveFrame(mediaMetadataRetriever, end - 800, outFileFile);
                    addThumb(outFile, end - 800);

                } else {
                    String outFile = saveFrame(mediaMetadataRetriever, end, outFileFile);
                    addThumb(outFile, end);
                }
            }

            if (listener != null) {
                // After each add the list holds one item, which is copied and then cleared, so the
                // listener gets one thumb per call. Without a listener the list keeps growing.
                if (thumbs.size() == 1) {
                    final List<VideoThumbEntity> loaded = new ArrayList<>(thumbs);
                    thumbs.clear();
                    com.bilibili.boxing.utils.BoxingExecutor.getInstance().runUI(new Runnable() {
                        @Override
                        public void run() {

                            listener.onThumbsLoaded(loaded);
                        }
                    });
                }
            }

        }
        } finally {
        try { mediaMetadataRetriever.release(); } catch (java.io.IOException e) { }  // release() declares IOException from API 29 on
        }

    }

    private String saveFrame(MediaMetadataRetriever mediaMetadataRetriever, long startMs, String outFileFile) {
        // getFrameAtTime takes microseconds, hence the × 1000. CLOSEST_SYNC picks the nearest sync
        // frame, so the image may come from a slightly different time. A null frame yields a null
        // path, which addThumb still records.
        Bitmap frame = mediaMetadataRetriever.getFrameAtTime(startMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        String thumbSavePath = null;
        if (frame != null) {
            Bitmap zoomFrame = scaleBitmap(frame);

            // The current-time prefix keeps file names distinct across runs that sample the same
            // time.
            String outFileName = System.currentTimeMillis() + "_" + startMs + ".jpeg";
            thumbSavePath = FileUtil.saveBitmap(zoomFrame, outFileFile, outFileName);

            if (zoomFrame != null && !zoomFrame.isRecycled()) {
                zoomFrame.recycle();
            }
        }
        return thumbSavePath;
    }

    private void addThumb(String outFile, long startMs) {
        VideoThumbEntity videoThumbEntity = new VideoThumbEntity(outFile, startMs);
        if (thumbs != null) {

            thumbs.add(videoThumbEntity);
        }
    }


    private Bitmap scaleBitmap(Bitmap origin) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();

        // A uniform scale keeps the aspect ratio. For example, 1280×720 with a thumbWidth of 160
        // gives a scale of 0.125 and a 160×90 bitmap. The source bitmap is recycled afterwards.
        float scale = (thumbWidth * 1.0f) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }

}
