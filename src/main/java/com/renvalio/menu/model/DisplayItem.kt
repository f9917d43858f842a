/*
 * Defines the immutable items a menu screen can show as one sealed hierarchy under DisplayItem:
 * showcase dishes, shop list and grid entries, restaurant dishes and basket lines. Each variant
 * carries the shared identity, price and basket fields plus its own extras. Each concrete class
 * serializes itself to an Android Parcel by hand: writeToParcel emits fields in a fixed order, and
 * the companion CREATOR rebuilds the object by reading that same order back. Nullable doubles and
 * nested objects are preceded by a 0/1 presence int, booleans travel as 0/1 ints, and lists as a
 * size int followed by each element, so any added, removed or reordered field must change the
 * writer and reader together.
 */
package com.renvalio.menu.model

import basket.Basketable
import basket.Orderable
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.renvalio.menu.domain.model.DishType
import com.renvalio.menu.network.model.ImageSource
import app.menu.InitialProductInformation
import com.renvalio.menu.ui.widget.Labels

/**
 * Because the root is sealed, a when over DisplayItem can cover the ProductItem subclasses and
 * BasketItem without an else branch. Every concrete subclass must implement writeToParcel and
 * describeContents and supply a CREATOR, since this type only declares the Parcelable interface.
 */
sealed class DisplayItem : Parcelable {
    /**
     * Every reader restores this with readString()!!, so a parcel that carries a null here throws
     * while it is being read.
     */
    abstract val id: String
    abstract val name: String
    /**
     * Written with writeDouble and read with readDouble, so the exact value round-trips with no
     * rounding.
     */
    abstract val price: Double
    /**
     * Null means there is no earlier price to show. Every writer stores a presence int and, only
     * when that int is 1, the double: for 4.5 the parcel holds 1 then 4.5, and for null it holds
     * only 0.
     */
    abstract val priceBeforeDiscount: Double?
    abstract val basketQuantity: Int
    /**
     * Parcelled with writeStringList and restored with createStringArrayList()!!, so an empty list
     * comes back empty rather than null.
     */
    abstract val basketProductIds: List<String>
    /**
     * Nullable without a presence flag, because writeString accepts null and readString returns it
     * again.
     */
    abstract val categoryId: String?
    abstract val requiresConsent: Boolean
    /**
     * Like every Boolean in these layouts, this is written as 1 or 0 and read back as readInt() !=
     * 0, so any non-zero int reads as true.
     */
    abstract val isOffline: Boolean
    /**
     * Stored as an int flag too. In the showcase layout it follows the optional
     * initialProductInformation; in the shop and restaurant layouts it follows the labels.
     */
    abstract val isComplex: Boolean

    /**
     * Adds category, labels, variations, description and nutrition to the base fields; BasketItem
     * sits outside this branch and carries none of them.
     */
    sealed class ProductItem : DisplayItem() {
        /**
         * Every product reader restores this with readString()!!, so it must never be null in the
         * parcel.
         */
        abstract val category: String
        /**
         * Parcelled as a size int followed by one writeParcelable per label, then rebuilt with
         * readParcelable using the concrete item class's class loader and forced non-null.
         */
        abstract val labels: List<Labels.Type>
        /**
         * Parcelled as a count followed by each variation's own writeToParcel output, then rebuilt
         * through DisplayItemVariation.CREATOR, which must consume exactly the bytes each
         * variation wrote or every later field shifts.
         */
        abstract val variations: List<DisplayItemVariation>
        abstract val description: String?
        abstract val caloriesAndServings: DisplayCaloriesAndServings
        /**
         * Optional, so it is parcelled behind a 0/1 presence int, and a null value costs only that
         * int.
         */
        abstract val initialProductInformation: InitialProductInformation?
        abstract val quantityRestrictionState: QuantityRestrictionState

