// Stand-in for Firebase Realtime Database (firebase-database, not served): one in-process tree shared by every reference.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The tree is null (empty) or a TreeMap of children whose leaves are String, Boolean, Long or
 * Double. Every write copies the maps along its path, so an older root stays intact for comparing.
 * Listener calls are posted to the main looper, as the real client does.
 */
public class FirebaseDatabase {
  private static FirebaseDatabase instance;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final List<Registration> registrations = new ArrayList<>();
  private final List<List<String>> removeOnDisconnect = new ArrayList<>();
  private Object root;

  private FirebaseDatabase() {
  }

  public static synchronized FirebaseDatabase getInstance() {
    if (instance == null) {
      instance = new FirebaseDatabase();
    }
    return instance;
  }

  public DatabaseReference getReference() {
    return new DatabaseReference(this, Collections.<String>emptyList());
  }

  /**
   * Drops the connection: the server side then runs every onDisconnect() operation.
   */
  public void goOffline() {
    List<List<String>> paths;
    synchronized (this) {
      paths = new ArrayList<>(removeOnDisconnect);
      removeOnDisconnect.clear();
    }
    for (List<String> path : paths) {
      write(path, null);
    }
  }

  synchronized void addRemoveOnDisconnect(List<String> path) {
    removeOnDisconnect.add(path);
  }

  void write(List<String> path, Object tree) {
    Object before;
    Object after;
    List<Registration> current;
    synchronized (this) {
      before = root;
      root = put(root, path, 0, tree);
      after = root;
      current = new ArrayList<>(registrations);
    }
    // Only added, changed and removed events are sent, and onChildMoved is never called, since
    // child order here never depends on anything but the key.
    for (Registration registration : current) {
      Map<String, Object> old = children(get(before, registration.path));
      Map<String, Object> now = children(get(after, registration.path));
      for (Map.Entry<String, Object> entry : now.entrySet()) {
        String key = entry.getKey();
        // The previous child name follows plain string order, so "10" comes before "2", while the
        // real client orders keys that look like integers numerically, ahead of other keys.
        String previous = ((TreeMap<String, Object>) now).lowerKey(key);
        if (!old.containsKey(key)) {
          post(registration, 0, key, entry.getValue(), previous);
        } else if (!Objects.equals(old.get(key), entry.getValue())) {
          post(registration, 1, key, entry.getValue(), previous);
        }
      }
      for (Map.Entry<String, Object> entry : old.entrySet()) {
        if (!now.containsKey(entry.getKey())) {
          post(registration, 2, entry.getKey(), entry.getValue(), null);
        }
      }
    }
  }

  void addChildListener(List<String> path, ChildEventListener listener) {
    Registration registration = new Registration(path, listener);
    TreeMap<String, Object> now;
    synchronized (this) {
      registrations.add(registration);
      now = children(get(root, path));
    }
    // The children already there are heard as added, one by one in key order.
    for (Map.Entry<String, Object> entry : now.entrySet()) {
      post(registration, 0, entry.getKey(), entry.getValue(), now.lowerKey(entry.getKey()));
    }
  }

  synchronized void removeChildListener(List<String> path, ChildEventListener listener) {
    for (int i = registrations.size() - 1; i >= 0; i--) {
      Registration registration = registrations.get(i);
      if (registration.listener == listener && registration.path.equals(path)) {
        registrations.remove(i);
      }
    }
  }

  private void post(final Registration registration, final int kind, final String key, final Object value, final String previous) {
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        synchronized (FirebaseDatabase.this) {
          if (!registrations.contains(registration)) {
            return;
          }
        }
        DataSnapshot snapshot = new DataSnapshot(key, value);
        if (kind == 0) {
          registration.listener.onChildAdded(snapshot, previous);
        } else if (kind == 1) {
          registration.listener.onChildChanged(snapshot, previous);
        } else {
          registration.listener.onChildRemoved(snapshot);
        }
      }
    });
  }

  @SuppressWarnings("unchecked")
  private static Object put(Object node, List<String> path, int index, Object value) {
    if (index == path.size()) {
      return value;
    }
    TreeMap<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
    String key = path.get(index);
    Object child = put(map.get(key), path, index + 1, value);
    if (child == null) {
      map.remove(key);
    } else {
      map.put(key, child);
    }
    return map.isEmpty() ? null : map;
  }

  static Object get(Object node, List<String> path) {
    for (String key : path) {
      node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }
    return node;
  }

  @SuppressWarnings("unchecked")
  private static TreeMap<String, Object> children(Object node) {
    return node instanceof Map ? (TreeMap<String, Object>) node : new TreeMap<String, Object>();
  }

  private static final class Registration {
    final List<String> path;
    final ChildEventListener listener;

    Registration(List<String> path, ChildEventListener listener) {
      this.path = path;
      this.listener = listener;
    }
  }
}
