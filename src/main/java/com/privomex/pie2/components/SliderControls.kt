/*
 * Holds a slider's current value and its callbacks, in a float or an int flavour, and makes each
 * one Parcelable. Both subclasses write the value first, then onValueChange, then
 * onValueChangeFinished, and their CREATORs read back in that same order, rebuilding the object
 * through its constructor. The two flavours differ only in how the value is written, with
 * writeFloat versus writeInt.
 */
package com.privomex.pie2.components

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Sealed interface for slider controls
 */
sealed interface SliderControls : Parcelable {
    companion object

    /**
     * The defaults give a zero value, a no-op change callback and no finish callback, so
     * FloatSliderControls() is valid as is.
     */
    data class FloatSliderControls(
        val value: Float = 0f,
        val onValueChange: (Float) -> Unit = {},
        val onValueChangeFinished: (() -> Unit)? = null,
    ) : SliderControls {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FloatSliderControls>
                = FloatSliderControlsCreator()
        }

        private class FloatSliderControlsCreator : Parcelable.Creator<FloatSliderControls> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): FloatSliderControls {
                // The value is read before either callback because writeToParcel writes it first;
                // swapping the reads would misparse the parcel.
                return FloatSliderControls(
                    value = parcel.readFloat(),
                    onValueChange = parcel.readSerializable() as ((Float) -> Unit),
                    onValueChangeFinished = parcel.readSerializable() as (() -> Unit)?,
                )
            }

            override fun newArray(size: Int): Array<FloatSliderControls?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(value)
            parcel.writeSerializable(onValueChange as Serializable)
            // The nullable cast lets a null finish callback pass through to writeSerializable
            // instead of failing the cast.
            parcel.writeSerializable(onValueChangeFinished as Serializable?)
        }

        override fun describeContents(): Int = 0
    }

    data class IntSliderControls(
        val value: Int = 0,
        val onValueChange: (Int) -> Unit = {},
        val onValueChangeFinished: (() -> Unit)? = null,
    ) : SliderControls {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IntSliderControls>
                = IntSliderControlsCreator()
        }

        private class IntSliderControlsCreator : Parcelable.Creator<IntSliderControls> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): IntSliderControls {
                // Same order as the float version, but the value is read with readInt to match the
                // writeInt in writeToParcel.
                return IntSliderControls(
                    value = parcel.readInt(),
                    onValueChange = parcel.readSerializable() as ((Int) -> Unit),
                    onValueChangeFinished = parcel.readSerializable() as (() -> Unit)?,
                )
            }

            override fun newArray(size: Int): Array<IntSliderControls?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(value)
            parcel.writeSerializable(onValueChange as Serializable)
            parcel.writeSerializable(onValueChangeFinished as Serializable?)
        }

        override fun describeContents(): Int = 0
    }
}
