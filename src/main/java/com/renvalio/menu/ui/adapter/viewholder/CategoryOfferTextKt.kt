/*
 * Wraps offer text in the max-redemptions format string when a count is given, and otherwise
 * returns the receiver unchanged; the String version formats at once, while the UiText version
 * builds text that is resolved later.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.content.Context
import menuresources.R
import app.linkify.FormatArg
import app.linkify.UiText

// Appends the maximum redemption count to the offer text when one is given.
internal fun String.appendMaxRedemptions(context: Context, maxRedemptions: Int?) =
    maxRedemptions?.let {
        context.getString(R.string.category_offer_max_redemptions_addition, this, maxRedemptions)
    } ?: this

internal fun UiText.appendMaxRedemptions(maxRedemptions: Int?) =
    maxRedemptions?.let {
        with(UiText) {
            // The receiver goes in first and the count second, the same argument order as the
            // String version.
            fromResource(
                R.string.category_offer_max_redemptions_addition,
                FormatArg.TextResourceArg(listOf(this@appendMaxRedemptions)),
                FormatArg.IntArg(maxRedemptions),
            )
        }
    } ?: this
