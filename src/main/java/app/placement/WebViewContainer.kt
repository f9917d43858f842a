/*
 * Describes a web-view container keyed by carousel ID, with a layout type, an optional subtype,
 * title and template, and raw data and actions strings.
 */
package app.placement

import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import functional.types.Option2

data class WebViewContainer(
    val id: CarouselId,
    val type: LayoutType,
    val subType: Option2<LayoutType>,
    val title: Option2<CarouselTitle>,
    val referenceTemplate: Option2<String>,
    val data: String,
    val actions: String
)
