/*
 * Carries a free delivery voucher, and the reasons it cannot be used, across Android Parcel
 * boundaries with hand-written Parcelable code. writeToParcel and CREATOR.createFromParcel must
 * agree field by field, because the reader consumes values in exactly the order the writer emits
 * them. Reasons form a sealed hierarchy. Variants without a payload are singletons, and variants
 * with text are data classes. Each variant has its own static CREATOR, so a set that mixes them
 * can be restored.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime

/**
 * A free delivery voucher option.
 * This includes a set of reasons why a free delivery option can not be applied, if applicable.
 */
data class FreeDeliveryOption(
    val voucherCode: String,
    val minOrderValue: Double,
    val deliveryPartner: String?,
    val expiration: ZonedDateTime,
    val canNotUseReasons: Set<CanNotUseReason>,
    val isCommercialPartnership: Boolean,
    val isApplied: Boolean,
    val isMembershipEnabled: Boolean,
    val membershipMoreDetailsInfo: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(voucherCode)
            writeDouble(minOrderValue)
            writeString(deliveryPartner)
            // ZonedDateTime is written with Java serialization, which java.time supports, and is
            // cast back on read.
            writeSerializable(expiration)
            // The reason count is written first so the reader knows how many parcelables follow.
            // For example, {ZeroDeliveryFee, MinOrderNotReached("x")} writes 2, then two entries.
            writeInt(canNotUseReasons.size)
            canNotUseReasons.forEach {
                // writeParcelable records the concrete class name before the payload, which lets
                // readParcelable pick the matching subclass CREATOR on the way back.
                dest.writeParcelable(it, flags)
            }
            // Booleans are stored as 1 or 0 ints and restored by testing for non-zero, so any
            // non-zero value reads as true.
            writeInt(if (isCommercialPartnership) 1 else 0)
            writeInt(if (isApplied) 1 else 0)
            writeInt(if (isMembershipEnabled) 1 else 0)
            writeString(membershipMoreDetailsInfo)
        }
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that the
     * Android framework looks up by reflection.
     */
    companion object CREATOR : Parcelable.Creator<FreeDeliveryOption> {
        override fun createFromParcel(source: Parcel): FreeDeliveryOption = FreeDeliveryOption(
            source.readString()!!,
            source.readDouble(),
            source.readString(),
            source.readSerializable() as ZonedDateTime,
            mutableSetOf<CanNotUseReason?>().apply {
                // The range end is evaluated once, so the count int is consumed before the loop
                // reads that many reasons. A count of 0 leaves the set empty.
                for (i in 0 until source.readInt()) {
                    // This class's class loader is passed so the reason subclasses named by
                    // writeParcelable can be resolved.
                    this.add(source.readParcelable<CanNotUseReason>(FreeDeliveryOption::class.java.classLoader))
                }
            } as Set<CanNotUseReason>,
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0,
            source.readString()
        )
        override fun newArray(size: Int): Array<FreeDeliveryOption?> = arrayOfNulls(size)
    }

    sealed class CanNotUseReason : Parcelable {

        data object ZeroDeliveryFee : CanNotUseReason() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // A singleton has no state, so a placeholder int 1 is written and later discarded.
                // The creator returns the shared instance.
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ZeroDeliveryFee> = object : Parcelable.Creator<ZeroDeliveryFee> {
                override fun createFromParcel(source: Parcel): ZeroDeliveryFee {
                    source.readInt() // Consume the value
                    return ZeroDeliveryFee
                }

                override fun newArray(size: Int): Array<ZeroDeliveryFee?> = arrayOfNulls(size)
            }
        }

        data object PaymentTypeNotAllowed : CanNotUseReason() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Same placeholder scheme as ZeroDeliveryFee: one int is written, one int is
                // consumed, and the singleton is returned.
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<PaymentTypeNotAllowed> =
                object : Parcelable.Creator<PaymentTypeNotAllowed> {
                    override fun createFromParcel(source: Parcel): PaymentTypeNotAllowed {
                        source.readInt() // Consume the value
                        return PaymentTypeNotAllowed
                    }
                    override fun newArray(size: Int): Array<PaymentTypeNotAllowed?> = arrayOfNulls(size)
                }
        }

        data object FreeDeliveryVoucherNotApplicable : CanNotUseReason() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<FreeDeliveryVoucherNotApplicable> =
                object : Parcelable.Creator<FreeDeliveryVoucherNotApplicable> {
                    override fun createFromParcel(source: Parcel): FreeDeliveryVoucherNotApplicable {
                        source.readInt() // Consume the value
                        return FreeDeliveryVoucherNotApplicable
                    }
                    override fun newArray(size: Int): Array<FreeDeliveryVoucherNotApplicable?> =
                        arrayOfNulls(size)
                }
        }

        data class MinOrderNotReached(val displayText: String) : CanNotUseReason() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Only displayText is written, so createFromParcel reads a single string and
                // rebuilds an equal data class instance.
                dest.writeString(displayText)
            }

            companion object CREATOR : Parcelable.Creator<MinOrderNotReached> {
                override fun createFromParcel(source: Parcel) =
                    MinOrderNotReached(source.readString()!!)
                override fun newArray(size: Int): Array<MinOrderNotReached?> = arrayOfNulls(size)
            }
        }

        data class PartnerExcluded(val displayText: String) : CanNotUseReason() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Mirrors MinOrderNotReached. The !! on read relies on displayText having been
                // non-null when it was written.
                dest.writeString(displayText)
            }

            companion object CREATOR : Parcelable.Creator<PartnerExcluded> {
                override fun createFromParcel(source: Parcel) =
                    PartnerExcluded(source.readString()!!)
                override fun newArray(size: Int): Array<PartnerExcluded?> = arrayOfNulls(size)
            }
        }
    }
}
