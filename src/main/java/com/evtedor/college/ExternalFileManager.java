package com.evtedor.college;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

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
    boolean saveObject(b.s obj, String path) {
        File file = new File(baseDir, folderPath + path);
        boolean result = true;

        try {
            b.d sink = b.l.a(b.l.b(file));
            sink.a(obj); // Write data to the file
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

        try {
            OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file));
            // Bytes are decoded and re-encoded with the platform default charset.
            osw.write(new String(bytes)); // Write data to the file
            // The result is set before flush and close, so a failure in either still returns true.
            result = true;
            osw.flush(); // Flush the file
            osw.close(); // Close the output stream

        } catch (Exception e) {
            // Failures before the write leave the result false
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
