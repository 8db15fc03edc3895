// Stand-in for LeanCloud's AVFile: a file copied into the app's private storage, addressed by a file:// URL.
package com.avos.avoscloud;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AVFile {
    private final String name;
    private String url;
    private File local;

    AVFile(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public static AVFile withFile(String name, File file) throws IOException {
        if (file == null || !file.isFile()) throw new IOException("no such file: " + file);
        AVFile f = new AVFile(name, null);
        File dir = Store.filesDir();
        if (dir == null) {
            f.local = file;
            return f;
        }
        String safe = name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        f.local = new File(dir, Store.newId() + "_" + safe);
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(f.local)) {
            Store.copy(in, out);
        }
        return f;
    }

    public String getName() {
        return name;
    }

    public void save() throws AVException {
        if (url != null) return;
        if (local == null || !local.isFile()) throw new AVException(AVException.OTHER_CAUSE, "File data is missing.");
        // No upload: the URL is the local copy, whereas LeanCloud's uploads and returns a hosted
        // URL.
        url = "file://" + local.getAbsolutePath();
    }

    public void saveInBackground(final SaveCallback cb) {
        AVException err = null;
        try {
            save();
        } catch (AVException e) {
            err = e;
        }
        final AVException e = err;
        if (cb != null) Store.post(() -> cb.done(e));
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl(boolean scaleToFit, int width, int height) {
        // Ignores the size arguments; LeanCloud's builds a resized-image URL.
        return url;
    }
}
