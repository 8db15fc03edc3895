// Stand-in for LeanCloud's AVObject: a working local replacement that keeps data in the app's private storage.
package com.avos.avoscloud;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVObject implements Parcelable {
    private static final int DEPTH = 4;

    String className;
    String objectId;
    Date createdAt;
    Date updatedAt;
    final Map<String, Object> fields = new LinkedHashMap<>();
    private final Set<String> removed = new HashSet<>();
    // Keys put since the last save: a stored row gets only these, as the SDK sends only changed keys.
    private final Set<String> changed = new HashSet<>();
    // A pointer read from the store whose fields are loaded on first use.
    boolean hollow;

    public AVObject(String className) {
        this.className = className;
    }

    public static AVObject create(String className) {
        return instantiate(className);
    }

    static AVObject instantiate(String className) {
        if ("_User".equals(className)) return new AVUser();
        if ("_Installation".equals(className)) return new AVInstallation();
        return new AVObject(className);
    }

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public Date getCreatedAt() {
        load();
        return createdAt;
    }

    public Date getUpdatedAt() {
        load();
        return updatedAt;
    }

    void load() {
        if (!hollow) return;
        hollow = false;
        JSONObject j = Store.get(className, objectId);
        if (j != null) fill(j);
    }

    public void put(String key, Object value) {
        load();
        fields.put(key, value);
        changed.add(key);
        removed.remove(key);
    }

    public void remove(String key) {
        load();
        fields.remove(key);
        removed.add(key);
    }

    public Object get(String key) {
        if ("objectId".equals(key)) return objectId;
        load();
        if ("createdAt".equals(key)) return createdAt;
        if ("updatedAt".equals(key)) return updatedAt;
        return fields.get(key);
    }

    public boolean has(String key) {
        return get(key) != null;
    }

    public boolean containsKey(String key) {
        return get(key) != null;
    }

    public String getString(String key) {
        Object v = get(key);
        return v instanceof String ? (String) v : null;
    }

    public int getInt(String key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public Number getNumber(String key) {
        Object v = get(key);
        return v instanceof Number ? (Number) v : null;
    }

    public boolean getBoolean(String key) {
        Object v = get(key);
        return v instanceof Boolean && (Boolean) v;
    }

    public Date getDate(String key) {
        Object v = get(key);
        return v instanceof Date ? (Date) v : null;
    }

    @SuppressWarnings("unchecked")
    public <T extends AVObject> T getAVObject(String key) {
        Object v = get(key);
        return v instanceof AVObject ? (T) v : null;
    }

    public AVFile getAVFile(String key) {
        Object v = get(key);
        return v instanceof AVFile ? (AVFile) v : null;
    }

    public JSONObject getJSONObject(String key) {
        Object v = get(key);
        if (v instanceof JSONObject) return (JSONObject) v;
        if (v instanceof String) {
            try {
                return new JSONObject((String) v);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    // ---- saving and deleting ----

    void saveNow() throws AVException {
        load();
        boolean isNew = objectId == null || Store.get(className, objectId) == null;
        if (objectId == null) objectId = Store.newId();
        for (Object v : new ArrayList<>(fields.values())) {
            if (v instanceof AVObject) {
                AVObject o = (AVObject) v;
                if (o.objectId == null) o.saveNow();
            } else if (v instanceof AVFile) {
                ((AVFile) v).save();
            }
        }
        beforeSave();
        JSONObject stored = isNew ? null : Store.get(className, objectId);
        if (stored == null) stored = new JSONObject();
        Date now = new Date();
        if (isNew) createdAt = createdAt == null ? now : createdAt;
        else createdAt = Store.parseIso(stored.optString("createdAt", null));
        updatedAt = now;
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (!isNew && !changed.contains(e.getKey())) continue;
            if (e.getValue() == null) stored.remove(e.getKey());
            else jput(stored, e.getKey(), encode(e.getValue(), 0));
        }
        for (String k : removed) stored.remove(k);
        jput(stored, "className", className);
        jput(stored, "objectId", objectId);
        jput(stored, "createdAt", Store.iso(createdAt));
        jput(stored, "updatedAt", Store.iso(updatedAt));
        Store.put(className, objectId, stored);
        removed.clear();
        changed.clear();
        afterSave(isNew);
    }

    void beforeSave() throws AVException {
    }

    void afterSave(boolean isNew) {
    }

    static AVException trySave(AVObject o) {
        try {
            o.saveNow();
            return null;
        } catch (Exception e) {
            return AVException.wrap(e);
        }
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    /**
     * Saves synchronously on the calling thread before returning, and only the callback is posted;
     * LeanCloud's SDK does the save on a background thread and returns at once.
     */
    public void saveInBackground(final SaveCallback callback) {
        final AVException e = trySave(this);
        if (callback != null) Store.post(() -> callback.done(e));
    }

    /**
     * Saves at once, just as saveInBackground does; LeanCloud's SDK instead queues the save and
     * runs it when the network allows.
     */
    public void saveEventually() {
        saveInBackground(null);
    }

    public void saveEventually(SaveCallback callback) {
        saveInBackground(callback);
    }

    /**
     * The row is removed synchronously on the calling thread and only the callback is posted,
     * whereas LeanCloud's SDK sends the delete from a background thread.
     */
    public void deleteInBackground(final DeleteCallback callback) {
        final AVException e = objectId == null ? new AVException(AVException.MISSING_OBJECT_ID, "Missing object id.") : null;
        if (e == null) Store.delete(className, objectId);
        if (callback != null) Store.post(() -> callback.done(e));
    }

    // ---- JSON ----

    static void jput(JSONObject j, String key, Object value) {
        try {
            j.put(key, value);
        } catch (JSONException e) {
            try {
                j.put(key, JSONObject.NULL);
            } catch (JSONException ignored) {
            }
        }
    }

    // store == true: the stored form (pointers only, password kept); false: toString's form.
    JSONObject toJSON(boolean store, int depth) {
        JSONObject j = new JSONObject();
        jput(j, "className", className);
        jput(j, "objectId", objectId);
        jput(j, "createdAt", Store.iso(createdAt));
        jput(j, "updatedAt", Store.iso(updatedAt));
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (!store && "_User".equals(className) && "password".equals(e.getKey())) continue;
            if (e.getValue() != null) jput(j, e.getKey(), encode(e.getValue(), store ? 0 : depth - 1));
        }
        return j;
    }

    static Object encode(Object v, int depth) {
        if (v instanceof AVObject) {
            AVObject o = (AVObject) v;
            if (depth > 0) o.load();
            JSONObject j = depth > 0 && !o.hollow ? o.toJSON(false, depth) : new JSONObject();
            jput(j, "__type", "Pointer");
            jput(j, "className", o.className);
            jput(j, "objectId", o.objectId);
            return j;
        }
        if (v instanceof AVFile) {
            JSONObject j = new JSONObject();
            jput(j, "__type", "File");
            jput(j, "name", ((AVFile) v).getName());
            jput(j, "url", ((AVFile) v).getUrl());
            return j;
        }
        if (v instanceof Date) {
            JSONObject j = new JSONObject();
            jput(j, "__type", "Date");
            jput(j, "iso", Store.iso((Date) v));
            return j;
        }
        if (v instanceof Collection) {
            JSONArray a = new JSONArray();
            for (Object x : (Collection<?>) v) a.put(encode(x, depth));
            return a;
        }
        if (v instanceof Map) {
            JSONObject j = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) jput(j, String.valueOf(e.getKey()), encode(e.getValue(), depth));
            return j;
        }
        if (v instanceof Number || v instanceof Boolean || v instanceof String
                || v instanceof JSONObject || v instanceof JSONArray) return v;
        if (v instanceof Enum) return ((Enum<?>) v).name();
        return String.valueOf(v);
    }

    static Object decode(Object v) {
        if (v == null || v == JSONObject.NULL) return null;
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(decode(a.opt(i)));
            return list;
        }
        if (!(v instanceof JSONObject)) return v;
        JSONObject j = (JSONObject) v;
        String type = j.optString("__type", "");
        if ("Date".equals(type)) return Store.parseIso(j.optString("iso", null));
        if ("File".equals(type)) return new AVFile(j.optString("name", null), j.optString("url", null));
        if ("Pointer".equals(type) || "Object".equals(type)) {
            AVObject o = instantiate(j.optString("className", null));
            o.fill(j);
            o.hollow = j.length() <= 3 && o.objectId != null;
            return o;
        }
        return j;
    }

    void fill(JSONObject j) {
        if (j.has("className")) className = j.optString("className");
        objectId = j.optString("objectId", objectId);
        createdAt = Store.parseIso(j.optString("createdAt", null));
        updatedAt = Store.parseIso(j.optString("updatedAt", null));
        Iterator<String> it = j.keys();
        while (it.hasNext()) {
            String k = it.next();
            if (k.equals("className") || k.equals("objectId") || k.equals("createdAt")
                    || k.equals("updatedAt") || k.equals("__type")) continue;
            fields.put(k, decode(j.opt(k)));
        }
    }

    static AVObject fromJSON(JSONObject j) {
        AVObject o = instantiate(j.optString("className", null));
        o.fill(j);
        return o;
    }

    public static AVObject parseAVObject(String text) throws Exception {
        return fromJSON(new JSONObject(text));
    }

    @Override
    public String toString() {
        load();
        return toJSON(false, DEPTH).toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AVObject) || objectId == null) return false;
        AVObject o = (AVObject) other;
        return objectId.equals(o.objectId) && String.valueOf(className).equals(String.valueOf(o.className));
    }

    @Override
    public int hashCode() {
        return objectId == null ? System.identityHashCode(this) : (className + "/" + objectId).hashCode();
    }

    // ---- Parcelable: the object travels as its toString() ----

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toString());
    }

    public static final Creator<AVObject> CREATOR = new Creator<AVObject>() {
        @Override
        public AVObject createFromParcel(Parcel source) {
            try {
                return parseAVObject(source.readString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public AVObject[] newArray(int size) {
            return new AVObject[size];
        }
    };
}
