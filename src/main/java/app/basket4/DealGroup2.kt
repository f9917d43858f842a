/*
 * Gson-mapped group within a deal, holding its id and chosen products.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

data class DealGroup2(
    @SerializedName("DealGroupId") var dealGroupId: String = "",
    @SerializedName("Products") var products: List<DealProduct> = listOf()
)
