/*
 * Search body listing items under "products"; SerializedName affects Gson only, not
 * kotlinx.serialization.
 */
package com.renvalio.menu.network.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable data class MenuSearchBody(@SerializedName("products") val products: List<MenuSearchItem>)
