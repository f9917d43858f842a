/*
 * Basket summary that serializes with snake_case JSON keys and, through Parcelize, can be written
 * into an Android Parcel for bundles or intents.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.client

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class BasketInfo(
    @SerialName("basket_id")
    val basketId: String,
    @SerialName("restaurant_seo_name")
    val restaurantSeoName: String,
    @SerialName("menu_group_id")
    val menuGroupId: String,
    @SerialName("service_type")
    val serviceType: String,
    @SerialName("total")
    val total: Double = 0.0,
    @SerialName("sub_total")
    val subTotal: Double = 0.0,
    @SerialName("item_count")
    val itemCount: Int = 0,
) : Parcelable
