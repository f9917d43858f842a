package com.privomex.pie2.components

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.LiveRegionMode
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Supporting text can be...
 *
 * @see [None]
 * @see [CharacterCounter]
 * @see [Custom]
 */
@Immutable
sealed interface SupportingTextOption : Parcelable {
    /** No supporting text. */
    @Immutable
    @Parcelize
    data object None : SupportingTextOption

    /**
     * Applies a character counter as supporting text.
     *
     * The [underLimitContentDescription] and [overLimitContentDescription] lambdas are used to compute
     * accessibility labels.
     *
     * @property count The current number of characters.
     * @property limit The maximum allowed number of characters.
     * @property underLimitContentDescription Lambda returning a content description when within limit.
     * @property overLimitContentDescription Lambda returning a content description when exceeding the limit.
     */
    @Immutable
    @Parcelize
    data class CharacterCounter(
        val count: Int,
        val limit: Int,
        val underLimitContentDescription: (count: Int) -> String,
        val overLimitContentDescription: (limit: Int) -> String,
    ) : SupportingTextOption

    /**
     * Applies custom supporting text.
     *
     * Accessible versions of the text can be provided by [contentDescription]. Assign [LiveRegionMode.Polite]
     * or [LiveRegionMode.Assertive] to [liveRegionMode] to add a live region to the content.
     *
     * @property text The displayed text.
     * @property contentDescription Alternative accessibility text.
     * @property liveRegionMode Accessibility live region mode.
     */
    @Immutable
    @Parcelize
    data class Custom(
        val text: String,
        val contentDescription: String? = text,
        val liveRegionMode: @RawValue LiveRegionMode = LiveRegionMode.Polite,
    ) : SupportingTextOption

}
