package com.cymevio.shenhua.util.video;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

public class VideoClipper {
    public static void clip(String srcPath, File outFile, long start, long end) throws IOException {
        clipVideo(srcPath, outFile, start, end);
    }

    /**
     * 裁剪视频
     *
     * @param srcPath 源文件路径
     * @param outFile 输出文件
     * @param start   单位毫秒
     * @param end     结束位置
     */
    public static void clipVideo(final String srcPath, final File outFile, final long start,
                                 final long end) throws FileNotFoundException, IOException {

        //Build new Movie
        Movie movie = com.googlecode.mp4parser.authoring.container.mp4.MovieCreator.build(srcPath);
        // Tracks are taken out and the movie emptied, so the output holds only the cut tracks
        // added below.
        List<Track> tracks = movie.getTracks();
        movie.setTracks(new LinkedList<Track>());


        // Milliseconds are converted to seconds, e.g. 2,500 ms becomes 2.5.
        double startTime1 = start / 1000.0;
        double endTime1 = end / 1000.0;

        boolean timeCorrected = false;

        // Here we try to find a track that has sync samples. Since we can only start decoding
        // at such a sample we SHOULD make sure that the start of the new fragment is exactly
        // such a frame
        for (Track track : tracks) {
            // The times found here are then applied to every track, including tracks without sync
            // samples.
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                if (timeCorrected) {
                    // This exception here could be a false positive in case we have multiple tracks
                    // with sync samples at exactly the same positions. E.g. a single movie containing
                    // multiple qualities of the same video (Microsoft Smooth Streaming file)

                    throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                }
                // Start moves back to a sync sample at or before it, and end moves forward to one
                // after it. With syncs at 0, 2 and 4 s, a cut at 3 s gives start 2 and end 4.
                startTime1 = alignToSyncSample(track, startTime1, false);
                endTime1 = alignToSyncSample(track, endTime1, true);
                timeCorrected = true;
            }
        }

        for (Track track : tracks) {
            long currentSample = 0;
            double currentTime = 0;
            double lastTime = -1;
            long startSample1 = -1;
            long endSample1 = -1;

            // startSample1 ends as the last sample starting at or before startTime1, and
            // endSample1 the same for endTime1. With 0.5 s samples and a start of 2.0, that is
            // sample 4.
            for (int i = 0; i < track.getSampleDurations().length; i++) {
                long delta = track.getSampleDurations()[i];
                // The currentTime > lastTime check skips samples that start at the same time as
                // the one before.
                if (currentTime > lastTime && currentTime <= startTime1) {
                    // current sample is still before the new starttime
                    startSample1 = currentSample;

                }

                if (currentTime > lastTime && currentTime <= endTime1) {
                    // current sample is after the new start time and still before the new endtime
                    endSample1 = currentSample;


                }
                lastTime = currentTime;
                currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
                currentSample++;
            }
            movie.addTrack(new com.googlecode.mp4parser.authoring.tracks.AppendTrack(new CroppedTrack(track, startSample1, endSample1)));
        }

        writeMovie(outFile, movie);

    }

    private static double alignToSyncSample(Track track, double cutHere, boolean next) {
        double[] timeOfSyncSamples = new double[track.getSyncSamples().length];
        long currentSample = 0;
        double currentTime = 0;
        for (int i = 0; i < track.getSampleDurations().length; i++) {
            long delta = track.getSampleDurations()[i];
            // binarySearch gives a defined result only on an ascending array.
            if (java.util.Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
                // samples always start with 1 but we start with zero therefore +1
                timeOfSyncSamples[java.util.Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
            }
            currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
            currentSample++;

        }
        double previous = 0;
        for (double timeOfSyncSample : timeOfSyncSamples) {
            if (timeOfSyncSample > cutHere) {
                if (next) {
                    return timeOfSyncSample;
                } else {
                    return previous;
                }
            }
            previous = timeOfSyncSample;
        }
        // A cut past every sync sample returns the last sync time in both directions.
        return timeOfSyncSamples[timeOfSyncSamples.length - 1];
    }

    private static void writeMovie(File outFile, Movie movie) throws IOException {
        if (!outFile.exists()) {
            outFile.createNewFile();
        }
        com.coremedia.iso.boxes.Container mp4 = new com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder().build(movie);

        /* 保存到文件 */
        FileChannel fc = new RandomAccessFile(outFile, "rw").getChannel();
        try {
            fc.truncate(0);
            mp4.writeContainer(fc);
        } finally {
            fc.close();
        }
    }

}
