/*
 * Requests to open an item, with one Parcelable subclass for each place the request comes from and
 * the data that source supplies. Each subclass writes its fields in a fixed order, and its CREATOR
 * reads them back in that same order, so adding or reordering a field means changing both
 * together. Nested objects are written in one of two ways. writeParcelable records the class, so
 * readParcelable can rebuild the concrete type. A direct writeToParcel/CREATOR pair stores no
 * class name, so the reader fixes the type itself.
 */
package com.renvalio.menu.model

import android.os.Parcel
import android.os.Parcelable
import app.basket.display.ItemActions

/**
 * The private constructor keeps every case inside this class, so a when over ItemNavigationAction
 * can cover them all.
 */
sealed class ItemNavigationAction private constructor() : ItemActions() {
    data class FromExternalProduct(
        val variationId: String
    ) : ItemNavigationAction(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The reader's !! depends on this id never being null, which the non-null String type
            // ensures on the writing side.
            dest.writeString(variationId)
        }

        companion object CREATOR : Parcelable.Creator<FromExternalProduct> {
            override fun createFromParcel(parcel: Parcel): FromExternalProduct {
                return FromExternalProduct(
                    variationId = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FromExternalProduct?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FromMenuLandingPage(
        val selectedDisplayItem: DisplayItem
    ) : ItemNavigationAction(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable stores the item's class name, which lets readParcelable rebuild
            // whichever DisplayItem subclass was written.
            dest.writeParcelable(selectedDisplayItem, flags)
        }

        companion object CREATOR : Parcelable.Creator<FromMenuLandingPage> {
            override fun createFromParcel(parcel: Parcel): FromMenuLandingPage {
                // The class loader of this class is used to load the written DisplayItem class.
                // The !! throws only if the parcel held a null.
                return FromMenuLandingPage(
                    selectedDisplayItem = parcel.readParcelable(
                        FromMenuLandingPage::class.java.classLoader
                    )!!
                )
            }

            override fun newArray(size: Int): Array<FromMenuLandingPage?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FromMenuLandingPageWithMenuShowcase(
        val menuShowcaseItem: DisplayItem.ProductItem.MenuShowcaseItem,
        val index: Int,
        val menuOriginTracking: MenuOriginTracking
    ) : ItemNavigationAction(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The showcase item is written directly, with no class name. The reader must therefore
            // call the MenuShowcaseItem CREATOR, which fixes the type instead of reading it from
            // the parcel.
            menuShowcaseItem.writeToParcel(dest, flags)
            // This int lies between two nested objects. It is read correctly only if the showcase
            // item's CREATOR consumes exactly what its writeToParcel wrote.
            dest.writeInt(index)
            menuOriginTracking.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<FromMenuLandingPageWithMenuShowcase> {
            override fun createFromParcel(parcel: Parcel): FromMenuLandingPageWithMenuShowcase {
                // Reads the showcase item, then the index, then the tracking. Each direct CREATOR
                // call moves the same parcel position forward.
                return FromMenuLandingPageWithMenuShowcase(
                    menuShowcaseItem = DisplayItem.ProductItem.MenuShowcaseItem.CREATOR.createFromParcel(
                        parcel
                    ),
                    index = parcel.readInt(),
                    menuOriginTracking = MenuOriginTracking.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<FromMenuLandingPageWithMenuShowcase?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FromQuickAdd(
        val productItem: DisplayItem.ProductItem,
        val index: Int,
        val menuOriginTracking: MenuOriginTracking
    ) : ItemNavigationAction(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Unlike the showcase case, the product item goes through writeParcelable, so its
            // concrete ProductItem class is recorded and restored.
            dest.writeParcelable(productItem, flags)
            dest.writeInt(index)
            // Tracking is appended with no class name or null marker, so it must be read last,
            // through MenuOriginTracking.CREATOR.
            menuOriginTracking.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<FromQuickAdd> {
            override fun createFromParcel(parcel: Parcel): FromQuickAdd {
                return FromQuickAdd(
                    productItem = parcel.readParcelable(
                        FromQuickAdd::class.java.classLoader
                    )!!,
                    index = parcel.readInt(),
                    menuOriginTracking = MenuOriginTracking.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<FromQuickAdd?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FromSearchItem(
        val item: DisplayItem,
        val restaurantId: String
    ) : ItemNavigationAction(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(item, flags)
            dest.writeString(restaurantId)
        }

        companion object CREATOR : Parcelable.Creator<FromSearchItem> {
            override fun createFromParcel(parcel: Parcel): FromSearchItem {
                // item is read with readParcelable because it was written with writeParcelable,
                // and restaurantId follows it.
                return FromSearchItem(
                    item = parcel.readParcelable(FromSearchItem::class.java.classLoader)!!,
                    restaurantId = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FromSearchItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FromCategoryItem(
        val item: DisplayItem,
        val restaurantId: String,
        val hasBogofOffer: Boolean,
        val hasBogohpOffer: Boolean,
        val index: Int,
        val menuOriginTracking: MenuOriginTracking
    ) : ItemNavigationAction(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(item, flags)
            dest.writeString(restaurantId)
            // Booleans are stored as ints. For example, true and false are written as 1 and 0, and
            // the reader treats any non-zero value as true.
            dest.writeInt(if (hasBogofOffer) 1 else 0)
            dest.writeInt(if (hasBogohpOffer) 1 else 0)
            dest.writeInt(index)
            menuOriginTracking.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<FromCategoryItem> {
            override fun createFromParcel(parcel: Parcel): FromCategoryItem {
                // The reads must follow the six writes above: item, restaurantId, two flag ints,
                // index, then tracking. Swapping the two flag reads would silently exchange
                // hasBogofOffer and hasBogohpOffer, because both are plain ints.
                return FromCategoryItem(
                    item = parcel.readParcelable(FromCategoryItem::class.java.classLoader)!!,
                    restaurantId = parcel.readString()!!,
                    hasBogofOffer = parcel.readInt() != 0,
                    hasBogohpOffer = parcel.readInt() != 0,
                    index = parcel.readInt(),
                    menuOriginTracking = MenuOriginTracking.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<FromCategoryItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
