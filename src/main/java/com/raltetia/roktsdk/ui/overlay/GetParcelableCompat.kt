/*
 * Reads a Parcelable of the reified type T from a nullable Bundle, giving null when the Bundle is
 * null.
 */
package com.raltetia.roktsdk.ui.overlay

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

inline fun <reified T : Parcelable> Bundle?.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this?.getParcelable(key, T::class.java)
    } else {
        // Releases before API 33 lack the class-taking overload.
        @Suppress("DEPRECATION")
        this?.getParcelable(key)
    }
