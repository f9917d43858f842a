package prilania

import java.nio.file.Files
import java.nio.file.Path

/**
 * List files in [this] directory matching [glob] (default: all files).
 */
fun Path.listGlob(glob: String = "*"): List<Path> =
    Files.newDirectoryStream(this, glob).use { it.toList() }
