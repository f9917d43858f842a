package library.versions;

import xc1.k_2;

public final class VersionReader {

    /**
     * Returns null, rather than failing, when the referenced class cannot be loaded; callers must
     * handle null.
     */
    public static String readVersion() {
        try {
            return k_2.f.toString();
        } catch (NoClassDefFoundError e) {
            // The class is missing at runtime
            return null;
        }
    }
}
