package com.sendbird.android.auth.internal.utils

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * The media type of the chat API's JSON request bodies.
 */
internal object JsonMediaTypes {
    private val JSON: MediaType = "application/json; charset=utf-8".toMediaType()

    fun json(): MediaType = JSON
}
