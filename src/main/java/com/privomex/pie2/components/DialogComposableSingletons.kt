/*
 * Holds composable lambdas that render sample dialogs, for previews. Each public surface lambda
 * wraps a private column lambda in a Surface. Each column pads and spaces a DialogBody with the
 * theme's content spacing. One sample uses an illustration header and side-by-side preview
 * actions. The other fills every custom slot with coloured text blocks. Because each lambda is a
 * val on an object, it is created once and that same instance is reused.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.text.style.TextAlign
import com.privomex.pie2.components.PieSheetHeader.Custom
import com.privomex.pie2.components.PieSheetHeader.Illustration
import app.theme3.AppTheme
import app.ui.AccessibleAction
import app.ui.emptyAction

internal object DialogComposableSingletons {
    /**
     * Shows PieDialogPreview with a custom title styled from the theme's title typography.
     */
    val customTitleLambda: @Composable () -> Unit = {
        PieDialogPreview(
            DialogTitle.Custom(
                text = "Custom Title",
                style = AppTheme.typography.titleStyle
            )
        )
    }


    /**
     * Private, so it is reached only through surfaceLambda, which places it inside a Surface.
     */
    private val surfaceContentLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(AppTheme.spacings.contentSpacing),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.contentSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            // Standard body with a default title, the Brand05 tone, side-by-side actions from
            // previewActions, and an illustration header filled by a flat red ColorPainter.
            DialogBody(
                actions = previewActions(DialogActions.DialogActionsLayout.SideBySide),
                title = DialogTitle.Default(text = "Title"),
                brandTone = BrandTone.BrandToneOption.Brand05,
                header = Illustration(
                    painter = ColorPainter(Color.Red)
                ),
            )
        }
    }

    /**
     * Public entry point for the standard dialog sample.
     */
    val surfaceLambda: @Composable () -> Unit = {
        Surface(content = surfaceContentLambda)
    }

    /**
     * The header slot gets a ColumnScope receiver, while the footer and body get BoxScope. The
     * PaddingValues argument is not used, so only the theme spacing pads the text. Green marks the
     * header's bounds in the preview.
     */
    private val customHeaderLambda: @Composable ColumnScope.(PaddingValues) -> Unit = {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Green)
                .padding(AppTheme.spacings.contentSpacing),
            textAlign = TextAlign.Center,
            text = "Custom Header",
            style = AppTheme.typography.bodyStyle
        )
    }
    /**
     * Blue marks the footer's full-width area, using the same padding and text style as the
     * header.
     */
    private val customFooterLambda: @Composable BoxScope.(PaddingValues) -> Unit = {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Blue)
                .padding(AppTheme.spacings.contentSpacing),
            textAlign = TextAlign.Center,
            text = "Custom Footer",
            style = AppTheme.typography.bodyStyle
        )
    }
    /**
     * Magenta marks the body, which is passed as DialogBody's content slot.
     */
    private val customBodyLambda: @Composable BoxScope.(PaddingValues) -> Unit = {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Magenta)
                .padding(AppTheme.spacings.contentSpacing),
            textAlign = TextAlign.Center,
            text = "Custom Body",
            style = AppTheme.typography.bodyStyle
        )
    }
    /**
     * Uses the same padded column as surfaceContentLambda, but holds the fully customised
     * DialogBody.
     */
    private val actionColumnLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(AppTheme.spacings.contentSpacing),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.contentSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            // Every custom slot is used together here: custom title, header, footer and body, with
            // a single main action wired to emptyAction.
            DialogBody(
                actions = DialogActions(
                    mainAction = AccessibleAction("Action", emptyAction)
                ),
                title = DialogTitle.Custom("Custom Title", AppTheme.typography.bodyStyle),
                header = Custom(
                    content = customHeaderLambda
                ),
                footer = DialogFooter.CustomFooter(
                    content = customFooterLambda
                ),
                content = customBodyLambda
            )
        }
    }

    /**
     * Public entry point for the custom-slot sample.
     */
    val actionSurfaceLambda: @Composable () -> Unit = {
        Surface(content = actionColumnLambda)
    }
}
