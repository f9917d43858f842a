/*
 * Lazily created registry shared across the process; getInstance uses double-checked locking on
 * the class, and the volatile field makes other threads see a fully built instance.
 */
package library.versions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Singleton set of library versions that are appended to the described version string.
 */
public class LibraryRegistry {

    private static volatile LibraryRegistry instance;

    private final Set<Library> libraries = new HashSet<>();

    LibraryRegistry() {
    }

    public static LibraryRegistry getInstance() {
        if (instance == null) {
            synchronized (LibraryRegistry.class) {
                if (instance == null) {
                    instance = new LibraryRegistry();
                }
            }
        }

        return instance;
    }

    /**
     * Returns a read-only view backed by the live set, not a copy, so later changes show through
     * it.
     */
    Set<Library> getLibraries() {
        synchronized (libraries) {
            return Collections.unmodifiableSet(libraries);
        }
    }
}
