/*
 * Loads font data over the network: custom fonts go through the retrying helper, and the icon font
 * is downloaded only when its etag differs from the caller's cached one.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.init.IconItemModel
import com.raltetia.core.model.init.UpdateStatusModel
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.retrying
import okhttp3.ResponseBody

internal class RoktFontRepositoryImpl(
    private val datasource: RoktNetworkDataSource,
) : RoktFontRepository {
    override suspend fun getCustomFont(customFontUrl: String): ResponseBody =
        retrying(times = 2) { datasource.getCustomFont(customFontUrl = customFontUrl) }

    override suspend fun getRoktIcons(iconUrl: String, cachedETag: String): IconItemModel {
        val result = datasource.getRoktIcons(roktIconsUrl = iconUrl)
        // A missing etag header makes requireNotNull throw; surrounding quotes are stripped, so a
        // header value "abc" matches a cached abc.
        val etag = requireNotNull(result.headers()["etag"]).removeSurrounding("\"")
        if (etag == cachedETag) return IconItemModel(status = UpdateStatusModel.NotUpdated)
        // The bytes come from a second request to the same URL via getCustomFont.
        return IconItemModel(
            status = UpdateStatusModel.Updated,
            body = datasource.getCustomFont(iconUrl).byteStream(),
            etag = etag
        )
    }
}
