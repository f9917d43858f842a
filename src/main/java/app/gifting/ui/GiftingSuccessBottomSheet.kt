/*
 * Shows a modal bottom sheet that celebrates a successful gift, with all visible UI placed in the
 * sheet's custom header and an empty sheet body. GiftingSuccessBottomSheet turns its UiText
 * arguments into strings and passes them to SuccessStateHeaderContent. That composable draws a
 * brand gradient, puts a confetti animation behind the text and button, and forwards
 * onAnimationFinished to the animation. The same onClose callback goes to the sheet state and to
 * the button, so both paths end in one caller handler.
 */
package app.gifting.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.linkify.UiText
import app.linkify.asString
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

import benefits.PlusBenefitIcon

import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.rememberPieBottomSheetState

import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.ui.unit.DpSize

/**
 * GiftingSuccessBottomSheet has parameters also named title and body, so inside that function
 * these top-level constants are shadowed and the caller's values are used instead.
 */
internal val title = UiText.of("Welcome to Dinely+")
internal val body = UiText.of(
    "We won't be charging you today! We're giving you £10 credit every month for next 2 months-free of charge!\n\nYou're helping us test a new feature. Thanks for shaping the future of Dinely!",
)

/**
 * Lays out a title row, then the body text, then one button, all starting at the leading edge. It
 * keeps no state, and a click goes straight to onClick.
 */
@Composable
private fun Content(
    titleText: String,
    bodyText: String,
    buttonText: String,
    iconName: String?,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The weights split the row's width 3:1, so 320 dp of row width gives 240 dp to the title
        // box and 80 dp to the icon.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .padding(end = JetThemeValues.spacings.itemSpacing)
                    .weight(0.75f),
                contentAlignment = Alignment.CenterStart,
            ) {
                // TextAlign.Center centres wrapped lines within the text's own width, while the
                // enclosing box places the text block at the start.
                Text(
                    text = titleText,
                    color = JetThemeValues.colors.onColor,
                    fontSize = 36.sp,
                    textAlign = TextAlign.Center,
                    style = JetThemeValues.typography.heading,
                )
            }

            // A null iconName is passed through unchanged to PlusBenefitIcon.
            PlusBenefitIcon(
                iconId = iconName,
                modifier = Modifier
                    .size(84.dp)
                    .weight(0.25f),
            )
        }

        Text(
            text = bodyText,
            modifier = Modifier.padding(top = JetThemeValues.spacings.textSpacing),
            color = JetThemeValues.colors.onColor,
            style = JetThemeValues.typography.body,
        )

        PieButton(
            label = buttonText,
            onClick = onClick,
            variant = ButtonVariant2.Primary,
            modifier = Modifier.padding(top = JetThemeValues.spacings.itemSpacing),
            size = ComponentSize2.Medium,
            width = WidthMode.Fluid,
        )
    }
}

@Composable
fun GiftingSuccessBottomSheet(
    title: UiText,
    body: UiText,
    buttonText: UiText,
    iconName: String?,
    onClose: () -> Unit,
    onAnimationFinished: () -> Unit = {},
) {
    // The sheet state receives onClose, so the sheet closing itself reports through the same
    // callback as the button.
    val bottomSheetState = rememberPieBottomSheetState(onClose = onClose)
    // The header carries a pull tab and no title, and its custom contents hold the entire success
    // layout.
    val bottomSheetHeader = BottomSheetHeader(
        controls = BottomSheetHeader.SheetControls.PullTabControls,
        title = BottomSheetHeader.SheetTitle.NoTitle,
        contents = BottomSheetHeader.SheetContents.CustomContents {
            SuccessStateHeaderContent(
                titleText = title.asString(),
                bodyText = body.asString(),
                buttonText = buttonText.asString(),
                iconName = iconName,
                onClick = onClose,
                onAnimationFinished = onAnimationFinished,
            )
        },
    )

    // The content lambda is empty because everything is rendered by the header.
    PieBottomSheetModal(
        header = bottomSheetHeader,
        state = bottomSheetState,
        content = {},
    )
}

@Composable
private fun SuccessStateHeaderContent(
    titleText: String,
    bodyText: String,
    buttonText: String,
    iconName: String?,
    onClick: () -> Unit,
    onAnimationFinished: () -> Unit,
) {
    // Children of this Box are drawn in order, so the confetti is composed first and Content sits
    // on top of it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = JetThemeValues.gradients.brirotixBrand01,
            )
            .padding(
                horizontal = JetThemeValues.spacings.textSpacing,
                vertical = JetThemeValues.spacings.edgeSpacing,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // When the caller gives no onAnimationFinished, the default is a no-op lambda.
        ConfettiAnimation(
            onConfettiAnimationFinishedListener = onAnimationFinished,
            modifier = Modifier.align(Alignment.Center),
        )
        Content(
            titleText = titleText,
            bodyText = bodyText,
            buttonText = buttonText,
            iconName = iconName,
            onClick = { onClick() },
        )
    }
}

/**
 * Both previews call JetBridgeTheme with dark theme forced, a 400 by 900 dp window size class and
 * an empty content block, so no part of the sheet is composed.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@PreviewLightDark
@Composable
private fun GiftingSuccessBottomSheetPreview() {
    JetBridgeTheme(
        userInfo = true,
        systemInDarkTheme = true,
        windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(400.dp, 900.dp)),
    ) {}
}

/**
 * Identical setup to the previous preview.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@PreviewLightDark
@Composable
private fun GiftingSuccessBottomSheet2Preview() {
    JetBridgeTheme(
        userInfo = true,
        systemInDarkTheme = true,
        windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(400.dp, 900.dp)),
    ) {}
}
