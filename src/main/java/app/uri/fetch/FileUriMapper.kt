/*
 * Maps URIs naming a local file, with no scheme or the file scheme, to a File. Any other URI gives
 * null.
 */
package app.uri.fetch

import android.net.Uri
import app.uri.request.Options
import app.uri.util.fileName
import app.uri.util.isNetworkUri
import java.io.File

class FileUriMapper : Mapper<Uri, File> {
    private fun isLocalFile(data: Uri): Boolean = !data.isNetworkUri &&
            (data.scheme == null || data.scheme == "file") &&
            (data.path ?: "").contains('/') &&
            data.fileName != null

    override fun map(data: Uri, options: Options): File? = if (!isLocalFile(data)) {
        null
    } else if (data.scheme == "file") {
        data.path?.let { File(it) }
    } else {
        // With no scheme, the whole URI string is used as the path.
        File(data.toString())
    }
}
