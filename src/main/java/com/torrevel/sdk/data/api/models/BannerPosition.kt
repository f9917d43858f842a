/*
 * Serializable choice of whether a banner sits above or below the list.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
enum class BannerPosition {
    ABOVE_THE_LIST,
    BELOW_THE_LIST
}
