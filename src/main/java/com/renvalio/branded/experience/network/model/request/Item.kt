/*
 * Item kinds sent in the request's categories list, each serialized by its constant name under
 * default enum handling.
 */
package com.renvalio.branded.experience.network.model.request

import kotlinx.serialization.Serializable

@Serializable
enum class Item {
    ComplexItem,
    SimpleItem,
    BottomSheetComplexItem,
}
