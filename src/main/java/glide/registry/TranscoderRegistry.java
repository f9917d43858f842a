/*
 * Holds transcoders grouped under string keys and returns those able to turn a given data class
 * into a requested class. Keys are listed in first-use order, which setKeyOrder can rearrange.
 * Lookups walk the keys in that order and each key's entries in registration order, so the order
 * of results follows both.
 */
package glide.registry;

import androidx.annotation.NonNull;

import load.Transcoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranscoderRegistry {
    /**
     * The list of keys in the order in which they were registered. This initial order determines the
     * default order of the returned transcoders.
     */
    private final List<String> keys = new ArrayList<>();
    /**
     * Maps each key to its entries; keys holds the same keys for ordering, and may also hold keys
     * that have no list here.
     */
    private final Map<String, List<Entry<?, ?>>> entries = new HashMap<>();

    /**
     * Records the key in keys on first use, then returns its list, creating and storing an empty
     * list if none exists.
     */
    private synchronized List<Entry<?, ?>> getOrCreateEntries(String key) {
        if (!keys.contains(key)) {
            keys.add(key);
        }
        List<Entry<?, ?>> entries = this.entries.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            this.entries.put(key, entries);
        }

        return entries;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T, R> void register(
            @NonNull String key,
            @NonNull Transcoder<T, R> transcoder,
            @NonNull Class<T> dataClass,
            @NonNull Class<R> transcodedClass) {
        getOrCreateEntries(key)
                .add(new Entry<>(dataClass, transcodedClass, transcoder));
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<Transcoder<T, R>> getTranscoders(@NonNull Class<T> dataClass, @NonNull Class<R> transcodeClass) {
        List<Transcoder<T, R>> transcoders = new ArrayList<>();
        for (String key : keys) {
            List<Entry<?, ?>> entries = this.entries.get(key);
            // Keys added only through setKeyOrder have no list and are skipped.
            if (entries == null) {
                continue;
            }
            for (Entry<?, ?> entry : entries) {
                if (entry.handles(dataClass, transcodeClass)) {
                    transcoders.add((Transcoder<T, R>) entry.transcoder);
                }
            }
        }

        return transcoders;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public synchronized <T, R> List<Class<R>> getTranscoderClasses(
            @NonNull Class<T> dataClass,
            @NonNull Class<R> transcodeClass
    ) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        for (String key : keys) {
            List<Entry<?, ?>> entries = this.entries.get(key);
            if (entries == null) {
                continue;
            }

            for (Entry<?, ?> entry : entries) {
                // The contains check keeps each output class once, even when several entries under
                // different keys produce it.
                if (entry.handles(dataClass, transcodeClass)
                        && !transcodeClasses.contains((Class<R>) entry.outputClass)) {
                    transcodeClasses.add((Class<R>) entry.outputClass);
                }
            }
        }
        return transcodeClasses;
    }

    /**
     * Puts the given keys first in the given order, then the former keys not among them in their
     * former order. For example, keys a, b, c with order c, x become c, x, a, b.
     */
    public synchronized void setKeyOrder(@NonNull List<String> setKeyOrder) {
        List<String> previousKeys = new ArrayList<>(this.keys);
        this.keys.clear();
        for (String key : setKeyOrder) {
            this.keys.add(key);
        }
        for (String previousKey : previousKeys) {
            if (!setKeyOrder.contains(previousKey)) {
                this.keys.add(previousKey);
            }
        }
    }

    private static class Entry<T, R> {
        private final Class<T> inputClass;
        final Class<R> outputClass;
        final Transcoder<T, R> transcoder;

        public Entry(
                @NonNull Class<T> inputClass,
                @NonNull Class<R> outputClass,
                @NonNull Transcoder<T, R> transcoder) {
            this.inputClass = inputClass;
            this.outputClass = outputClass;
            this.transcoder = transcoder;
        }

        /**
         * The entry's input class must be the data class or a supertype of it, and the requested
         * class must be the entry's output class or a supertype of it. An Object to String entry
         * therefore matches a request for Integer to CharSequence.
         */
        public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> transcodeClass) {
            return this.inputClass.isAssignableFrom(dataClass)
                    && transcodeClass.isAssignableFrom(this.outputClass);
        }
    }

}
