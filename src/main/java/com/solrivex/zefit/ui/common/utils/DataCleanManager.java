/*
 * Deletes everything inside the cache, external cache, databases, shared_prefs and files
 * directories, then inside each extra path. The top directories themselves are kept, and any
 * folder below them named avoscloud survives with all of its contents.
 */
package com.solrivex.zefit.ui.common.utils;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's local data: caches, databases, shared preferences, files and any given paths.
 */
public class DataCleanManager {

    /**
     * Folder of the files directory where the backend replacement keeps its objects. It stands for
     * the server, which a local clean never touches, so it is kept.
     */
    private static final String BACKEND_DIR = "avoscloud";

    public static void cleanApplicationData(Context context, String... filePaths) {
        File dataDir = new File(context.getApplicationInfo().dataDir);
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        deleteContents(new File(dataDir, "databases"));
        deleteContents(new File(dataDir, "shared_prefs"));
        deleteContents(context.getFilesDir());
        for (String path : filePaths) {
            deleteContents(new File(path));
        }
    }

    private static void deleteContents(File dir) {
        // A null directory, a plain file or an unreadable folder lists as null and is skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (BACKEND_DIR.equals(file.getName())) {
                    // The name is matched at every depth, and continue also skips deleting the
                    // folder itself.
                    continue;
                }
                // The contents go first because File.delete removes only empty directories.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
