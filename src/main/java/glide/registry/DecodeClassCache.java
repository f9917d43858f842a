/*
 * Looks up and stores class lists under a key built from three classes. get borrows a single
 * pooled key for the lookup, while put always stores a freshly built key.
 */
package glide.registry;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import key.Arrangement;

/** Caches lists of classes keyed by a data, resource and transcode class. */
public class DecodeClassCache {
  private final AtomicReference<Arrangement> keyPool = new AtomicReference<>();
  private final androidx.collection.a_2<Arrangement, List<Class<?>>> cache =
      new androidx.collection.a_2<>();

  public List<Class<?>> get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    // getAndSet(null) hands the pooled key to one caller only; a concurrent caller sees null and
    // builds its own key.
    Arrangement key = keyPool.getAndSet(null);
    if (key == null) {
      key = new Arrangement(dataClass, resourceClass, transcodeClass);
    } else {
      key.set(dataClass, resourceClass, transcodeClass);
    }

    List<Class<?>> classes;
    synchronized (cache) {
      classes = cache.get(key);
    }
    keyPool.set(key);
    return classes;
  }

  public void put(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      List<Class<?>> decoderClasses) {
    synchronized (cache) {
      // A new key is stored because the pooled key is mutated by later lookups.
      cache.put(
          new Arrangement(dataClass, resourceClass, transcodeClass), decoderClasses);
    }
  }
}
