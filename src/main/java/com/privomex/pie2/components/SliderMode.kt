/*
 * Pairs a SliderRange with a step count to choose between a snapping (Discrete) and a free
 * (Continuous) slider, and parcels both. Discrete writes its range and then its steps, while
 * Continuous writes only its range and always reports 0 steps to the base class. Each CREATOR
 * rebuilds through the constructor, so any check in init also runs on unparcelled data.
 */
package com.privomex.pie2.components

import android.os.Parcel
import android.os.Parcelable

/**
 * ### SliderMode
 * Configures the behavior of the slider.
 *
 * - Pass SliderMode.Continuous(...) to provide a continuous range (no snap points).
 * - Pass SliderMode.Discrete(...) to provide a set number of snap points between range bounds.
 */
sealed class SliderMode(
    private val range: SliderRange,
    private val steps: Int,
) : Parcelable {
    data class Discrete(
        private val range: SliderRange,
        val steps: Int,
    ) : SliderMode(range, steps) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Discrete> = DiscreteCreator()
        }

        private class DiscreteCreator : Parcelable.Creator<Discrete> {
            override fun createFromParcel(parcel: Parcel): Discrete {
                // readParcelable uses this class's loader to find the SliderRange subclass, and
                // the !! makes a null range fail here with a NullPointerException instead of
                // later.
                return Discrete(
                    range = parcel.readParcelable<SliderRange>(Discrete::class.java.classLoader)!!,
                    steps = parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<Discrete?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The count includes both ends: steps = 2 allows only min and max, steps = 5 passes, and
         * steps = 1 throws IllegalArgumentException, also when read from a parcel.
         */
        init {
            require(steps >= 2) { "Steps must be at least 2 (at least min and max), but received $steps" }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(range, flags)
            parcel.writeInt(steps)
        }

        override fun describeContents(): Int = 0
    }

    data class Continuous(
        private val range: SliderRange,
    ) : SliderMode(range, 0) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Continuous> = ContinuousCreator()
        }

        private class ContinuousCreator : Parcelable.Creator<Continuous> {
            override fun createFromParcel(parcel: Parcel): Continuous {
                return Continuous(
                    range = parcel.readParcelable<SliderRange>(Continuous::class.java.classLoader)!!,
                )
            }

            override fun newArray(size: Int): Array<Continuous?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(range, flags)
        }

        override fun describeContents(): Int = 0
    }
}
