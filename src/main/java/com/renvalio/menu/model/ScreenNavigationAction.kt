/*
 * Parcelable navigation actions that record where a screen was opened from: a category with its
 * level, a showcase category with its origin, or a search by restaurant id. Each subclass writes
 * only its own fields with no subclass tag, so a reader must pick the matching CREATOR.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable
import app.basket.display.ItemActions

sealed class ScreenNavigationAction : ItemActions() {
    data class FromCategory(
        val displayCategory: DisplayCategory,
        val categoryLevel: Int
    ) : ScreenNavigationAction() {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            // The category is nested inline, so DisplayCategory.CREATOR must read it back before
            // the level int.
            displayCategory.writeToParcel(dest, flags)
            // The level is read after the whole category, so it comes out right only if the
            // category's reads consume exactly what was written.
            writeInt(categoryLevel)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FromCategory> {
                override fun createFromParcel(source: Parcel) = FromCategory(
                    DisplayCategory.CREATOR.createFromParcel(source),
                    source.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<FromCategory>(size)
            }
        }
    }

    data class FromShowcase(
        val showcaseCategory: MenuShowcaseCategory,
        val menuOriginTracking: MenuOriginTracking
    ) : ScreenNavigationAction() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            // The category parcels as title, count and items, then the origin follows as its enum
            // name; the reader repeats this order.
            showcaseCategory.writeToParcel(dest, flags)
            menuOriginTracking.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FromShowcase> {
                override fun createFromParcel(source: Parcel) = FromShowcase(
                    MenuShowcaseCategory.CREATOR.createFromParcel(source),
                    MenuOriginTracking.CREATOR.createFromParcel(source)
                )

                override fun newArray(size: Int) = arrayOfNulls<FromShowcase>(size)
            }
        }
    }

    data class FromSearch(val restaurantId: String) : ScreenNavigationAction() {
        override fun describeContents() = 0
        /**
         * A single string is written; reading throws through !! if it is null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(restaurantId)
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FromSearch> {
                override fun createFromParcel(source: Parcel) = FromSearch(source.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<FromSearch>(size)
            }
        }
    }
}
