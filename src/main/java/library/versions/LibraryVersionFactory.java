/*
 * Wraps a Library in a c_2 value, either from a name and version given now or from a Context by a
 * caller-supplied ContextExtractor.
 */
package library.versions;

import android.content.Context;

import kg.c_2;
import kg.q_2;

public class LibraryVersionFactory {

    public static c_2<?> create(String name, String version) {
        return c_2.l(Library.create(name, version), Library.class);
    }

    /**
     * The lambda takes the Context from the container, runs the extractor on it and pairs the
     * result with the name.
     */
    public static c_2<?> createWithContext(String name, ContextExtractor<Context> extractor) {
        return c_2.m(Library.class)
                .b(q_2.k(Context.class))
                .f(container -> Library.create(name, extractor.extract(container.a(Context.class))))
                .d();
    }

    public interface ContextExtractor<T> {

        String extract(T object);
    }
}
