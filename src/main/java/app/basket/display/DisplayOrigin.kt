/*
 * Records where a displayed item was opened from: a category at a given level, a search within one
 * restaurant, or a showcase component. Each of the three cases is its own Parcelable, with a
 * hand-written field order, value equality and toString. The sealed parent is not Parcelable, so a
 * parcel carries no subtype tag, and the reader must already know which case's CREATOR to call.
 */
package app.basket.display

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

/**
 * The sealed modifier and private constructor limit the subtypes to the three nested classes, so
 * when expressions over DisplayOrigin can be exhaustive.
 */
sealed class DisplayOrigin private constructor() : BaseDisplayOrigin() {
    class FromCategory(
        val displayCategory: DisplayCategory,
        val categoryLevel: Int,
    ) : DisplayOrigin(), Parcelable {
        /**
         * createFromParcel below reads the category first and then the level, so both sides must
         * keep this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            displayCategory.writeToParcel(parcel, flags)
            parcel.writeInt(categoryLevel)
        }

        override fun describeContents(): Int = 0

        @Suppress("unused")

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FromCategory) return false

            if (displayCategory != other.displayCategory) return false
            return categoryLevel == other.categoryLevel
        }

        /**
         * Int.hashCode is the value itself, so a category hashing to 2 at level 3 gives 2 * 31 + 3
         * = 65.
         */
        override fun hashCode(): Int {
            var result = displayCategory.hashCode()
            result = 31 * result + categoryLevel.hashCode()
            return result
        }

        override fun toString(): String {
            return "FromCategory(displayCategory=$displayCategory, categoryLevel=$categoryLevel)"
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<FromCategory> {
                // The nested category is read through its own creator, which must consume exactly
                // what its writeToParcel wrote before the level int is read.
                override fun createFromParcel(source: Parcel): FromCategory = FromCategory(
                    displayCategory = DisplayCategory.CREATOR.createFromParcel(source),
                    categoryLevel = source.readInt(),
                )
                override fun newArray(size: Int): Array<FromCategory?> = arrayOfNulls(size)
            }
        }
    }

    class FromSearch(
        val restaurantId: String,
    ) : DisplayOrigin(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(restaurantId)
        }

        override fun describeContents(): Int = 0

        @Suppress("unused")

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FromSearch) return false

            if (restaurantId != other.restaurantId) return false
            return true
        }

        /**
         * Only restaurantId is compared and hashed, which keeps equals and hashCode consistent.
         */
        override fun hashCode(): Int = restaurantId.hashCode()

        override fun toString(): String = "FromSearch(restaurantId=$restaurantId)"

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<FromSearch> {
                // Throws if the parcel held a null string at this position.
                override fun createFromParcel(source: Parcel): FromSearch = FromSearch(
                    restaurantId = source.readString()!!,
                )
                override fun newArray(size: Int): Array<FromSearch?> = arrayOfNulls(size)
            }
        }
    }

    class FromShowcase(
        val showcaseCategory: MenuShowcaseCategory,
        val menuOriginTracking: DisplayType,
        private val componentId: String,
    ) : DisplayOrigin(), Parcelable {
        /**
         * Writes the category, then the tracking type, then the component id, matching the read
         * order in createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            showcaseCategory.writeToParcel(parcel, flags)
            menuOriginTracking.writeToParcel(parcel, flags)
            parcel.writeString(componentId)
        }

        override fun describeContents(): Int = 0

        @Suppress("unused")

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FromShowcase) return false

            if (showcaseCategory != other.showcaseCategory) return false
            if (menuOriginTracking != other.menuOriginTracking) return false
            // componentId is private but still takes part in equality, hashing and parcelling, so
            // two showcases that differ only in it are unequal.
            return componentId == other.componentId
        }

        override fun hashCode(): Int {
            var result = showcaseCategory.hashCode()
            result = 31 * result + menuOriginTracking.hashCode()
            result = 31 * result + componentId.hashCode()
            return result
        }

        override fun toString(): String {
            return "FromShowcase(showcaseCategory=$showcaseCategory, menuOriginTracking=$menuOriginTracking, componentId=$componentId)"
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<FromShowcase> {
                // parcelableCreator looks up each nested type's Parcelable.Creator from its
                // reified type instead of naming CREATOR directly.
                override fun createFromParcel(source: Parcel): FromShowcase = FromShowcase(
                    showcaseCategory = parcelableCreator<MenuShowcaseCategory>().createFromParcel(source),
                    menuOriginTracking = parcelableCreator<DisplayType>().createFromParcel(source),
                    componentId = source.readString()!!,
                )
                override fun newArray(size: Int): Array<FromShowcase?> = arrayOfNulls(size)
            }
        }
    }
}
