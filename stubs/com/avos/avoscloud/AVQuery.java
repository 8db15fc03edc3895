// Stand-in for LeanCloud's AVQuery: filters, sorts, skips and limits the objects kept in the local store.
package com.avos.avoscloud;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AVQuery<T extends AVObject> {
    public enum CachePolicy {
        IGNORE_CACHE, CACHE_ONLY, NETWORK_ONLY, CACHE_ELSE_NETWORK, NETWORK_ELSE_CACHE, CACHE_THEN_NETWORK
    }

    private interface Condition {
        boolean test(AVObject o);
    }

    private static final Pattern DELETE = Pattern.compile(
            "\\s*delete\\s+from\\s+(\\w+)\\s+where\\s+objectId\\s*=\\s*\\?\\s*;?\\s*", Pattern.CASE_INSENSITIVE);

    private final String className;
    private final List<Condition> conditions = new ArrayList<>();
    private final List<String> order = new ArrayList<>(); // "+key" ascending, "-key" descending
    private List<AVQuery<T>> alternatives;
    private int limit = 100;
    private int skip;

    public AVQuery(String className) {
        this.className = className;
    }

    public static <T extends AVObject> AVQuery<T> getQuery(String className) {
        return new AVQuery<>(className);
    }

    public static <T extends AVObject> AVQuery<T> getQuery(Class<T> type) {
        return new AVQuery<>(AVUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName());
    }

    public static <T extends AVObject> AVQuery<T> or(List<AVQuery<T>> queries) {
        AVQuery<T> q = new AVQuery<>(queries.get(0).className);
        q.alternatives = new ArrayList<>(queries);
        return q;
    }

    // ---- conditions ----

    private AVQuery<T> where(Condition c) {
        conditions.add(c);
        return this;
    }

    public AVQuery<T> whereEqualTo(final String key, final Object value) {
        return where(o -> same(o.get(key), value));
    }

    public AVQuery<T> whereGreaterThan(String key, Object value) {
        return range(key, value, false, false, true);
    }

    public AVQuery<T> whereGreaterThanOrEqualTo(String key, Object value) {
        return range(key, value, false, true, true);
    }

    public AVQuery<T> whereLessThan(String key, Object value) {
        return range(key, value, true, false, false);
    }

    public AVQuery<T> whereLessThanOrEqualTo(String key, Object value) {
        return range(key, value, true, true, false);
    }

    private AVQuery<T> range(final String key, final Object value, final boolean less, final boolean equal, final boolean greater) {
        return where(o -> {
            int c = compare(o.get(key), value);
            return c == Integer.MIN_VALUE ? false : c < 0 ? less : c == 0 ? equal : greater;
        });
    }

    public AVQuery<T> whereExists(final String key) {
        return where(o -> o.get(key) != null);
    }

    private static boolean same(Object a, Object b) {
        if (b instanceof AVObject) {
            String id = ((AVObject) b).getObjectId();
            return a instanceof AVObject && id != null && id.equals(((AVObject) a).getObjectId());
        }
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number)
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        if (a instanceof List && !(b instanceof List)) {
            for (Object x : (List<?>) a) if (same(x, b)) return true;
            return false;
        }
        return a.equals(b);
    }

    // Integer.MIN_VALUE when the two cannot be compared (missing or of different kinds).
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Date && b instanceof Date) return ((Date) a).compareTo((Date) b);
        if (a instanceof String && b instanceof String) return Integer.signum(((String) a).compareTo((String) b));
        return Integer.MIN_VALUE;
    }

    // ---- order, paging, options ----

    public AVQuery<T> orderByAscending(String key) {
        order.clear();
        return addAscendingOrder(key);
    }

    public AVQuery<T> orderByDescending(String key) {
        order.clear();
        return addDescendingOrder(key);
    }

    public AVQuery<T> addAscendingOrder(String key) {
        order.add("+" + key);
        return this;
    }

    public AVQuery<T> addDescendingOrder(String key) {
        order.add("-" + key);
        return this;
    }

    // Pointers are resolved from the store when read, so every key is in effect included.
    public AVQuery<T> include(String key) {
        return this;
    }

    public AVQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public AVQuery<T> limit(int limit) {
        return setLimit(limit);
    }

    public AVQuery<T> skip(int skip) {
        this.skip = skip;
        return this;
    }

    // The store is local, so every policy answers once from it.
    public AVQuery<T> setCachePolicy(CachePolicy policy) {
        return this;
    }

    // ---- running ----

    private boolean matches(AVObject o) {
        for (Condition c : conditions) if (!c.test(o)) return false;
        if (alternatives == null) return true;
        for (AVQuery<T> q : alternatives) if (q.matches(o)) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    private List<T> matching() {
        List<T> out = new ArrayList<>();
        for (JSONObject j : Store.all(className)) {
            AVObject o = AVObject.fromJSON(j);
            if (matches(o)) out.add((T) o);
        }
        if (!order.isEmpty()) Collections.sort(out, (x, y) -> {
            for (String k : order) {
                Object a = x.get(k.substring(1)), b = y.get(k.substring(1));
                int c = a == null ? (b == null ? 0 : -1) : b == null ? 1 : compare(a, b);
                if (c == Integer.MIN_VALUE) c = 0;
                if (c != 0) return k.charAt(0) == '+' ? c : -c;
            }
            return 0;
        });
        return out;
    }

    public List<T> find() throws AVException {
        try {
            List<T> all = matching();
            int from = Math.min(Math.max(skip, 0), all.size());
            int to = limit < 0 ? all.size() : Math.min(all.size(), from + limit);
            return new ArrayList<>(all.subList(from, to));
        } catch (RuntimeException e) {
            throw AVException.wrap(e);
        }
    }

    /**
     * The query runs synchronously on the calling thread and only the callback is posted;
     * LeanCloud's SDK runs the query on a background thread and returns at once.
     */
    public void findInBackground(final FindCallback<T> cb) {
        List<T> list = null;
        AVException err = null;
        try {
            list = find();
        } catch (AVException e) {
            err = e;
        }
        final List<T> l = list;
        final AVException e = err;
        Store.post(() -> cb.done(l, e));
    }

    public void getFirstInBackground(final GetCallback<T> cb) {
        int saved = limit;
        limit = 1;
        List<T> list = null;
        AVException err = null;
        try {
            list = find();
        } catch (AVException e) {
            err = e;
        }
        limit = saved;
        if (err == null && list.isEmpty()) err = new AVException(AVException.OBJECT_NOT_FOUND, "no results");
        final T first = err == null ? list.get(0) : null;
        final AVException e = err;
        Store.post(() -> cb.done(first, e));
    }

    public void countInBackground(final CountCallback cb) {
        int n = 0;
        AVException err = null;
        try {
            n = matching().size();
        } catch (RuntimeException e) {
            err = AVException.wrap(e);
        }
        final int count = n;
        final AVException e = err;
        Store.post(() -> cb.done(count, e));
    }

    // Only the statement the app sends is understood: delete from X where objectId=?
    public static void doCloudQueryInBackground(String cql, final CloudQueryCallback<AVCloudQueryResult> cb, Object... params) {
        Matcher m = DELETE.matcher(cql == null ? "" : cql);
        final AVException e;
        if (!m.matches()) e = new AVException(AVException.OTHER_CAUSE, "Unsupported CQL: " + cql);
        else if (params == null || params.length < 1 || params[0] == null)
            e = new AVException(AVException.MISSING_OBJECT_ID, "Missing object id.");
        else {
            Store.delete(m.group(1), String.valueOf(params[0]));
            e = null;
        }
        Store.post(() -> cb.done(e == null ? new AVCloudQueryResult() : null, e));
    }
}
