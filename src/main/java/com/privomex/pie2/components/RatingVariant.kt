/*
 * Describes a rating either as a fixed value (Static) or as an editable one (Interactive) whose
 * starting value becomes the shared rating, and lets both travel through a Parcel. Each subclass
 * has a CREATOR whose createFromParcel reads fields in exactly the order writeToParcel wrote them,
 * so the two methods must change together.
 */
package com.privomex.pie2.components

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

public sealed class RatingVariant(
    public open val rating: Float,
) : Parcelable {
    /**
     * Parcels as a single float, and reading it back goes through the constructor, so Static(3.5f)
     * round-trips as Static(3.5f).
     */
    public data class Static(
        override val rating: Float,
    ) : RatingVariant(rating) {

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Static> = StaticCreator()
        }

        private class StaticCreator : Parcelable.Creator<Static> {
            override fun createFromParcel(parcel: Parcel): Static {
                return Static(parcel.readFloat())
            }

            override fun newArray(size: Int): Array<Static?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(rating)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * initialValue is handed to the base class, so rating on an Interactive always equals
     * initialValue.
     */
    public data class Interactive(
        public val onRatingChange: (Int) -> Unit,
        public val onValueChange: (Int) -> Unit = { },
        public val initialValue: Float = 0f,
    ) : RatingVariant(initialValue),
        Parcelable {

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Interactive> = InteractiveCreator()
        }

        private class InteractiveCreator : Parcelable.Creator<Interactive> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Interactive {
                // Reads the rating-change callback, then the value-change callback, then the
                // float, mirroring writeToParcel; any other order would hand back the wrong
                // callback or misread the float.
                return Interactive(
                    onRatingChange = parcel.readSerializable() as ((Int) -> Unit),
                    onValueChange = parcel.readSerializable() as ((Int) -> Unit),
                    initialValue = parcel.readFloat(),
                )
            }

            override fun newArray(size: Int): Array<Interactive?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(onRatingChange as Serializable)
            parcel.writeSerializable(onValueChange as Serializable)
            parcel.writeFloat(initialValue)
        }

        override fun describeContents(): Int = 0
    }
}
