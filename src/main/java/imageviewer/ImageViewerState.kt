/*
 * Display data for the image viewer, where every field may be null and all default to null except
 * title.
 */
package imageviewer

import android.net.Uri

data class ImageViewerState(
    val uri: String? = null,
    val title: String? = "",
    val description: String? = null,
    val logo: Uri? = null,
    val toolbarColor: Int? = null,
    val statusBarColor: Int? = null,
    val authorizationToken: String? = null
)
