// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database, not served): a path into the in-process tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {
  private final FirebaseDatabase database;
  private final List<String> path;

  DatabaseReference(FirebaseDatabase database, List<String> path) {
    this.database = database;
    this.path = path;
  }

  /**
   * The path may hold several segments separated by "/".
   */
  public DatabaseReference child(String pathString) {
    List<String> childPath = new ArrayList<>(path);
    // No segment is checked for the characters the real client rejects, such as . # $ [ ].
    for (String segment : pathString.split("/")) {
      if (!segment.isEmpty()) {
        childPath.add(segment);
      }
    }
    return new DatabaseReference(database, Collections.unmodifiableList(childPath));
  }

  /**
   * Stores the value as a tree (see DataSnapshot.getValue for the way back); null removes it.
   */
  public Task<Void> setValue(Object value) {
    database.write(path, ValueMapper.toTree(value));
    // The tree is already written when this returns, and the task is complete at once, with no
    // server round trip.
    return Tasks.forResult(null);
  }

  public Task<Void> removeValue() {
    return setValue(null);
  }

  public OnDisconnect onDisconnect() {
    return new OnDisconnect(database, path);
  }

  public ChildEventListener addChildEventListener(ChildEventListener listener) {
    database.addChildListener(path, listener);
    return listener;
  }

  public void removeEventListener(ChildEventListener listener) {
    database.removeChildListener(path, listener);
  }
}
