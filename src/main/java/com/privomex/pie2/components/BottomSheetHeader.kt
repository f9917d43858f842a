/*
 * Describes a bottom sheet header as one immutable value made of four parts: controls, a title,
 * the contents and an optional stacked notification. Each of the first three parts is a sealed
 * interface, so code that reads a header can handle every variant in an exhaustive when. Simple
 * variants are data objects, and variants that carry data are data classes, so two headers built
 * from equal parts compare equal.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Only contents and stackedNotification have defaults, DefaultContents and null, so callers must
 * always choose the controls and the title.
 */
@Immutable
data class BottomSheetHeader(
    val controls: SheetControls,
    val title: SheetTitle,
    val contents: SheetContents = SheetContents.DefaultContents,
    val stackedNotification: StackedNotificationData? = null
) {
    @Immutable
    sealed interface SheetControls {
        @Immutable
        data object NoControls : SheetControls

        @Immutable
        data object PullTabControls : SheetControls

        // a close button in the header, the control the title tokens make room for
        // (PieBottomSheetTokens.Title.paddingValues(shouldDisplayClose)); it closes the sheet
        @Immutable
        data object CloseButton : SheetControls
    }

    @Immutable
    sealed interface SheetTitle {
        @Immutable
        data object NoTitle : SheetTitle

        @Immutable
        data class TextTitle(
            val text: String,
        ) : SheetTitle

        @Immutable
        data class TextWithIconTitle(
            val text: String,
            val icon: Int,
        ) : SheetTitle
    }

    @Immutable
    sealed interface SheetContents {
        @Immutable
        data object EmptyContents : SheetContents

        @Immutable
        data object DefaultContents : SheetContents

        /**
         * The colour and the gradient are each optional and may both be set; nothing here makes
         * them exclusive.
         */
        @Immutable
        data class SmallIllustrationContents(
            val painter: Painter,
            val backgroundColor: Color? = null,
            val backgroundGradient: Brush? = null
        ) : SheetContents

        @Immutable
        data class LargeIllustrationContents(
            val painter: Painter,
            val backgroundColor: Color? = null,
            val backgroundGradient: Brush? = null
        ) : SheetContents

        @Immutable
        data class ImageContents(
            val painter: Painter
        ) : SheetContents

        /**
         * hideInLandscapeMode defaults to true, and the lambda runs with a ColumnScope receiver,
         * so it can use column modifiers such as weight.
         */
        @Immutable
        data class CustomContents(
            val hideInLandscapeMode: Boolean = true,
            val content: @Composable ColumnScope.() -> Unit,
        ) : SheetContents
    }
}
