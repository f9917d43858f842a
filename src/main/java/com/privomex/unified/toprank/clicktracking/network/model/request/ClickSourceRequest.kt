/*
 * Lists the sources a click can come from; serialization writes each one as its SerialName text,
 * such as Carousel, not the Kotlin constant name.
 */
package com.privomex.unified.toprank.clicktracking.network.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ClickSourceRequest {
    @SerialName("VerticalListing")
    VERTICAL_LISTING,

    @SerialName("TextSearch")
    TEXT_SEARCH,

    @SerialName("Carousel")
    CAROUSEL,
}
