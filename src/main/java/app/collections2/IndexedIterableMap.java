/*
 * Adds a key-to-node HashMap index over IterableMap so findEntry, contains and getPreviousEntry
 * avoid walking the list.
 */
package app.collections2;

import java.util.HashMap;
import java.util.Map;

public class IndexedIterableMap<K, V> extends IterableMap<K, V> {

  private final HashMap<K, Node<K, V>> index = new HashMap<>();

  @Override protected Node<K, V> findEntry(K key) {
    return index.get(key);
  }

  public boolean contains(K key) {
    return index.containsKey(key);
  }

  @Override public V putIfAbsent(K key, V value) {
    Node<K, V> entry = findEntry(key);
    if (entry == null) {
      Node<K, V> node = append(key, value);
      index.put(key, node);
      return null;
    }

    return entry.value;
  }

  @Override public V remove(K key) {
    V result = super.remove(key);
    // Runs after super.remove because that call finds the node through the overridden findEntry;
    // dropping the key from the index first would make that lookup miss and leave the node in the
    // list.
    index.remove(key);
    return result;
  }

  /** Returns the entry preceding the one stored for {@code key}, or null if the key is absent. */
  public Map.Entry<K, V> getPreviousEntry(K key) {
    if (contains(key)) {
      return index.get(key).prev;
    }

    return null;
  }
}
