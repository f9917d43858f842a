/*
 * Models a rating widget's state as either a fixed value or an initial value with change
 * callbacks, both exposed through the rating property and both Parcelable. Each subclass writes
 * its fields to a Parcel, and its CREATOR reads them back in the same order, so writer and reader
 * must change together. Float fields are compared with compareTo, so NaN equals NaN while 0.0f and
 * -0.0f differ.
 */
package com.privomex.pie2.components

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable
import java.io.Serializable

@Immutable
sealed class RatingState(open val rating: Float) : Parcelable {
    
    @Immutable
    class StaticRating(override val rating: Float) : RatingState(rating) {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeFloat(rating)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StaticRating) return false
            return rating.compareTo(other.rating) == 0
        }

        /**
         * Float.hashCode agrees with the compareTo-based equals, so equal ratings always hash
         * alike.
         */
        override fun hashCode(): Int = rating.hashCode()

        override fun toString(): String = "Static(rating=$rating)"

        companion object CREATOR : Parcelable.Creator<StaticRating> {
            /**
             * Reads back the single float that writeToParcel wrote.
             */
            override fun createFromParcel(parcel: Parcel): StaticRating = StaticRating(parcel.readFloat())
            override fun newArray(size: Int): Array<StaticRating?> = arrayOfNulls(size)
        }
    }

    @Immutable
    class InteractiveRating(
        val onRatingChange: (Int) -> Unit,
        val onValueChange: (Int) -> Unit = { _ -> },
        val initialValue: Float = 0.0f
    ) : RatingState(initialValue) {

        // The callbacks are written as serializable lambdas
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The write order here must match the read order in CREATOR.createFromParcel. A
            // callback that does not implement Serializable makes this cast throw
            // ClassCastException.
            dest.writeSerializable(onRatingChange as Serializable)
            dest.writeSerializable(onValueChange as Serializable)
            dest.writeFloat(initialValue)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InteractiveRating) return false
            
            // Callbacks are compared with their own equals, so two states built from different
            // lambda instances can be unequal even with the same initialValue.
            if (onRatingChange != other.onRatingChange) return false
            if (onValueChange != other.onValueChange) return false
            return initialValue.compareTo(other.initialValue) == 0
        }

        override fun hashCode(): Int {
            var result = onRatingChange.hashCode()
            result = 31 * result + onValueChange.hashCode()
            result = 31 * result + initialValue.hashCode()
            return result
        }

        override fun toString(): String = "Interactive(onRatingChange=$onRatingChange, onValueChange=$onValueChange, initialValue=$initialValue)"

        companion object CREATOR : Parcelable.Creator<InteractiveRating> {
            /**
             * Reads onRatingChange, then onValueChange, then the float, mirroring writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): InteractiveRating = InteractiveRating(
                parcel.readSerializable() as (Int) -> Unit,
                parcel.readSerializable() as (Int) -> Unit,
                parcel.readFloat()
            )
            override fun newArray(size: Int): Array<InteractiveRating?> = arrayOfNulls(size)
        }
    }
}
