// Stand-in for LeanCloud's server side: a local store of objects in the app's private storage.
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

// Layout under context.getFilesDir()/avoscloud/: <className>.json (a JSON array of objects),
// files/ (AVFile copies) and currentUser (the logged-in user's objectId).
final class Store {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, LinkedHashMap<String, JSONObject>> tables = new HashMap<>();
    private static Context context;
    private static Handler main;

    private Store() {
    }

    // Called by AVOSCloud.initialize: forget everything held in memory and read again from disk.
    static synchronized void reset(Context c) {
        context = c == null ? null : (c.getApplicationContext() != null ? c.getApplicationContext() : c);
        tables.clear();
        AVUser.resetCurrent();
        AVInstallation.reset();
    }

    static synchronized File dir() {
        if (context == null) return null;
        File d = new File(context.getFilesDir(), "avoscloud");
        if (!d.isDirectory()) d.mkdirs();
        return d;
    }

    static File filesDir() {
        File d = dir();
        if (d == null) return null;
        File f = new File(d, "files");
        if (!f.isDirectory()) f.mkdirs();
        return f;
    }

    private static LinkedHashMap<String, JSONObject> table(String cls) {
        LinkedHashMap<String, JSONObject> t = tables.get(cls);
        if (t != null) return t;
        t = new LinkedHashMap<>();
        File d = dir();
        String text = d == null ? null : readText(new File(d, cls + ".json"));
        if (text != null) {
            try {
                JSONArray arr = new JSONArray(text);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    t.put(o.getString("objectId"), o);
                }
            } catch (JSONException e) {
                android.util.Log.w("AVOSCloud", "unreadable store file for " + cls, e);
            }
        }
        tables.put(cls, t);
        return t;
    }

    private static void write(String cls) {
        File d = dir();
        if (d == null) return;
        JSONArray arr = new JSONArray();
        for (JSONObject o : table(cls).values()) arr.put(o);
        writeText(new File(d, cls + ".json"), arr.toString());
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized JSONObject get(String cls, String id) {
        JSONObject o = id == null ? null : table(cls).get(id);
        return o == null ? null : copy(o);
    }

    static synchronized List<JSONObject> all(String cls) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : table(cls).values()) out.add(copy(o));
        return out;
    }

    /**
     * Unlike the hosted backend, which keeps rows on its servers and runs its hooks there, this
     * stub writes the row only to the app's private file and runs the hook code at once, on the
     * caller's thread, while the store's lock is held.
     */
    static synchronized void put(String cls, String id, JSONObject o) {
        boolean isNew = table(cls).put(id, copy(o)) == null;
        write(cls);
        CloudCode.changed(cls, o, isNew ? 1 : 0);
    }

    static synchronized boolean delete(String cls, String id) {
        JSONObject had = table(cls).remove(id);
        if (had != null) {
            write(cls);
            CloudCode.changed(cls, had, -1);
        }
        return had != null;
    }

    static synchronized String currentUserId() {
        File d = dir();
        String s = d == null ? null : readText(new File(d, "currentUser"));
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    static synchronized void setCurrentUserId(String id) {
        File d = dir();
        if (d == null) return;
        File f = new File(d, "currentUser");
        if (id == null) f.delete();
        else writeText(f, id);
    }

    static String newId() {
        byte[] b = new byte[12];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static void post(Runnable r) {
        synchronized (Store.class) {
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }

    private static SimpleDateFormat isoFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    static String iso(Date d) {
        return d == null ? null : isoFormat().format(d);
    }

    static Date parseIso(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return isoFormat().parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    static String readText(File f) {
        if (!f.isFile()) return null;
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    static void writeText(File f, String text) {
        File tmp = new File(f.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + f, e);
        }
        if (!tmp.renameTo(f)) {
            f.delete();
            tmp.renameTo(f);
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }
}
