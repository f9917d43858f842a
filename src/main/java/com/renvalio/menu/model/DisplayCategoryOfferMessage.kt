/*
 * Models the offer message a menu category can show as a closed set of cases, each written to and
 * read back from an Android Parcel, and each reporting through isExclusiveOffer whether the offer
 * is exclusive. Every case writes its fields in writeToParcel and rebuilds them in its own
 * Creator, which must read the same values in the same order. A nullable maxRedemptions is sent as
 * a presence int followed by the count only when present, and booleans travel as 1 or 0. None is a
 * singleton whose parcel holds one placeholder int.
 */
package com.renvalio.menu.model

import offers.ExclusiveOfferHolder
import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed, all implementations live here, so a when over this type can cover its seven cases
 * without an else branch.
 */
sealed interface DisplayCategoryOfferMessage : Parcelable, ExclusiveOfferHolder {
    
    /**
     * Parcel layout is a presence marker, the redemption count only if present, then the exclusive
     * flag, so two or three ints in total.
     */
    data class Bogof(
        val maxRedemptions: Int?,
        override val isExclusiveOffer: Boolean
    ) : DisplayCategoryOfferMessage {
        
        /**
         * Returning 0 tells Android the parcel holds no file descriptors or other special objects.
         */
        override fun describeContents(): Int {
            return 0
        }
        
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // For maxRedemptions = 3 this writes 1 then 3; for null it writes only 0, so the
            // reader must check the marker before reading a count.
            maxRedemptions?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: run {
                parcel.writeInt(0)
            }
            parcel.writeInt(if (this.isExclusiveOffer) 1 else 0)
        }
        companion object {

            @JvmField
            val CREATOR = BogofCreator()

            class BogofCreator : Parcelable.Creator<Bogof> {

                // Kotlin evaluates constructor arguments left to right, so the marker, the
                // optional count and the flag are read in the order they were written; with a 0
                // marker the count read is skipped and the next int becomes the flag.
                override fun createFromParcel(parcel: Parcel): Bogof? {
                    return Bogof(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readInt() != 0
                    )
                }

                // Gives Android an all-null array to fill when it unparcels an array of this type.
                override fun newArray(size: Int): Array<Bogof?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    
    /**
     * Parcel layout is the percentage, the offerId string, the redemption marker and optional
     * count, then the exclusive flag.
     */
    data class ItemLevelDiscountWithPercentOff(
        val discountPercentage: Int,
        val offerId: String,
        val maxRedemptions: Int?,
        override val isExclusiveOffer: Boolean
    ) : DisplayCategoryOfferMessage{


        
        override fun describeContents(): Int {
            return 0
        }
        
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(discountPercentage)
            parcel.writeString(offerId)
            maxRedemptions?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: run {
                parcel.writeInt(0)
            }
            parcel.writeInt(if(isExclusiveOffer) 1 else 0)
        }
        
        companion object {

            @JvmField
            val CREATOR = ItemLevelDiscountWithPercentOffCreator()

            class ItemLevelDiscountWithPercentOffCreator :
                Parcelable.Creator<ItemLevelDiscountWithPercentOff> {

                // readString()!! throws if a null string sits at this position, so the parcel must
                // come from writeToParcel, which always writes the non-null offerId here.
                override fun createFromParcel(parcel: Parcel): ItemLevelDiscountWithPercentOff? {
                    return ItemLevelDiscountWithPercentOff(
                        parcel.readInt(),
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ItemLevelDiscountWithPercentOff?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    
    /**
     * Uses the same layout as the percent-off case with discountAmount in place of the percentage,
     * so the bytes alone don't say which case they hold; the Creator used decides the type.
     */
    data class ItemLevelDiscountWithValueOff(
        val discountAmount: Int,
        val offerId: String,
        val maxRedemptions: Int?,
        override val isExclusiveOffer: Boolean
    ) : DisplayCategoryOfferMessage{
        
        override fun describeContents(): Int {
            return 0
        }
        
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(discountAmount)
            parcel.writeString(offerId)
            maxRedemptions?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: run {
                parcel.writeInt(0)
            }
            parcel.writeInt(if(isExclusiveOffer) 1 else 0)
        }
        
        companion object {

            @JvmField
            val CREATOR = ItemLevelDiscountWithValueOffCreator()

            class ItemLevelDiscountWithValueOffCreator :
                Parcelable.Creator<ItemLevelDiscountWithValueOff?> {

                override fun createFromParcel(parcel: Parcel): ItemLevelDiscountWithValueOff? {
                    return ItemLevelDiscountWithValueOff(
                        parcel.readInt(),
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ItemLevelDiscountWithValueOff?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Carries only the exclusive flag, parcelled as a single int.
     */
    data class CategoryWithSubCategoryHavingOffer(
        override val isExclusiveOffer: Boolean
    ) : DisplayCategoryOfferMessage {
        
        override fun describeContents(): Int {
            return 0
        }
        
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if(isExclusiveOffer) 1 else 0)
        }
        
        companion object {

            @JvmField
            val CREATOR = CategoryWithSubCategoryHavingOfferCreator()

            class CategoryWithSubCategoryHavingOfferCreator :
                Parcelable.Creator<CategoryWithSubCategoryHavingOffer?> {

                override fun createFromParcel(parcel: Parcel): CategoryWithSubCategoryHavingOffer? {

                    return CategoryWithSubCategoryHavingOffer(
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<CategoryWithSubCategoryHavingOffer?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    
    /**
     * Like the subcategory case, its whole parcel is the exclusive flag as one int.
     */
    data class CategoryHasItemWithOffer(
        override val isExclusiveOffer: Boolean
    ) : DisplayCategoryOfferMessage {
        
        override fun describeContents(): Int {
            return 0
        }
        
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if(isExclusiveOffer) 1 else 0)
        }
        
        companion object {

            @JvmField
            val CREATOR = CategoryHasItemWithOfferCreator()

            class CategoryHasItemWithOfferCreator :
                Parcelable.Creator<CategoryHasItemWithOffer?> {

                override fun createFromParcel(parcel: Parcel): CategoryHasItemWithOffer? {

                    return CategoryHasItemWithOffer(
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<CategoryHasItemWithOffer?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    
    /**
     * Singleton case whose isExclusiveOffer is fixed at false.
     */
    object None: DisplayCategoryOfferMessage {

        override val isExclusiveOffer = false

        @JvmField
        val CREATOR = NoneCreator()

        override fun describeContents(): Int {
            return 0
        }
        
        /**
         * The int 1 carries no field; NoneCreator reads and discards it so the parcel position
         * after None matches what was written.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        class NoneCreator : Parcelable.Creator<None> {

            /**
             * Returns the shared None instance instead of building a new object, so identity
             * checks against None still hold after unparcelling.
             */
            override fun createFromParcel(parcel: Parcel): None {
                parcel.readInt()
                return None
            }

            override fun newArray(size: Int): Array<None?> {
                return arrayOfNulls(size)
            }
        }
    }
    
    /**
     * Same parcel layout as Bogof: redemption marker, optional count, exclusive flag.
     */
    data class FreeItem(
        val maxRedemptions: Int?,
        override val isExclusiveOffer: Boolean
    ) : DisplayCategoryOfferMessage {
        
        override fun describeContents(): Int {
            return 0
        }
        
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            maxRedemptions?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: run {
                parcel.writeInt(0)
            }
            parcel.writeInt(if(this.isExclusiveOffer) 1 else 0)
        }

        companion object {

            @JvmField
            val CREATOR = FreeItemCreator()

            class FreeItemCreator : Parcelable.Creator<FreeItem> {

                override fun createFromParcel(parcel: Parcel): FreeItem? {

                    return FreeItem(
                        if(parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<FreeItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
