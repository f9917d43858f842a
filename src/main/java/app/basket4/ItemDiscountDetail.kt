/*
 * Gson-mapped offer holding its item discounts together with title, header, description and offer
 * id; every field defaults to empty.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class ItemDiscountDetail(
    @SerializedName("ItemDiscounts") var itemDiscounts: List<ItemDiscount> = emptyList(),
    @SerializedName("Title") var title: String = "",
    @SerializedName("Header") var header: String = "",
    @SerializedName("Description") var description: String = "",
    @SerializedName("OfferId") var offerId: String = ""
)
