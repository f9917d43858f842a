package com.privomex.pie2.components

import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

@Immutable
data class BottomSheetHeader(
    val controls: SheetControls,
    val title: SheetTitle,
    val contents: SheetContents = SheetContents.Default,
    val stackedNotification: StackedNotificationData? = null
) {
    @Immutable
    sealed interface SheetControls {
        @Immutable
        data object None : SheetControls

        @Immutable
        data object PullTab : SheetControls
    }

    @Immutable
    sealed interface SheetTitle {
        @Immutable
        data object None : SheetTitle

        @Immutable
        data class Text(
            val text: String,
        ) : SheetTitle

        @Immutable
        data class TextWithIcon(
            val text: String,
            val icon: Int,
        ) : SheetTitle
    }

    @Immutable
    sealed interface SheetContents {
        @Immutable
        data object Empty : SheetContents

        @Immutable
        data object Default : SheetContents

        @Immutable
        data class SmallIllustration(
            val painter: Painter,
            val backgroundColor: Color? = null,
            val backgroundGradient: Brush? = null
        ) : SheetContents

        @Immutable
        data class LargeIllustration(
            val painter: Painter,
            val backgroundColor: Color? = null,
            val backgroundGradient: Brush? = null
        ) : SheetContents

        @Immutable
        data class Image(
            val painter: Painter
        ) : SheetContents

        /**
         * Equality includes the content lambda, which compares by identity, so a new lambda makes
         * an otherwise equal Custom unequal.
         */
        @Immutable
        data class Custom(
            val hideInLandscapeMode: Boolean = true,
            val content: @Composable x_2.() -> Unit,
        ) : SheetContents
    }
}
