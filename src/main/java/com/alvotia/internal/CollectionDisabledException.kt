/*
 * Exception carrying a collection name, with its message built from that name; two instances are
 * equal exactly when their names match.
 */
package com.alvotia.internal

internal class CollectionDisabledException(val collectionName: String) : ProcessException("Data Exception: collection disabled for $collectionName") {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CollectionDisabledException) {
            return false
        }
        return collectionName == other.collectionName
    }

    public override fun hashCode(): Int {
        // Hashes only the name, matching equals, so equal exceptions hash alike.
        return collectionName.hashCode()
    }
}
