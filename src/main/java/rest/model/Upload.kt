/*
 * Plain holder of a file's uri, name, size and MIME type, with no serialization annotations.
 */
package rest.model

data class Upload(
    val uri: String,
    val name: String,
    val size: Long,
    val mimeType: String,
)
