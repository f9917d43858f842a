/*
 * Builds a recursive layout tree. Each Layout has a type, an id and optional subtype, title and
 * offer id, and it nests children in contents.
 */
package app.placement

import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import functional.types.Option2 as Option

data class Layout(
    val type: LayoutType,
    val subType: Option<LayoutType>,
    val id: CarouselId,
    val title: Option<CarouselTitle>,
    val offerId: Option<OfferId>,
    val contents: List<Layout>,
    val focusedProperties: List<String>?)
