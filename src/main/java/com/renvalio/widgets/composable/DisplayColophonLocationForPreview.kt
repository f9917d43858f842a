/*
 * Provides fixed address details for previews: the defaults are placeholder strings and zero
 * coordinates, and line1 and line2 return city and then postcode.
 */
package com.renvalio.widgets.composable

import ui.prompts.AddressDetails

data class DisplayColophonLocationForPreview(
    override val address: String = "address",
    val postcode: String = "postcode",
    val city: String = "city",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) : AddressDetails {
    override val line1: String
        get() = city
    override val line2: String
        get() = postcode
}
