/*
 * Returns the version string of the running Kotlin standard library, or null when that library is
 * absent.
 */
package library.versions;

import kotlin.KotlinVersion;

public final class VersionReader {

    public static String readVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            // The class is missing at runtime
            return null;
        }
    }
}
