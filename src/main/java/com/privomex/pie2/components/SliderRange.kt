/*
 * Wraps either a float or an int range for use by a slider and parcels it as its two bounds. Each
 * flavour writes the lower bound and then the upper bound, and its CREATOR reads them back in that
 * order to rebuild the range. No check is made, so a reversed range such as 5..1 comes back
 * unchanged.
 */
package com.privomex.pie2.components

import android.os.Parcel
import android.os.Parcelable

/**
 * Sealed interface for different numeric ranges
 */
sealed interface SliderRange : Parcelable {
    companion object

    /**
     * The range is written as its two float bounds, start first and then endInclusive.
     */
    data class FloatSliderRange(
        val range: ClosedFloatingPointRange<Float>,
    ) : SliderRange {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FloatSliderRange>
                = FloatSliderRangeCreator()
        }

        private class FloatSliderRangeCreator : Parcelable.Creator<FloatSliderRange> {
            /**
             * Kotlin evaluates the operands left to right, so the first readFloat is range.start,
             * matching writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): FloatSliderRange =
                FloatSliderRange(parcel.readFloat()..parcel.readFloat())

            override fun newArray(size: Int): Array<FloatSliderRange?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(range.start)
            parcel.writeFloat(range.endInclusive)
        }
    }

    data class IntSliderRange(
        private val range: IntRange,
    ) : SliderRange {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IntSliderRange>
                = IntSliderRangeCreator()
        }

        private class IntSliderRangeCreator : Parcelable.Creator<IntSliderRange> {
            /**
             * Arguments are evaluated left to right, so the first readInt becomes first and the
             * second becomes last, as written by writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): IntSliderRange =
                IntSliderRange(IntRange(parcel.readInt(), parcel.readInt()))

            override fun newArray(size: Int): Array<IntSliderRange?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // With the step of 1 that IntRange always has, first and last equal the start and end
            // given, so writing them preserves the range exactly.
            parcel.writeInt(range.first)
            parcel.writeInt(range.last)
        }
    }
}
