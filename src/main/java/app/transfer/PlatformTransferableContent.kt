/*
 * Pairs an optional link URI with a Bundle of extras. Equality, hashing and toString are based on
 * both fields.
 */
package app.transfer

import android.net.Uri
import android.os.Bundle

class PlatformTransferableContent(
    private val linkUri: Uri?,
    private val extras: Bundle,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformTransferableContent) return false
        if (linkUri != other.linkUri) return false
        if (extras != other.extras) return false
        return true
    }

    override fun hashCode(): Int {
        // A null URI hashes as 0, and the extras hash is mixed in with the usual multiplier of 31.
        var result = linkUri?.hashCode() ?: 0
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String =
        "PlatformTransferableContent(linkUri=$linkUri, extras=$extras)"
}
