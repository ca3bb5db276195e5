package com.evtedor.college;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * This class provides an interface for external save / load behavior
 */

class ExternalFileManager {
    private File baseDir;
    private String folderPath;

    /**
     * Files live under Android/data/com.evtedor.college/ on external storage. The constructor
     * creates that folder and ignores whether this succeeded.
     */
    ExternalFileManager() {
        baseDir = new File(String.valueOf(Environment.getExternalStorageDirectory()));
        folderPath = "Android/data/com.evtedor.college/";

        ensureDirectory(folderPath);
    }

    private static boolean ensureDirectory(String path) {
        File dir = new File(String.valueOf(Environment.getExternalStorageDirectory()), path);
        return dir.exists() || dir.mkdirs();
    }

    /**
     * Returns false only on IOException. Any other exception propagates.
     */
    boolean saveObject(Source source, String path) {
        File file = new File(baseDir, folderPath + path);
        boolean result = true;

        try {
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            sink.writeAll(source); // Write data to the file
            sink.flush(); // Flush the file
            sink.close(); // Close the output stream

        } catch (IOException e) {
            result = false;
        }
        return result;
    }

    boolean deleteFile(String path) {
        // Returns false when the file does not exist or cannot be removed.
        return getFile(path).delete();
    }

    boolean saveBytes(byte[] bytes, String path) {
        File file = new File(baseDir, folderPath + path);
        boolean result = false;

        // The stream is also closed when a write fails.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // The bytes are written as they are, so pictures stay intact too.
            outputStream.write(bytes); // Write data to the file
            outputStream.flush(); // Flush the file
            outputStream.close(); // Close the output stream
            // Set only once the file is closed, so a failed flush or close returns false.
            result = true;

        } catch (Exception e) {
            // Any failure leaves the result false
        }
        return result;
    }

    /**
     * Returns the File object for the specified path
     */
    File getFile(String path) {
        return new File(baseDir, folderPath + path);
    }
}
