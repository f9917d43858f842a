package app.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Names the product list tabs as parcelable data classes, each with a default string name, so a
 * tab can be written to a Parcel. Being sealed, a when over the four tab types can be exhaustive.
 */
sealed interface ProductListTab: Parcelable {
    @Parcelize
    data class Navigation(val name: String = "navigation") : ProductListTab

    @Parcelize
    data class Popular(val name: String = "popular") : ProductListTab

    @Parcelize
    data class Reorder(val name: String = "reorder") : ProductListTab

    @Parcelize
    data class Unknown(val name: String = "unknown") : ProductListTab
}
