/*
 * Pairs the delivery or collection mode with an optional filter origin.
 */
package app.search

import functional.types.Option2 as Option

data class DeliveryCollectionToggleData(
    val toggleMode: ToggleMode,
    val filterInputType: Option<FilterOrigin>,
)
