package com.privomex.pie2.utils

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * This class can describe the state of the slider and also the content being selected in the slider.
 *
 * It is best to use the [stateDescription] to describe the state and the [contentDescription] to describe what
 * is being selected.
 *
 * @param stateDescription A block that returns a different string depending on the value.
 * @param contentDescription An optional label that describes the item or content that changes when the slider's progress changes. For example,
 * if the [stateDescription] is "50%" then the [contentDescription] would be "Volume" or "brightness", etc.
 */
@Parcelize
data class AccessibleSlider(
    val stateDescription: (Float, Int) -> String,
    val contentDescription: String? = null,
) : Parcelable {
    /**
     * Checks run at construction, so an instance without screen-reader text cannot be created.
     */
    init {
        // A null contentDescription is allowed; only empty or whitespace-only text is rejected.
        if (contentDescription?.isBlank() == true) {
            throw IllegalArgumentException(
                "contentDescription cannot be blank or empty. Sliders must be accessible by Screen Readers!"
            )
        } else if (stateDescription(0f, 0).isBlank()) {
            // Only the text returned for (0f, 0) is checked; other values are not probed.
            throw IllegalArgumentException(
                "stateDescription cannot return an empty string. Sliders must be accessible by Screen Readers!"
            )
        }
    }
}
