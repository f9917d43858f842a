/*
 * Reads a whole asset, located at the folder and file name joined by a slash, into one string and
 * closes the reader afterwards.
 */
package allowlist

import android.content.res.Resources
import java.io.IOException

internal class AssetTextReader {
    @Throws(IOException::class)
    fun readText(resources: Resources, relativePath: String, fileName: String): String =
        resources.assets
            .open("$relativePath/$fileName")
            .bufferedReader()
            .use { reader -> reader.readText() }
}
