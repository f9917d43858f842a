/*
 * Enum of collection load policies, with one constant defined.
 */
package app.collection

enum class CollectionLoadPolicy {
    CACHE_AND_REPLACE_BY_API
}
