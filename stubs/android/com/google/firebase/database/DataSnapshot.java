// Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database, not served): one node of the in-process tree.
package com.google.firebase.database;

/**
 * Only a key and a typed value, with no children, exists or reference.
 */
public class DataSnapshot {
  private final String key;
  private final Object value;

  DataSnapshot(String key, Object value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return key;
  }

  /**
   * Maps the node onto the class: void setters, then fields, by property name.
   */
  public <T> T getValue(Class<T> valueType) {
    return valueType.cast(ValueMapper.fromTree(value, valueType));
  }
}
