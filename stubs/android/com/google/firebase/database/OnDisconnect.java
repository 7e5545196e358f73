// Stand-in for Firebase Realtime Database's OnDisconnect (firebase-database, not served): run when FirebaseDatabase.goOffline() drops the connection.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class OnDisconnect {
  private final FirebaseDatabase database;
  private final List<String> path;

  OnDisconnect(FirebaseDatabase database, List<String> path) {
    this.database = database;
    this.path = path;
  }

  public Task<Void> removeValue() {
    database.addRemoveOnDisconnect(path);
    return Tasks.forResult(null);
  }
}
