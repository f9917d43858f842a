/*
 * Two collection error kinds: disposed, and invalid initialization.
 */
package app.collection

enum class CollectionError {
    COLLECTION_DISPOSED,
    INVALID_INITIALIZATION
}
