/*
 * Holds one Compose lambda, created once with the object, that shows AnimatedPlaceholder with
 * three fixed search prompts, a search content description and clipped overflow.
 */
package com.renvalio.widgets.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

import app.linkify.UiText

import ui.prompts.AnimatedPlaceholderData

/**
 * Singleton Compose lambdas used by AnimatedPlaceholder.kt.
 */
internal object AnimatedPlaceholderSingletons {

    /**
     * Prompts are built from literal strings rather than resources, so their wording never follows
     * the device locale.
     */
    val animatedPlaceholderContent: @Composable () -> Unit = {
        AnimatedPlaceholder(
            data = AnimatedPlaceholderData(
                prompts = listOf(UiText.fromString("Looking for items?"), UiText.fromString("Looking for categories?"), UiText.fromString("Looking for places?")),
                contentDescription = UiText.fromString("Search for an item or place"),
            ),
            overflow = TextOverflow.Clip
        )
    }
}
