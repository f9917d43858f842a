package app.collections2;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Ordered map that allows for modifications (i.e. node removal) during iteration. Entries are
 * kept in a doubly-linked list of nodes.
 *
 * @param <K> the type of keys maintained by this map.
 * @param <V> the type of mapped values.
 *
 **/
public class IterableMap<K, V> implements Iterable<Map.Entry<K, V>> {
  /**
   * Live iterators, notified on every removal. Weak keys let an abandoned iterator be collected
   * without unregistering; the Boolean value is never read.
   */
  private final WeakHashMap<RemovalListener<K, V>, Boolean> iterators = new WeakHashMap<>();

  Node<K, V> head;
  private Node<K, V> tail;
  private int count = 0;

  /** Gets the head of the list. */
  public Map.Entry<K, V> getHead() {
    return head;
  }

  /**
   * Linear scan from the head. Stored keys must be non-null, since equals is called on them.
   */
  protected Node<K, V> findEntry(K key) {
    Node<K, V> current = head;
    while (current != null && !current.key.equals(key)) {
      current = current.next;
    }
    return current;
  }


  /**
   * Returns a descending iterator which does not lose its place if any node is removed from the
   * list. Nodes added after its creation are not visited.
   */
  public Iterator<Map.Entry<K, V>> descendingIterator() {
    final DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
    iterators.put(iterator, false);
    return iterator;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof IterableMap)) {
      return false;
    }

    IterableMap<?, ?> comparisonMap = (IterableMap<?, ?>) o;

    if (this.size() != comparisonMap.size()) {
      return false;
    }

    // Comparison is order-sensitive: the same entries in a different order are unequal.
    Iterator<Map.Entry<K, V>> iterator = this.iterator();

    Iterator<?> comparisonIterator = comparisonMap.iterator();

    while (iterator.hasNext() && comparisonIterator.hasNext()) {
      Map.Entry<K, V> currentElement = iterator.next();
      Object comparisonValue = comparisonIterator.next();

      if (currentElement == null && comparisonValue == null) {
        continue;
      }

      if (currentElement == null || !currentElement.equals(comparisonValue)) {
        return false;
      }
    }

    return !iterator.hasNext() && !comparisonIterator.hasNext();
  }

  /**
   * Returns an iterator traversing the map in the ascending order. The iterator does not lose its
   * place if any node is removed from the list. Nodes added after its creation are not visited.
   *
   * @return iterator traversing the map in the ascending order.
   */
  @Override public Iterator<Map.Entry<K, V>> iterator() {
    final AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
    iterators.put(iterator, false);
    return iterator;
  }


  public IteratorWithAdditions iteratorWithAdditions() {
    IteratorWithAdditions iterator = new IteratorWithAdditions();
    iterators.put(iterator, false);
    return iterator;
  }

  /**
   * Order-independent sum, so maps equal under the order-sensitive equals still get the same hash.
   */
  @Override public int hashCode() {
    int h = 0;
    for (Map.Entry<K, V> e : this) {
      h += e.hashCode();
    }
    return h;
  }

  /** Gets the tail of the list. */
  public Map.Entry<K, V> getTail() {
    return tail;
  }

  /**
   * Does not check for an existing key; callers look it up first, otherwise duplicate keys would
   * be linked.
   */
  Node<K, V> append(K key, V value) {
    Node<K, V> newNode = new Node<>(key, value);

    count += 1;
    if (tail == null) {
      this.head = newNode;
      this.tail = newNode;
      return newNode;
    }

    this.tail.next = newNode;
    newNode.prev = this.tail;
    this.tail = newNode;

    return newNode;
  }

  public V putIfAbsent(K key, V value) {
    Node<K, V> entry = findEntry(key);
    if (entry == null) {
      append(key, value);
      return null;
    }

    return entry.value;
  }

  public V remove(K key) {
    Node<K, V> toRemove = findEntry(key);

    if (toRemove == null) {
      return null;
    }

    count -= 1;

    // Listeners run before unlinking because they step through the removed node's prev and next,
    // which are cleared below.
    if (!iterators.isEmpty()) {
      for (RemovalListener<K, V> removalListener : iterators.keySet()) {
        removalListener.onEntryRemoved(toRemove);
      }
    }

    if (toRemove.prev != null) {
      toRemove.prev.next = toRemove.next;
    } else {
      head = toRemove.next;
    }

    if (toRemove.next != null) {
      toRemove.next.prev = toRemove.prev;
    } else {
      tail = toRemove.prev;
    }

    toRemove.next = null;
    toRemove.prev = null;

    return toRemove.value;
  }

  public int size() {
    return count;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("[");

    Iterator<Map.Entry<K, V>> iterator = iterator();
    while (iterator.hasNext()) {
      Map.Entry<K, V> next = iterator.next();
      sb.append(next.toString());
      if (iterator.hasNext()) {
        sb.append(", ");
      }
    }

    return sb.append("]").toString();
  }

  public abstract static class RemovalListener<K, V> {
    abstract void onEntryRemoved(Node<K, V> node);
  }

  /** Implementation of the doubly-linked list node. */
  static class Node<K, V> implements Map.Entry<K, V> {
    Node<K, V> next;
    Node<K, V> prev;
    final K key;
    final V value;

    Node(K key, V value) {
      this.key = key;
      this.value = value;
    }

    @Override public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof Node)) {
        return false;
      }
      Node<?, ?> other = (Node<?, ?>) o;
      return key.equals(other.key) && value.equals(other.value);
    }

    @Override public K getKey() {
      return key;
    }

    @Override public V getValue() {
      return value;
    }

    /**
     * Key and value must be non-null here and in equals.
     */
    @Override public int hashCode() {
      return key.hashCode() ^ value.hashCode();
    }

    @Override public V setValue(V newValue) {
      throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override public String toString() {
      return key + "=" + value;
    }
  }

  /**
   * Advances through the list from {@code cursor} to {@code end} in a direction defined by
   * {@code forwardStep}. If a node is removed from the list during the traversal, the cursor and
   * the end are moved accordingly.
   */

  private abstract static class LinkedIterator<K, V> extends RemovalListener<K, V>
      implements Iterator<Map.Entry<K, V>> {
    Node<K, V> end;
    Node<K, V> cursor;

    LinkedIterator(Node<K, V> start, Node<K, V> end) {
      this.end = end;
      this.cursor = start;
    }

    abstract Node<K, V> reverseStep(Node<K, V> node);

    abstract Node<K, V> forwardStep(Node<K, V> node);

    private Node<K, V> advance() {
      Node<K, V> current = cursor;
      // The end node is the last one visited; a null end means the traversal was cleared.
      if (current == end || end == null) {
        return null;
      }
      return forwardStep(current);
    }

    @Override public void onEntryRemoved(Node<K, V> node) {
      // Removing the only node left to visit ends the traversal.
      if (this.end == node && node == cursor) {
        cursor = null;
        end = null;
      }
      // End is moved first so that advance below stops at the new end. Example: A,B,C ascending
      // with cursor at B; removing C sets end to B, so B is still returned and then the traversal
      // stops.
      if (end == node) {
        end = reverseStep(end);
      }
      if (cursor == node) {
        cursor = advance();
      }
    }

    @Override public Map.Entry<K, V> next() {
      Node<K, V> current = cursor;
      cursor = advance();
      return current;
    }

    @Override public boolean hasNext() {
      return cursor != null;
    }
  }

  static class AscendingIterator<K, V> extends LinkedIterator<K, V> {

    AscendingIterator(Node<K, V> start, Node<K, V> end) {
      super(start, end);
    }

    @Override Node<K, V> reverseStep(Node<K, V> node) {
      return node.prev;
    }

    @Override Node<K, V> forwardStep(Node<K, V> node) {
      return node.next;
    }
  }

  private static class DescendingIterator<K, V> extends LinkedIterator<K, V> {

    DescendingIterator(Node<K, V> start, Node<K, V> end) {
      super(start, end);
    }

    /**
     * Steps are relative to traversal direction, so reversing a descending walk moves to next.
     */
    @Override Node<K, V> reverseStep(Node<K, V> node) {
      return node.next;
    }

    @Override Node<K, V> forwardStep(Node<K, V> node) {
      return node.prev;
    }
  }

  /** Ascending iterator that also visits entries appended during the traversal. */
  public class IteratorWithAdditions extends RemovalListener<K, V>
      implements Iterator<Map.Entry<K, V>> {
    /**
     * Last node returned; hasNext reads its live next link, which is how appended nodes get
     * visited.
     */
    private Node<K, V> current;
    private boolean beforeStart = true;

    IteratorWithAdditions() {
    }

    /**
     * Steps back so the next call resumes at the predecessor's successor. Removing the head resets
     * to before the start, so next begins at the new head. current.prev is still set because
     * remove notifies before unlinking.
     */
    @Override void onEntryRemoved(Node<K, V> node) {
      if (node == current) {
        current = current.prev;
        beforeStart = current == null;
      }
    }

    @Override public Map.Entry<K, V> next() {
      if (beforeStart) {
        beforeStart = false;
        current = IterableMap.this.head;
      } else {
        // Past the tail this yields null rather than throwing.
        current = (current != null) ? current.next : null;
      }

      return current;
    }

    @Override public boolean hasNext() {
      if (beforeStart) {
        return IterableMap.this.head != null;
      }

      return current != null && current.next != null;
    }
  }
}
