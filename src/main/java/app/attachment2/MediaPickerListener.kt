/*
 * Receives either one captured photo Uri or a list of picked Uris.
 */
package app.attachment2

import android.net.Uri

interface MediaPickerListener {
    fun onPhotoTaken(inputUriPhotoTaken: Uri)
    fun onUrisPicked(uris: List<Uri>)
}
