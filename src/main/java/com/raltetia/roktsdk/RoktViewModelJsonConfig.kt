/*
 * JSON builder settings for the view model that turn on pretty-printed output.
 */
package com.raltetia.roktsdk

import kotlinx.serialization.json.JsonBuilder

val RoktViewModelJsonConfig: JsonBuilder.() -> Unit = {
    prettyPrint = true
}
