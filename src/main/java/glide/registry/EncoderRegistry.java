/*
 * Keeps encoders in registration order and returns the first one whose registered class is the
 * requested class or a supertype of it.
 */
package glide.registry;

import androidx.annotation.NonNull;

import load.CheckoutPayment;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
  private final List<Entry<?>> encoders = new ArrayList<>();

  public synchronized <Z> void register(@NonNull Class<Z> dataClass, @NonNull CheckoutPayment<Z> encoder) {
    encoders.add(new Entry<>(dataClass, encoder));
  }

  @SuppressWarnings("unchecked")
  public synchronized <Z> CheckoutPayment<Z> getEncoder(@NonNull Class<Z> dataClass) {
    int size = encoders.size();
    // The earliest matching registration wins, so an encoder registered first for a supertype
    // hides a later one for a subclass; null means none matched.
    for (int i = 0; i < size; i++) {
      Entry<?> entry = encoders.get(i);
      if (entry.handles(dataClass)) {
        return (CheckoutPayment<Z>) entry.encoder;
      }
    }
    return null;
  }

  private static final class Entry<T> {
    private final Class<T> type;
    final CheckoutPayment<T> encoder;

    Entry(@NonNull Class<T> type, @NonNull CheckoutPayment<T> encoder) {
      this.type = type;
      this.encoder = encoder;
    }

    boolean handles(@NonNull Class<?> dataClass) {
      return type.isAssignableFrom(dataClass);
    }
  }
}
