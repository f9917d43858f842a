/*
 * Holds two reusable lazy-list item lambdas that draw loading placeholders with
 * MiniMenuCardSkeleton. Both take the item index but ignore it, so every item they render looks
 * the same.
 */
package com.privomex.assistant.sdk.ui.realtime.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import androidx.compose.foundation.lazy.LazyItemScope

import app.theme3.JetThemeValues

/** Singleton composable item lambdas that render menu deck loading skeletons. */
internal object ZenroNorWallSingletons {
    /**
     * Applies screen padding on both sides, separates the two cards by the theme's item spacing
     * and aligns them to the top.
     */
    val rowSkeletonLambda: @Composable LazyItemScope.(Int) -> Unit = {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = JetThemeValues.spacings.screenPadding),
            horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
            verticalAlignment = Alignment.Top,
        ) {
            repeat(2) { MiniMenuCardSkeleton() }
        }
    }

    /**
     * Adds no padding or row, unlike the row variant.
     */
    val singleSkeletonLambda: @Composable LazyItemScope.(Int) -> Unit = {
        MiniMenuCardSkeleton()
    }
}