        /**
         * Its parcel layout differs from the shop and restaurant variants: category, isOffline and
         * images come early, and restaurantId, dishType, tracking and dishShowcasePosition come
         * last. A layout change in one class therefore cannot be copied to another as is. It
         * implements neither Basketable nor Orderable.
         */
        data class MenuShowcaseItem(
            override val id: String,
            override val name: String,
            override val category: String,
            override val price: Double,
            override val isOffline: Boolean,
            val images: List<ImageSource>,
            override val caloriesAndServings: DisplayCaloriesAndServings,
            override val initialProductInformation: InitialProductInformation?,
            override val isComplex: Boolean,
            override val basketQuantity: Int,
            override val labels: List<Labels.Type>,
            override val basketProductIds: List<String>,
            val sortOrder: Int,
            override val categoryId: String?,
            override val priceBeforeDiscount: Double?,
            override val description: String?,
            override val variations: List<DisplayItemVariation>,
            override val quantityRestrictionState: QuantityRestrictionState,
            override val requiresConsent: Boolean,
            val restaurantId: String,
            val dishType: DishType,
            val tracking: MenuShowcaseTracking,
            val dishShowcasePosition: Int,
        ) : ProductItem(), Parcelable {
            /**
             * Declared in the body rather than the constructor, so it is left out of the data
             * class's equals, hashCode, copy and component functions and is never written to the
             * parcel. createFromParcel recomputes it when it calls the constructor with the
             * restored variations.
             */
            val variationSummary: String = variations.x0().summary

            /**
             * Zero tells Android that no file descriptors are written into the parcel.
             */
            override fun describeContents(): Int = 0

            /**
             * The order of these writes is the parcel contract: createFromParcel must read the
             * same fields in the same order, or every field after the first mismatch is decoded
             * from the wrong bytes.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                dest.writeString(name)
                dest.writeString(category)
                dest.writeDouble(price)
                dest.writeInt(if (isOffline) 1 else 0)
                // The size goes first so the reader can create exactly that many ImageSource
                // entries with List(size) before moving on.
                dest.writeInt(images.size)
                images.forEach { it.writeToParcel(dest, flags) }
                // Written inline without a presence flag, which relies on the property being
                // non-null as its type declares.
                caloriesAndServings.writeToParcel(dest, flags)
                if (initialProductInformation == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    initialProductInformation.writeToParcel(dest, flags)
                }
                dest.writeInt(if (isComplex) 1 else 0)
                dest.writeInt(basketQuantity)
                dest.writeInt(labels.size)
                // writeParcelable also records each label's class name, which readParcelable needs
                // to pick the right creator on the way back.
                labels.forEach { dest.writeParcelable(it, flags) }
                dest.writeStringList(basketProductIds)
                dest.writeInt(sortOrder)
                dest.writeString(categoryId)
                if (priceBeforeDiscount == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(priceBeforeDiscount)
                }
                // Nullable like categoryId and written without a flag; readString returns null for
                // it when it was null.
                dest.writeString(description)
                dest.writeInt(variations.size)
                variations.forEach { it.writeToParcel(dest, flags) }
                // Written with writeParcelable so the reader can rebuild whichever
                // QuantityRestrictionState subtype was stored.
                dest.writeParcelable(quantityRestrictionState, flags)
                dest.writeInt(if (requiresConsent) 1 else 0)
                dest.writeString(restaurantId)
                dest.writeParcelable(dishType, flags)
                // Inline with no flag or class name, so the reader must call
                // MenuShowcaseTracking.CREATOR directly at this same position.
                tracking.writeToParcel(dest, flags)
                dest.writeInt(dishShowcasePosition)
            }

            /**
             * The companion is named CREATOR, the name Parcelable requires for the object that
             * rebuilds instances of this class.
             */
            companion object CREATOR : Parcelable.Creator<MenuShowcaseItem> {
                /**
                 * Kotlin evaluates named arguments in the order they appear at the call site, so
                 * this argument list is the read order and must mirror writeToParcel. For example,
                 * images reads a count n and then calls ImageSource.CREATOR n times before
                 * caloriesAndServings is read.
                 */
                override fun createFromParcel(parcel: Parcel): MenuShowcaseItem = MenuShowcaseItem(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    category = parcel.readString()!!,
                    price = parcel.readDouble(),
                    isOffline = parcel.readInt() != 0,
                    images = List(parcel.readInt()) { ImageSource.CREATOR.createFromParcel(parcel) },
                    caloriesAndServings = DisplayCaloriesAndServings.CREATOR.createFromParcel(parcel),
                    initialProductInformation = if (parcel.readInt() == 0) null else InitialProductInformation.CREATOR.createFromParcel(parcel),
                    isComplex = parcel.readInt() != 0,
                    basketQuantity = parcel.readInt(),
                    labels = List(parcel.readInt()) { parcel.readParcelable<Labels.Type>(MenuShowcaseItem::class.java.classLoader)!! },
                    basketProductIds = parcel.createStringArrayList()!!,
                    sortOrder = parcel.readInt(),
                    categoryId = parcel.readString(),
                    priceBeforeDiscount = parcel.run {
                        // Reads the presence int written by writeToParcel, and the double only
                        // when that int is non-zero, so a null price consumes one int and nothing
                        // more.
                        val notNullable = readInt() != 0
                        if (notNullable) readDouble() else null
                    },
                    description = parcel.readString(),
                    variations = List(parcel.readInt()) { DisplayItemVariation.CREATOR.createFromParcel(parcel) },
                    quantityRestrictionState = parcel.readParcelable<QuantityRestrictionState>(MenuShowcaseItem::class.java.classLoader)!!,
                    requiresConsent = parcel.readInt() != 0,
                    restaurantId = parcel.readString()!!,
                    dishType = parcel.readParcelable<DishType>(MenuShowcaseItem::class.java.classLoader)!!,
                    tracking = MenuShowcaseTracking.CREATOR.createFromParcel(parcel),
                    dishShowcasePosition = parcel.readInt(),
                )

                /**
                 * Required by Parcelable.Creator; returns an array of nulls of the requested size
                 * for the caller to fill.
                 */
                override fun newArray(size: Int): Array<MenuShowcaseItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Shop variant of a product that implements Basketable. ListItem and GridItem are its two
         * subclasses, and they declare identical fields and an identical parcel layout.
         */
        sealed class ShopItem : ProductItem(), Basketable {
            /**
             * Always present: every reader restores it with readParcelable!!, so writing a null
             * would fail on read.
             */
            abstract val offerMessage: DisplayCategoryItemOfferMessage
            /**
             * Parcelled as a 0/1 int near the end of the shop layout, just before requiresConsent.
             */
            abstract val hasVariablePrice: Boolean

            /**
             * Suppresses lint's ParcelCreator check for this class; the companion object named
             * CREATOR below is what rebuilds it.
             */
            @SuppressLint("ParcelCreator")
            data class ListItem(
                override val id: String,
                override val name: String,
                override val price: Double,
                override val basketQuantity: Int,
                override val basketProductIds: List<String>,
                val sortOrder: Int,
                override val categoryId: String?,
                override val isOffline: Boolean,
                override val priceBeforeDiscount: Double?,
                override val category: String,
                override val description: String?,
                override val labels: List<Labels.Type>,
                override val isComplex: Boolean,
                override val variations: List<DisplayItemVariation>,
                val images: List<ImageSource>,
                override val caloriesAndServings: DisplayCaloriesAndServings,
                override val offerMessage: DisplayCategoryItemOfferMessage,
                override val initialProductInformation: InitialProductInformation?,
                override val quantityRestrictionState: QuantityRestrictionState,
                override val hasVariablePrice: Boolean,
                override val requiresConsent: Boolean,
            ) : ShopItem() {

                /**
                 * Zero, as no file descriptors are parcelled.
                 */
                override fun describeContents(): Int = 0

                /**
                 * The write order is mirrored in createFromParcel: identity and basket fields, a
                 * flagged priceBeforeDiscount, the text fields, counted labels, variations and
                 * images, then nutrition, offer message, optional initial information, restriction
                 * state and two trailing flags.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(id)
                    dest.writeString(name)
                    dest.writeDouble(price)
                    dest.writeInt(basketQuantity)
                    dest.writeStringList(basketProductIds)
                    dest.writeInt(sortOrder)
                    dest.writeString(categoryId)
                    dest.writeInt(if (isOffline) 1 else 0)
                    if (priceBeforeDiscount == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        dest.writeDouble(priceBeforeDiscount)
                    }
                    dest.writeString(category)
                    dest.writeString(description)
                    dest.writeInt(labels.size)
                    labels.forEach { dest.writeParcelable(it, flags) }
                    dest.writeInt(if (isComplex) 1 else 0)
                    dest.writeInt(variations.size)
                    variations.forEach { it.writeToParcel(dest, flags) }
                    dest.writeInt(images.size)
                    images.forEach { it.writeToParcel(dest, flags) }
                    caloriesAndServings.writeToParcel(dest, flags)
                    // Written polymorphically with its class name so readParcelable can restore
                    // the exact subtype.
                    dest.writeParcelable(offerMessage, flags)
                    // Same presence-flag scheme as priceBeforeDiscount: 0 alone for null, or 1
                    // followed by the nested object's own fields.
                    if (initialProductInformation == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        initialProductInformation.writeToParcel(dest, flags)
                    }
                    dest.writeParcelable(quantityRestrictionState, flags)
                    dest.writeInt(if (hasVariablePrice) 1 else 0)
                    // requiresConsent is the last field, so the reader's final readInt must match
                    // it.
                    dest.writeInt(if (requiresConsent) 1 else 0)
                }

                /**
                 * Creator for ListItem; its reads mirror ListItem.writeToParcel one for one.
                 */
                companion object CREATOR : Parcelable.Creator<ListItem> {
                    /**
                     * Arguments are evaluated top to bottom, which makes this list the read order.
                     * Moving a line here without moving the matching write misaligns every field
                     * after it.
                     */
                    override fun createFromParcel(parcel: Parcel): ListItem = ListItem(
                        id = parcel.readString()!!,
                        name = parcel.readString()!!,
                        price = parcel.readDouble(),
                        basketQuantity = parcel.readInt(),
                        basketProductIds = parcel.createStringArrayList()!!,
                        sortOrder = parcel.readInt(),
                        categoryId = parcel.readString(),
                        isOffline = parcel.readInt() != 0,
                        priceBeforeDiscount = parcel.run {
                            // A flag of 0 means null, and no double is read, so the next read
                            // lands on category as written.
                            val notNullable = readInt() != 0
                            if (notNullable) readDouble() else null
                        },
                        category = parcel.readString()!!,
                        description = parcel.readString(),
                        labels = List(parcel.readInt()) { parcel.readParcelable<Labels.Type>(ListItem::class.java.classLoader)!! },
                        isComplex = parcel.readInt() != 0,
                        variations = List(parcel.readInt()) { DisplayItemVariation.CREATOR.createFromParcel(parcel) },
                        images = List(parcel.readInt()) { ImageSource.CREATOR.createFromParcel(parcel) },
                        caloriesAndServings = DisplayCaloriesAndServings.CREATOR.createFromParcel(parcel),
                        offerMessage = parcel.readParcelable<DisplayCategoryItemOfferMessage>(ListItem::class.java.classLoader)!!,
                        initialProductInformation = parcel.run {
                            // The same flag check as the writer's branch: 0 gives null without
                            // touching the nested creator, and any other value hands the following
                            // bytes to InitialProductInformation.CREATOR.
                            val notNullable = readInt() != 0
                            if (notNullable) InitialProductInformation.CREATOR.createFromParcel(parcel) else null
                        },
                        quantityRestrictionState = parcel.readParcelable<QuantityRestrictionState>(ListItem::class.java.classLoader)!!,
                        hasVariablePrice = parcel.readInt() != 0,
                        requiresConsent = parcel.readInt() != 0,
                    )

                    /**
                     * Required array factory; returns nulls of the requested size.
                     */
                    override fun newArray(size: Int): Array<ListItem?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Same fields and parcel layout as ListItem. Because data class equality also compares
             * the class, a GridItem never equals a ListItem that holds the same values.
             */
            @SuppressLint("ParcelCreator")
            data class GridItem(
                override val id: String,
                override val name: String,
                override val price: Double,
                override val basketQuantity: Int,
                override val basketProductIds: List<String>,
                val sortOrder: Int,
                override val categoryId: String?,
                override val isOffline: Boolean,
                override val priceBeforeDiscount: Double?,
                override val category: String,
                override val description: String?,
                override val labels: List<Labels.Type>,
                override val isComplex: Boolean,
                override val variations: List<DisplayItemVariation>,
                val images: List<ImageSource>,
                override val caloriesAndServings: DisplayCaloriesAndServings,
                override val offerMessage: DisplayCategoryItemOfferMessage,
                override val initialProductInformation: InitialProductInformation?,
                override val quantityRestrictionState: QuantityRestrictionState,
                override val hasVariablePrice: Boolean,
                override val requiresConsent: Boolean,
            ) : ShopItem() {

                /**
                 * Zero, as no file descriptors are parcelled.
                 */
                override fun describeContents(): Int = 0

                /**
                 * Byte layout identical to ListItem.writeToParcel; GridItem's own creator depends
                 * on this exact order, so a change here must be matched in createFromParcel below.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(id)
                    dest.writeString(name)
                    dest.writeDouble(price)
                    dest.writeInt(basketQuantity)
                    dest.writeStringList(basketProductIds)
                    dest.writeInt(sortOrder)
                    dest.writeString(categoryId)
                    dest.writeInt(if (isOffline) 1 else 0)
                    if (priceBeforeDiscount == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        dest.writeDouble(priceBeforeDiscount)
                    }
                    dest.writeString(category)
                    dest.writeString(description)
                    dest.writeInt(labels.size)
                    labels.forEach { dest.writeParcelable(it, flags) }
                    dest.writeInt(if (isComplex) 1 else 0)
                    dest.writeInt(variations.size)
                    variations.forEach { it.writeToParcel(dest, flags) }
                    dest.writeInt(images.size)
                    images.forEach { it.writeToParcel(dest, flags) }
                    caloriesAndServings.writeToParcel(dest, flags)
                    // Written with its class name so that the polymorphic read below restores the
                    // same subtype.
                    dest.writeParcelable(offerMessage, flags)
                    if (initialProductInformation == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        initialProductInformation.writeToParcel(dest, flags)
                    }
                    dest.writeParcelable(quantityRestrictionState, flags)
                    dest.writeInt(if (hasVariablePrice) 1 else 0)
                    dest.writeInt(if (requiresConsent) 1 else 0)
                }

                /**
                 * Creator for GridItem; it reads the same sequence ListItem's creator does.
                 */
                companion object CREATOR : Parcelable.Creator<GridItem> {
                    /**
                     * Arguments are read in listed order, which mirrors GridItem.writeToParcel.
                     */
                    override fun createFromParcel(parcel: Parcel): GridItem =
                        GridItem(
                            id = parcel.readString()!!,
                            name = parcel.readString()!!,
                            price = parcel.readDouble(),
                            basketQuantity = parcel.readInt(),
                            basketProductIds = parcel.createStringArrayList()!!,
                            sortOrder = parcel.readInt(),
                            categoryId = parcel.readString(),
                            isOffline = parcel.readInt() != 0,
                            priceBeforeDiscount = parcel.run {
                                // Consumes the presence int and, only if it is non-zero, the
                                // double that follows it.
                                val notNullable = readInt() != 0
                                if (notNullable) readDouble() else null
                            },
                            category = parcel.readString()!!,
                            description = parcel.readString(),
                            labels = List(parcel.readInt()) { parcel.readParcelable<Labels.Type>(GridItem::class.java.classLoader)!! },
                            isComplex = parcel.readInt() != 0,
                            variations = List(parcel.readInt()) { DisplayItemVariation.CREATOR.createFromParcel(parcel) },
                            images = List(parcel.readInt()) { ImageSource.CREATOR.createFromParcel(parcel) },
                            caloriesAndServings = DisplayCaloriesAndServings.CREATOR.createFromParcel(parcel),
                            offerMessage = parcel.readParcelable<DisplayCategoryItemOfferMessage>(GridItem::class.java.classLoader)!!,
                            initialProductInformation = parcel.run {
                                // A zero flag yields null and leaves the next int for
                                // quantityRestrictionState's parcelable header.
                                val notNullable = readInt() != 0
                                if (notNullable) InitialProductInformation.CREATOR.createFromParcel(parcel) else null
                            },
                            quantityRestrictionState = parcel.readParcelable<QuantityRestrictionState>(GridItem::class.java.classLoader)!!,
                            hasVariablePrice = parcel.readInt() != 0,
                            requiresConsent = parcel.readInt() != 0,
                        )

                    /**
                     * Required array factory; returns nulls of the requested size.
                     */
                    override fun newArray(size: Int): Array<GridItem?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Restaurant variant of a product that implements both Orderable and Basketable.
         * hasVariablePrice and offerMessage are its own properties, not ShopItem overrides, so it
         * is not a ShopItem. Its parcel writes them last, after requiresConsent, which is the
         * reverse of the shop layout's order.
         */
        @SuppressLint("ParcelCreator")
        data class RestaurantItem(
            override val id: String,
            override val name: String,
            override val price: Double,
            override val basketQuantity: Int,
            override val basketProductIds: List<String>,
            val sortOrder: Int,
            override val categoryId: String?,
            override val isOffline: Boolean,
            override val priceBeforeDiscount: Double?,
            override val category: String,
            override val description: String?,
            override val labels: List<Labels.Type>,
            override val isComplex: Boolean,
            override val variations: List<DisplayItemVariation>,
            val images: List<ImageSource>,
            override val caloriesAndServings: DisplayCaloriesAndServings,
            override val initialProductInformation: InitialProductInformation?,
            override val quantityRestrictionState: QuantityRestrictionState = QuantityRestrictionState.NotRestricted,
            override val requiresConsent: Boolean,
            val hasVariablePrice: Boolean,
            val offerMessage: DisplayCategoryItemOfferMessage,
        ) : ProductItem(), Orderable, Basketable {

            /**
             * Zero, as no file descriptors are parcelled.
             */
            override fun describeContents(): Int = 0
            /**
             * quantityRestrictionState has a constructor default of NotRestricted, but it is
             * always written and read here. A restored item therefore keeps its stored state
             * rather than falling back to that default.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                dest.writeString(name)
                dest.writeDouble(price)
                dest.writeInt(basketQuantity)
                dest.writeStringList(basketProductIds)
                dest.writeInt(sortOrder)
                dest.writeString(categoryId)
                dest.writeInt(if (isOffline) 1 else 0)
                if (priceBeforeDiscount == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(priceBeforeDiscount)
                }
                dest.writeString(category)
                dest.writeString(description)
                dest.writeInt(labels.size)
                labels.forEach { dest.writeParcelable(it, flags) }
                dest.writeInt(if (isComplex) 1 else 0)
                dest.writeInt(variations.size)
                variations.forEach { it.writeToParcel(dest, flags) }
                dest.writeInt(images.size)
                images.forEach { it.writeToParcel(dest, flags) }
                caloriesAndServings.writeToParcel(dest, flags)
                // Presence flag for the optional nested object: 0 alone, or 1 followed by its
                // fields.
                if (initialProductInformation == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    initialProductInformation.writeToParcel(dest, flags)
                }
                dest.writeParcelable(quantityRestrictionState, flags)
                // From here the order is requiresConsent, hasVariablePrice, offerMessage; the
                // reader takes them in that order, unlike ShopItem, where hasVariablePrice
                // precedes requiresConsent.
                dest.writeInt(if (requiresConsent) 1 else 0)
                dest.writeInt(if (hasVariablePrice) 1 else 0)
                // The offer message is the final field and is written polymorphically, so the
                // reader's last readParcelable!! consumes it.
                dest.writeParcelable(offerMessage, flags)
            }

            /**
             * Creator for RestaurantItem; it mirrors RestaurantItem.writeToParcel read for read.
             */
            companion object CREATOR : Parcelable.Creator<RestaurantItem> {
                /**
                 * Named arguments are evaluated in source order, so the order of this list is the
                 * read order.
                 */
                override fun createFromParcel(parcel: Parcel): RestaurantItem =
                    RestaurantItem(
                        id = parcel.readString()!!,
                        name = parcel.readString()!!,
                        price = parcel.readDouble(),
                        basketQuantity = parcel.readInt(),
                        basketProductIds = parcel.createStringArrayList()!!,
                        sortOrder = parcel.readInt(),
                        categoryId = parcel.readString(),
                        isOffline = parcel.readInt() != 0,
                        priceBeforeDiscount = parcel.run {
                            // Reads the presence int and then the double only when it is non-zero.
                            val notNullable = readInt() != 0
                            if (notNullable) readDouble() else null
                        },
                        category = parcel.readString()!!,
                        description = parcel.readString(),
                        labels = List(parcel.readInt()) { parcel.readParcelable<Labels.Type>(RestaurantItem::class.java.classLoader)!! },
                        isComplex = parcel.readInt() != 0,
                        variations = List(parcel.readInt()) { DisplayItemVariation.CREATOR.createFromParcel(parcel) },
                        images = List(parcel.readInt()) { ImageSource.CREATOR.createFromParcel(parcel) },
                        caloriesAndServings = DisplayCaloriesAndServings.CREATOR.createFromParcel(parcel),
                        initialProductInformation = parcel.run {
                            // A zero flag gives null and skips the nested creator entirely.
                            val notNullable = readInt() != 0
                            if (notNullable) InitialProductInformation.CREATOR.createFromParcel(parcel) else null
                        },
                        quantityRestrictionState = parcel.readParcelable<QuantityRestrictionState>(RestaurantItem::class.java.classLoader)!!,
                        requiresConsent = parcel.readInt() != 0,
                        hasVariablePrice = parcel.readInt() != 0,
                        offerMessage = parcel.readParcelable<DisplayCategoryItemOfferMessage>(RestaurantItem::class.java.classLoader)!!,
                    )

                /**
                 * Required array factory; returns nulls of the requested size.
                 */
                override fun newArray(size: Int): Array<RestaurantItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A basket line that derives directly from DisplayItem, so it has no labels, variations,
     * images or nutrition, and its description is non-null. Its parcel holds only the base fields
     * plus sortOrder, description and one selection flag.
     */
    @SuppressLint("ParcelCreator")
    data class BasketItem(
        override val id: String,
        override val name: String,
        override val price: Double,
        override val basketQuantity: Int,
        override val basketProductIds: List<String>,
        val sortOrder: Int,
        override val categoryId: String?,
        override val isOffline: Boolean,
        override val priceBeforeDiscount: Double?,
        override val isComplex: Boolean,
        override val requiresConsent: Boolean,
        val description: String,
        val noModifierOrDealSelectionsMade: Boolean,
    ) : DisplayItem(), Orderable, Basketable {

        /**
         * Zero, as no file descriptors are parcelled.
         */
        override fun describeContents(): Int = 0
        /**
         * Shortest layout in the hierarchy: the base fields with the flagged priceBeforeDiscount,
         * then isComplex, requiresConsent, description and the selection flag, all read back in
         * this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeDouble(price)
            dest.writeInt(basketQuantity)
            dest.writeStringList(basketProductIds)
            dest.writeInt(sortOrder)
            dest.writeString(categoryId)
            dest.writeInt(if (isOffline) 1 else 0)
            if (priceBeforeDiscount == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(priceBeforeDiscount)
            }
            dest.writeInt(if (isComplex) 1 else 0)
            dest.writeInt(if (requiresConsent) 1 else 0)
            // Written without a flag and read with readString()!!, so a null description cannot
            // survive the round trip.
            dest.writeString(description)
            // Stored as 1 or 0; any non-zero int reads back as true.
            dest.writeInt(if (noModifierOrDealSelectionsMade) 1 else 0)
        }

        /**
         * Creator for BasketItem; its reads mirror BasketItem.writeToParcel.
         */
        companion object CREATOR : Parcelable.Creator<BasketItem> {
            /**
             * Arguments are read top to bottom in the same order the writer emitted them.
             */
            override fun createFromParcel(parcel: Parcel): BasketItem =
                BasketItem(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    price = parcel.readDouble(),
                    basketQuantity = parcel.readInt(),
                    basketProductIds = parcel.createStringArrayList()!!,
                    sortOrder = parcel.readInt(),
                    categoryId = parcel.readString(),
                    isOffline = parcel.readInt() != 0,
                    priceBeforeDiscount = parcel.run {
                        // A flag of 0 yields null without reading a double, so the next read is
                        // isComplex.
                        val notNullable = readInt() != 0
                        if (notNullable) readDouble() else null
                    },
                    isComplex = parcel.readInt() != 0,
                    requiresConsent = parcel.readInt() != 0,
                    description = parcel.readString()!!,
                    noModifierOrDealSelectionsMade = parcel.readInt() != 0,
                )

            /**
             * Required array factory; returns nulls of the requested size.
             */
            override fun newArray(size: Int): Array<BasketItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
