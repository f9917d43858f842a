/*
 * Fetches a font as a raw body, and icons with a cached ETag, each from a caller-supplied URL.
 */
package com.raltetia.data.api

import com.raltetia.core.model.init.IconItemModel

import okhttp3.ResponseBody

import retrofit2.http.Url

interface RoktFontRepository {
    suspend fun getCustomFont(
        @Url customFontUrl: String,
    ): ResponseBody

    suspend fun getRoktIcons(
        @Url iconUrl: String,
        cachedETag: String,
    ): IconItemModel
}
