/*
 * Defines three kinds of checkout promotion that share a code, a minimum order value and an end
 * date, and each one writes its own Parcelable code. Each class writes its fields to a Parcel in a
 * fixed order, and its CREATOR companion reads them back in that same order, so the two must
 * always change together.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable
import java.time.ZonedDateTime

sealed interface Promotion : Parcelable {
    val code: String

    val minOrderValue: Double

    val endDate: ZonedDateTime

    @Immutable
    data class PercentageDiscount(
        override val code: String,
        val currency: String,
        val discount: Double,
        override val minOrderValue: Double,
        override val endDate: ZonedDateTime,
        val summary: String,
    ) : Promotion {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order here is the parcel layout: createFromParcel reads code, currency,
         * discount, minOrderValue, endDate and summary in exactly this sequence, so any change
         * must be made in both places.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(code)
            dest.writeString(currency)
            dest.writeDouble(discount)
            dest.writeDouble(minOrderValue)
            // ZonedDateTime has no Parcel primitive, so it goes through Java serialization and is
            // cast back when read.
            dest.writeSerializable(endDate)
            dest.writeString(summary)
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks
         * up when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<PercentageDiscount> {

            /**
             * Required strings are asserted with !!, so a parcel that holds null for one of them
             * throws instead of building a partial promotion.
             */
            override fun createFromParcel(parcel: Parcel) = PercentageDiscount(
                code = parcel.readString()!!,
                currency = parcel.readString()!!,
                discount = parcel.readDouble(),
                minOrderValue = parcel.readDouble(),
                endDate = parcel.readSerializable() as ZonedDateTime,
                summary = parcel.readString()!!,
            )

            /**
             * Returns an array of the requested size filled with nulls, as the Creator contract
             * expects.
             */
            override fun newArray(size: Int) = arrayOfNulls<PercentageDiscount>(size)
        }
    }

    @Immutable
    data class Discount(
        override val code: String,
        val currency: String,
        val discount: Double,
        override val minOrderValue: Double,
        override val endDate: ZonedDateTime,
        val summary: String,
    ) : Promotion {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Uses the same six-field layout and order as PercentageDiscount.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(code)
            dest.writeString(currency)
            dest.writeDouble(discount)
            dest.writeDouble(minOrderValue)
            dest.writeSerializable(endDate)
            dest.writeString(summary)
        }

        companion object CREATOR : Parcelable.Creator<Discount> {

            override fun createFromParcel(parcel: Parcel) = Discount(
                code = parcel.readString()!!,
                currency = parcel.readString()!!,
                discount = parcel.readDouble(),
                minOrderValue = parcel.readDouble(),
                endDate = parcel.readSerializable() as ZonedDateTime,
                summary = parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<Discount>(size)
        }
    }

    @Immutable
    data class DeliveryFee(
        override val code: String,
        val currency: String,
        val discount: Double,
        override val minOrderValue: Double,
        override val endDate: ZonedDateTime,
        val summary: String,
        val usage: String?,
        val deliveryPartner: String?,
    ) : Promotion {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(code)
            dest.writeString(currency)
            dest.writeDouble(discount)
            dest.writeDouble(minOrderValue)
            dest.writeSerializable(endDate)
            dest.writeString(summary)
            // The two optional fields come after the shared six, and writeString accepts null, so
            // a missing usage or partner round-trips as null.
            dest.writeString(usage)
            dest.writeString(deliveryPartner)
        }

        companion object CREATOR : Parcelable.Creator<DeliveryFee> {

            /**
             * usage and deliveryPartner are read without !! because they may be null, and they are
             * read last to match writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) = DeliveryFee(
                code = parcel.readString()!!,
                currency = parcel.readString()!!,
                discount = parcel.readDouble(),
                minOrderValue = parcel.readDouble(),
                endDate = parcel.readSerializable() as ZonedDateTime,
                summary = parcel.readString()!!,
                usage = parcel.readString(),
                deliveryPartner = parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<DeliveryFee>(size)
        }
    }
}
