/*
 * A decoded consent link that holds only the text to display.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class ConsentLink(val displayText: String)
