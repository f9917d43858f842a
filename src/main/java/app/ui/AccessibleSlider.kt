/*
 * Carries the screen-reader descriptions for a slider and can be written to a Parcel. The
 * constructor checks the optional content description and calls stateDescription once to reject a
 * blank result. Parceling writes the lambda and then the content description, and the creator
 * reads them back in that same order.
 */
package app.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable
import java.io.Serializable

@Immutable
@Suppress("StringFormatInvalid")
data class AccessibleSlider(val stateDescription: (value: Float, steps: Int) -> String, val contentDescription: String? = null) : Parcelable {
    init {
        if (contentDescription != null) {
            require(contentDescription.isNotBlank()) { "contentDescription cannot be blank or empty. Sliders must be accessible by Screen Readers!" }
        }

        // The lambda runs during construction with value 0f and steps 0, so it must handle those
        // inputs without throwing.
        require(stateDescription(0f, 0).isNotBlank()) { "stateDescription cannot return an empty string. Sliders must be accessible by Screen Readers!" }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The lambda's runtime class must be Serializable, or this cast throws
            // ClassCastException.
            writeSerializable(stateDescription as Serializable)
            writeString(contentDescription)
        }
    }

    class AccessibleSliderCreator : Parcelable.Creator<AccessibleSlider> {
        override fun createFromParcel(parcel: Parcel): AccessibleSlider {
            @Suppress("UNCHECKED_CAST")
            val stateDescription = parcel.readSerializable() as (value: Float, steps: Int) -> String
            // A null content description round-trips as null, and the constructor accepts null.
            val contentDescription = parcel.readString()
            return AccessibleSlider(stateDescription, contentDescription)
        }

        override fun newArray(size: Int): Array<AccessibleSlider?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessibleSlider> = AccessibleSliderCreator()
    }
}
