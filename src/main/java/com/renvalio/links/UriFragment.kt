package com.renvalio.links

import android.net.Uri

/**
 * Appends a non-blank fragment to the path and drops the fragment.
 */
fun Uri.removeFragment(): Uri {

    // Null and blank fragments leave the URI unchanged; only non-blank fragments are moved.
    if (fragment == null) {
        return this
    }

    return if (fragment.isNullOrBlank()) {
        this
    } else {
        this.buildUpon()
            .appendEncodedPath(this.fragment)
            .fragment(null)
            .build()
    }
}
