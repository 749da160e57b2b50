/*
 * Stand-in for the Firebase Realtime Database client (not served on Maven Central): a working
 * in-memory tree of values addressed by "/"-separated paths. Every listener callback and
 * completion listener is posted to the main looper, as the real client does. As in the real
 * client, the child events of one write reach listeners at deeper paths before those at
 * shallower ones; listeners at the same path keep the order they were added in. A removed
 * listener gets no further callbacks, not even those already posted.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Orders keys as Firebase does: integer keys first by value, then the others as text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            boolean na = a.matches("-?\\d{1,18}"), nb = b.matches("-?\\d{1,18}");
            if (na && nb) return Long.compare(Long.parseLong(a), Long.parseLong(b));
            if (na != nb) return na ? -1 : 1;
            return a.compareTo(b);
        }
    };

    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final Handler main = new Handler(Looper.getMainLooper());
    /** The whole tree; maps are never changed once stored, a write copies the path to its node. */
    private Object root;
    private final List<Object[]> childListeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) if (!key.isEmpty()) keys.add(key);
        return keys;
    }

    void post(Runnable r) {
        main.post(r);
    }

    synchronized Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    synchronized void set(List<String> path, Object value) {
        List<Object[]> deepestFirst = new ArrayList<>(childListeners);
        deepestFirst.sort(new Comparator<Object[]>() {
            public int compare(Object[] a, Object[] b) {
                return ((DatabaseReference) b[0]).path.size() - ((DatabaseReference) a[0]).path.size();
            }
        });
        List<Object[]> before = new ArrayList<>();
        for (Object[] l : deepestFirst) before.add(new Object[]{l, get(((DatabaseReference) l[0]).path)});
        root = with(root, path, 0, toTree(value));
        for (Object[] b : before) {
            Object[] l = (Object[]) b[0];
            DatabaseReference ref = (DatabaseReference) l[0];
            fire(ref, (ChildEventListener) l[1], children(b[1]), children(get(ref.path)));
        }
    }

    synchronized void addChildListener(final DatabaseReference ref, final ChildEventListener listener) {
        childListeners.add(new Object[]{ref, listener});
        fire(ref, listener, children(null), children(get(ref.path)));
    }

    synchronized void removeChildListener(ChildEventListener listener) {
        for (int i = childListeners.size() - 1; i >= 0; i--) {
            if (childListeners.get(i)[1] == listener) childListeners.remove(i);
        }
    }

    private synchronized boolean listening(ChildEventListener listener) {
        for (Object[] l : childListeners) if (l[1] == listener) return true;
        return false;
    }

    private void fire(final DatabaseReference ref, final ChildEventListener listener, Map<String, Object> old, Map<String, Object> now) {
        for (final Map.Entry<String, Object> e : old.entrySet()) {
            if (!now.containsKey(e.getKey())) post(new Runnable() {
                public void run() {
                    if (listening(listener)) listener.onChildRemoved(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
                }
            });
        }
        for (final Map.Entry<String, Object> e : now.entrySet()) {
            final Object was = old.get(e.getKey());
            if (!e.getValue().equals(was)) post(new Runnable() {
                public void run() {
                    DataSnapshot s = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                    if (!listening(listener)) return;
                    if (was == null) listener.onChildAdded(s, null);
                    else listener.onChildChanged(s, null);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
    }

    private static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        copy.putAll(children(node));
        Object child = with(copy.get(path.get(i)), path, i + 1, value);
        if (child == null) copy.remove(path.get(i));
        else copy.put(path.get(i), child);
        return copy.isEmpty() ? null : copy;
    }

    /** Turns a String, number, boolean, Map or bean into the stored form; null and empty maps delete. */
    @SuppressWarnings("unchecked")
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) ((Number) value).longValue() : (Object) d;
        }
        Map<String, Object> in = value instanceof Map ? (Map<String, Object>) value : MAPPER.convertValue(value, Map.class);
        Map<String, Object> out = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : in.entrySet()) {
            Object v = toTree(e.getValue());
            if (v != null) out.put(e.getKey(), v);
        }
        return out.isEmpty() ? null : out;
    }
}
