/*
 * Groups an Author, a Metadata2 and an Upload in one value; unlike its siblings, it has no
 * Serializable annotation.
 */
package rest.model

data class UploadFileDto (
    val author: Author,
    val metadata: Metadata2,
    val upload: Upload,
)
