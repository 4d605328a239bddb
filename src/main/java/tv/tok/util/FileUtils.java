/*
 * Byte-stream and file helpers that copy, read, write and delete. copyStream is the core loop:
 * copyFile and readBytes open the streams, hand them to it, and close them in finally blocks
 * through closeQuietly, while readFile and writeFile add UTF-8 text on top of the byte paths.
 */
package tv.tok.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileUtils {
    /**
     * Copies until end of stream in 8 KB chunks, writing only the count each read returned; it
     * closes neither stream, so the caller owns both.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static void copyFile(File source, File destination) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            // The output is opened inside the input's try, so if it cannot be opened the input is
            // still closed by the outer finally.
            OutputStream out = new FileOutputStream(destination);
            try {
                copyStream(in, out);
            } finally {
                closeQuietly(out);
            }
        } finally {
            closeQuietly(in);
        }
    }

    public static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyStream(in, out);
            // Each chunk is collected in memory, so the whole file is held at once; an empty file
            // gives a zero-length array.
            return out.toByteArray();
        } finally {
            closeQuietly(in);
        }
    }

    public static String readFile(File file) throws IOException {
        // Bytes are decoded as UTF-8 whatever the file holds.
        return new String(readBytes(file), "UTF-8");
    }

    public static void writeFile(String contents, File file) throws IOException {
        // FileOutputStream creates the file or truncates an existing one, so the old contents are
        // replaced, not appended to.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(contents.getBytes("UTF-8"));
        } finally {
            closeQuietly(out);
        }
    }

    /** Deletes a file or a whole folder; a missing path is fine. */
    public static void deleteRecursively(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion
        // there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Runs after the children are gone, as a folder can only be deleted when empty; the result
        // is ignored, so a failure passes silently.
        file.delete();
    }

    /**
     * A null closeable is skipped and any IOException from close is dropped.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
