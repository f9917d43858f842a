/*
 * Produces a version description string: the libraries passed in at construction are joined once,
 * and describe appends whatever the shared LibraryRegistry holds at the time of the call. The
 * component method builds an instance from the set returned by container.b(Library.class).
 */
package library.versions;

import java.util.Iterator;
import java.util.Set;

import kg.c_2;
import kg.q_2;

public class LibraryVersionsInfo implements LibraryVersions {

    private final String libraryList;

    private final LibraryRegistry registry;

    LibraryVersionsInfo(Set<Library> libraries, LibraryRegistry registry) {
        this.libraryList = joinLibraries(libraries);
        this.registry = registry;
    }

    public static c_2<LibraryVersions> component() {
        return c_2.c(LibraryVersions.class)
                .b(q_2.o(Library.class))
                .f(container -> new LibraryVersionsInfo(container.b(Library.class), LibraryRegistry.getInstance()))
                .d();
    }

    /**
     * Each entry becomes name/version, with entries separated by single spaces and none trailing;
     * core 1.0 and ui 2.1 give "core/1.0 ui/2.1" in the set's iteration order, and an empty set
     * gives "".
     */
    private static String joinLibraries(Set<Library> libraries) {
        StringBuilder combined = new StringBuilder();
        Iterator<Library> iterator = libraries.iterator();
        while (iterator.hasNext()) {
            Library library = iterator.next();
            combined.append(library.libraryName()).append('/').append(library.version());
            if (iterator.hasNext()) {
                combined.append(' ');
            }
        }
        return combined.toString();
    }

    @Override
    public String describe() {
        // Skipping the append when the registry is empty avoids a trailing space.
        if (registry.getLibraries().isEmpty()) {
            return libraryList;
        } else {
            return libraryList + " " + joinLibraries(registry.getLibraries());
        }
    }
}
