package com.solrivex.zefit.ui.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears what the app keeps on the device: caches, databases, shared preferences and private
 * files, plus any extra paths given.
 */
public class DataCleanManager {

    /**
     * Folder under the files dir where the local backend keeps its objects. It stands in for the
     * server, so clearing the app's data leaves it.
     */
    private static final String BACKEND_DIR = "avoscloud";

    public static void cleanApplicationData(Context context, String... filePaths) {
        deleteChildren(context.getCacheDir(), null);
        deleteChildren(context.getExternalCacheDir(), null);
        deleteChildren(new File(context.getApplicationInfo().dataDir, "databases"), null);
        deleteChildren(new File(context.getApplicationInfo().dataDir, "shared_prefs"), null);
        deleteChildren(context.getFilesDir(), BACKEND_DIR);
        if (filePaths != null) {
            for (String path : filePaths) {
                if (path != null) {
                    deleteChildren(new File(path), null);
                }
            }
        }
    }

    /**
     * Deletes everything inside dir, keeping dir itself and the child named keep.
     */
    private static void deleteChildren(File dir, String keep) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (!child.getName().equals(keep)) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            deleteChildren(file, null);
        }
        file.delete();
    }
}
