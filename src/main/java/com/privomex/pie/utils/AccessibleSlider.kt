package com.privomex.pie.utils

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Provides context to a slider for screen readers.
 *
 * @param stateDescription A function that takes the current slider value and the number of
 *   discrete steps to tell TalkBack what description it should speak. Example:
 *
 *   ```kotlin
 *   { value, steps ->
 *      "Volume is ${value / steps} out of $steps."
 *   }
 *   ```
 *
 * @param contentDescription An optional TalkBack content description for the slider. See
 *   Modifier.semantics for more details.
 *
 * @constructor Creates an AccessibleSlider with the given arguments.
 */
@ConsistentCopyVisibility
data class AccessibleSlider
internal constructor(
    private val stateDescription: (Float, Int) -> String,
    private val contentDescription: String?
) : Parcelable {
    /**
     * Constructs an AccessibleSlider object, providing context to a slider for screen readers.
     *
     * @param stateDescription A function that takes the current slider value and the number of
     *   discrete steps to tell TalkBack what description it should speak. Example:
     *
     *   ```kotlin
     *   { value, steps ->
     *      "Volume is ${value / steps} out of $steps."
     *   }
     *   ```
     *
     * @param contentDescription An optional TalkBack content description for the slider. See
     *   Modifier.semantics for more details.
     */
    init {
        // A null contentDescription is allowed, but a non-null one must contain a non-whitespace
        // character, so " " fails the check.
        require(contentDescription == null || contentDescription.isNotBlank()) {
            "contentDescription cannot be blank or empty. Sliders must be accessible " +
                "by Screen Readers!"
        }

        // The function is called once here with value 0f and 0 steps, so it must not throw at zero
        // steps. With the documented example, 0f / 0 gives NaN and the result "Volume is NaN out
        // of 0." passes. Only this one sample is checked.
        val stateDescrSampleReturn = stateDescription(0f, 0)
        // If the state description is just whitespace, it cannot stand alone, and throws
        require(stateDescrSampleReturn.isNotBlank()) {
            "stateDescription cannot return an empty string. Sliders must be accessible " +
                "by Screen Readers!"
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessibleSlider> = AccessibleSliderCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The cast only succeeds if the function object implements Serializable, and it throws
            // ClassCastException otherwise. The write order here must match the read order in
            // createFromParcel.
            writeSerializable(stateDescription as Serializable)
            writeString(contentDescription)
        }
    }

    class AccessibleSliderCreator : Parcelable.Creator<AccessibleSlider> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AccessibleSlider {
            // Rebuilding through the constructor runs init again, so the restored function is
            // sampled at (0f, 0) once more.
            return AccessibleSlider(
                stateDescription = parcel.readSerializable() as (Float, Int) -> String,
                contentDescription = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AccessibleSlider?> {
            return arrayOfNulls(size)
        }
    }
}
