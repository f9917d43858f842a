/*
 * Renders a rich-text layout node as styled HTML text with clickable links. The string value is
 * resolved against the offer state. It then goes through modifierFactory.createTextStyle twice,
 * once with the node's text styles and once with its link styles, and asHTML combines the two
 * results into an annotated string. Link taps go back to the layout as UrlSelected events carrying
 * the node's openLinks setting.
 */
package com.raltetia.roktux.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextOverflow
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.utils.getValue
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class RichTextComponent(
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.RichTextUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.RichTextUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // A null value renders nothing, while an empty string is only rejected further down, after
        // both styles have been built.
        val richText = model.value.getValue(offerState, offerState.viewableItems)
            ?: return

        val textStyle = modifierFactory.createTextStyle(
            uri = richText,
            textStyles = model.textStyles,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
            conditionalTransitionTextStyling = model.conditionalTransitionTextStyling,
            isRichText = true,
            onEventSent = onEventSent
        )

        // The link style gets the base textStyles as mergedTextStyles as well as linkStyles. Its
        // text style fields are copied one by one into the SpanStyle handed to asHTML below.
        val linkStyle = modifierFactory.createTextStyle(
            uri = richText,
            textStyles = model.linkStyles,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
            mergedTextStyles = model.textStyles,
            isRichText = true,
            onEventSent = onEventSent
        )

        // Empty text draws no Text at all, so this node applies no modifiers and offers no link
        // events.
        if (richText.isEmpty()) return

        Text(
            text = asHTML(
                html = textStyle.value,
                fontSize = textStyle.textStyle.fontSize,
                linkStyle = SpanStyle(
                    color = linkStyle.textStyle.color,
                    fontSize = linkStyle.textStyle.fontSize,
                    fontWeight = linkStyle.textStyle.fontWeight,
                    fontStyle = linkStyle.textStyle.fontStyle,
                    fontFamily = linkStyle.textStyle.fontFamily,
                    letterSpacing = linkStyle.textStyle.letterSpacing,
                    baselineShift = linkStyle.textStyle.baselineShift,
                    textDecoration = linkStyle.textStyle.textDecoration
                ),
                textTransform = textStyle.textTransform,
                linkTransform = linkStyle.textTransform
            ) { url ->
                onEventSent(LayoutContract.LayoutEvent.UrlSelected(url, model.openLinks))
            },
            modifier = modifierFactory.createModifier(
                ownModifiers = model.ownModifiers,
                conditionalTransitionModifiers = model.conditionalTransitionModifiers,
                breakpointIndex = breakpointIndex,
                isPressed = isPressed,
                isDarkModeEnabled = isDarkModeEnabled,
                offerState = offerState
            ).then(modifier),
            overflow = TextOverflow.Ellipsis,
            maxLines = textStyle.lineLimit,
            style = textStyle.textStyle
        )
    }
}
