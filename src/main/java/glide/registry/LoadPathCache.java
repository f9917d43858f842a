/*
 * Caches load paths under a three-class key, using one pooled key for lookups. A shared empty-path
 * sentinel lets a cached absence of a path be told apart from a missing entry.
 */
package glide.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import transcode.PassThroughTranscoder;

import key.Arrangement;

public class LoadPathCache {
  /**
   * Stored in place of a null path, so get returns this sentinel rather than null for such
   * entries, and isEmptyPath recognizes it.
   */
  private static final LoadPath<?, ?, ?> EMPTY_PATH =
      new LoadPath<>(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new DecodePath<>(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.emptyList(),
                  new PassThroughTranscoder<>(),
                  null)),
          null);

  private final androidx.collection.a_2<Arrangement, LoadPath<?, ?, ?>> cache =
      new androidx.collection.a_2<>();
  private final AtomicReference<Arrangement> keyPool = new AtomicReference<>();

  /**
   * Takes the pooled key if one is present and otherwise allocates one, then always sets all three
   * classes before returning it.
   */
  private Arrangement takeKey(Class<?> dataClass, Class<?> resourceClass,
      Class<?> transcodeClass) {
    Arrangement key;
    key = keyPool.getAndSet(null);
    if (key == null) {
      key = new Arrangement();
    }
    key.set(dataClass, resourceClass, transcodeClass);
    return key;
  }

  @SuppressWarnings("unchecked")
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode>
      get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    final LoadPath<Data, TResource, Transcode> result;
    Arrangement key = takeKey(dataClass, resourceClass, transcodeClass);
    synchronized (cache) {
      result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }
    // Returns the key to the pool after the lookup; if two callers finish at once, the last set
    // wins and the other key is dropped.
    keyPool.set(key);
    return result;
  }

  public boolean isEmptyPath(LoadPath<?, ?, ?> path) {
    return EMPTY_PATH.equals(path);
  }

  public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass,
      LoadPath<?, ?, ?> path) {
    synchronized (cache) {
      // A fresh key is stored because the pooled one is mutated by later lookups.
      cache.put(
          new Arrangement(dataClass, resourceClass, transcodeClass),
          path == null ? EMPTY_PATH : path);
    }
  }
}
