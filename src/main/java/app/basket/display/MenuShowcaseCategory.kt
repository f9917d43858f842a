/*
 * Holds a category title and its carousel id, and is parcelable.
 */
package app.basket.display

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MenuShowcaseCategory(
    val title: String,
    val carouselId: String
) : Parcelable
