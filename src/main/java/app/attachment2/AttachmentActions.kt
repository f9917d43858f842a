/*
 * Callbacks AttachmentMenu invokes, one for each menu row.
 */
package app.attachment2

interface AttachmentActions {
    fun onDocumentSelected()
    fun onCameraSelected()
    fun onMediaSelected()
}
