package com.raltetia.core.model.init

import java.io.InputStream

/*
 * The ads SDK's icon download result (its font repository's): whether the server's icons changed
 * since the cached etag, and if so their bytes and new etag.
 */

enum class UpdateStatusModel { Updated, NotUpdated }

data class IconItemModel(
    val status: UpdateStatusModel,
    val body: InputStream? = null,
    val etag: String? = null,
)
