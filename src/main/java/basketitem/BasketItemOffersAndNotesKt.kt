/*
 * Renders one basket item in Compose: its offers on top, then the item details with an optional
 * notes pill or notes line, and a quantity stepper on the right. BasketItemOffersAndNotesContent
 * lays these out, picks the notes view from notesState, and uses getPaddingBottom with the same
 * state to size the gap above that view. NameAndPrice builds the item title with an inline age
 * icon and passes it to ItemTitle, which can wrap it in NotesTooltip and report once that the
 * tooltip appeared. Small Boolean extensions choose the strikethrough price style and the enabled
 * or disabled pill colours, and every callback is passed through unchanged.
 */
package basketitem

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.basket2.BasketItemUiState
import app.basket2.ItemOfferUiModel
import app.basket2.NotesState
import app.basket2.NotesState.HIDE
import app.basket2.NotesState.PILL
import app.basket2.NotesState.TEXT
import app.sellafen.NotesTooltip
import app.linkify.TextResolver
import app.linkify.UiText
import app.loyalty.preview.CardPreviewProvider
import app.purchase.quantity.QuantityStepperSize
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.theme3.ThemeValues
import app.ui.withStrikethrough
import app.widgets.brirotix.BriroTixIconWithBackGround
import com.privomex.purchase.summary.ui.composable.JetQuantityStepper
import drawables.PieIconIds
import shapes.AppShapes
import menu.widgets.BasketItemDetails

/**
 * Draws the content once for each BasketItemUiState from CardPreviewProvider, with showStepper and
 * onDelete left at their defaults, so the stepper is shown.
 */
@Composable
@Preview
private fun BasketItemPreview(@PreviewParameter(CardPreviewProvider::class) data: BasketItemUiState) {
    JetBridgeTheme {
        BasketItemOffersAndNotesContent(
            data,
            Modifier,
            onOffersTap = {},
            onNotesTap = {},
            onIncrease = {},
            onDecrease = {},
        )
    }
}

/**
 * Stacks the offer rows above a row that holds the details column and, when showStepper is true,
 * the quantity stepper. The tap and quantity callbacks are handed to NotesPill and
 * JetQuantityStepper as they are; this function keeps no state of its own.
 */
@Composable
fun BasketItemOffersAndNotesContent(
    data: BasketItemUiState,
    modifier: Modifier = Modifier,
    showStepper: Boolean = true,
    onOffersTap: () -> Unit = {},
    onNotesTap: () -> Unit = {},
    onIncrease: (quantity: Int) -> Unit = {},
    onDecrease: (quantity: Int) -> Unit = {},
    onDelete: () -> Unit = {}, // the stepper's remove (its count cleared to zero)
) {
    JetBridgeTheme(true) {
        Column(
            modifier
                .fillMaxWidth()
                .background(ThemeValues.colors.itemBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Offers emits one row per offer straight into this Column, so an empty list adds
            // nothing and the details row sits at the top.
            Offers(data.offers)
            Row(
                Modifier,
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the details and notes all the width left after the spacer and
                // stepper, so long details wrap instead of pushing the stepper off the row.
                Column(
                    modifier = Modifier.wrapContentHeight().weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Derived from the same notesState as the when below, so the gap under the
                    // details suits the notes view that follows, e.g. PILL gives pillBottomSpacing
                    // and HIDE gives noNotesBottomSpacing.
                    val paddingBottom = getPaddingBottom(data.notesState)
                    BasketItemDetails(
                        details = data.details,
                        extraDetails = TextResolver.asString(data.extraDetails),
                        modifier = Modifier.padding(
                            end = ThemeValues.spacings.itemSpacing,
                            bottom = paddingBottom,
                        )
                    )

                    // Covers all three NotesState values; PILL and TEXT both show notesPillText,
                    // and only the pill takes the tap callback.
                    when (data.notesState) {
                        PILL -> NotesPill(
                            data.notesPillText,
                            data.isNotesPillDisabled,
                            Modifier,
                            onClick = onNotesTap
                        )

                        TEXT -> NotesText(data.notesPillText)
                        HIDE -> Unit
                    }
                }
                // With showStepper false, neither the spacer nor the stepper is drawn and the
                // details column fills the whole row.
                if (showStepper) {
                    Spacer(Modifier.padding(start = ThemeValues.spacings.itemSpacing))
                    // Aligns the stepper with the bottom of the row, so it lines up with the notes
                    // view rather than with the first line of the details.
                    Column(
                        modifier = Modifier.align(Alignment.Bottom),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        JetBridgeTheme(true) {
                            // A null countLimit becomes Int.MAX_VALUE, which leaves no practical
                            // upper bound. allowZero lets the count reach zero, and that is the
                            // case in which the stepper's delayed clear calls onDelete.
                            JetQuantityStepper(
                                stepperSize = QuantityStepperSize.SMALL,
                                count = data.quantity,
                                modifier = Modifier.testTag(
                                    "TAG_BASKET_ITEM_STEPPER_STEPPER"
                                ),
                                enabled = true,
                                max = data.countLimit ?: Int.MAX_VALUE,
                                allowZero = true,
                                onIncrease = onIncrease,
                                onDecrease = onDecrease,
                                onDelayedClear = onDelete,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the title text either inside NotesTooltip or on its own. The caller's modifier goes on the
 * tooltip in the first branch and on the Text in the second, so a weight passed in always lands on
 * the outermost element.
 */
@Composable
fun ItemTitle(
    hasNotesTooltip: Boolean,
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent>,
    onNotesTipShown: () -> Unit,
    notesTooltipShown: Boolean?,
    modifier: Modifier = Modifier,
) {
    // notesTooltipShown is nullable, so null is handled like false and gives the plain title.
    if (hasNotesTooltip && notesTooltipShown == true) {
        NotesTooltip(modifier.testTag("BASKET_ITEM_NOTE_TOOLTIP")) {
            Text(
                modifier = Modifier.testTag("TAG_BASKET_ITEM_STEPPER_NAME"),
                text = text,
                color = ThemeValues.colors.textDefault,
                style = ThemeValues.typography.itemTitle,
                inlineContent = inlineContent,
            )
        }
        // This call runs as an effect, not on a tap. It fires once each time the title enters this
        // branch with hasNotesTooltip and notesTooltipShown both true.
        LaunchedEffect(Unit) {
            onNotesTipShown()
        }
    } else {
        Text(
            modifier = modifier.testTag("TAG_BASKET_ITEM_STEPPER_NAME"),
            text = text,
            color = ThemeValues.colors.textDefault,
            style = ThemeValues.typography.itemTitle,
            inlineContent = inlineContent,
        )
    }
}

/**
 * Lays out the title, weighted to fill the row, and the price at its end. onTap is wired to
 * onNotesTipShown, so it runs when the notes tooltip appears, not when the user taps.
 */
@Composable
fun NameAndPrice(
    data: BasketItemUiState,
    modifier: Modifier = Modifier,
    onTap: () -> Unit = {},
    tooltipShown: Boolean? = null
) {
    JetBridgeTheme(true) {

        Row(
            modifier = modifier.padding(bottom = ThemeValues.spacings.itemSpacing),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The id ties the placeholder in the text to the map entry below. If they differ, no
            // icon is drawn in that place.
            val inlineContentId = "inlineContent"
            val inlineContentValue = "[icon]"
            val annotatedText = buildAnnotatedString {
                append(data.itemName)
                // Only age-restricted items get the placeholder; for other items the map is still
                // built but never referenced by the text.
                if (data.isAgeRestricted) {
                    appendInlineContent(inlineContentId, inlineContentValue)
                }
            }
            // A 24 by 24 sp slot centred on the text line; sp units make the icon scale with the
            // font size.
            val inlineContent = mapOf(
                Pair(
                    inlineContentId,
                    InlineTextContent(
                        Placeholder(
                            width = 24.sp,
                            height = 24.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                        )
                    ) {
                        Icon(
                            painter = painterResource(PieIconIds.ic_pie_agelimit_over_18_filled),
                            contentDescription = "Logo",
                        )
                    }
                )
            )
            // weight(1f) lets the title take the width the price leaves, so the price stays at the
            // row's end and a long name wraps.
            ItemTitle(
                hasNotesTooltip = data.hasNotesTooltip,
                text = annotatedText,
                inlineContent = inlineContent,
                onNotesTipShown = onTap,
                notesTooltipShown = tooltipShown,
                modifier = Modifier.weight(1f),
            )
            Text(
                modifier = Modifier
                    .padding(start = ThemeValues.spacings.itemSpacing)
                    .testTag("TAG_BASKET_ITEM_STEPPER_PRICE"),
                text = data.itemPrice,
                color = ThemeValues.colors.textDefault,
                style = ThemeValues.typography.itemPrice,
            )
        }
    }
}

/**
 * Emits one row per offer directly into the caller's layout, with no wrapping container. The
 * modifier is applied to every row, not once around the list.
 */
@Composable
fun Offers(
    offers: List<ItemOfferUiModel>,
    modifier: Modifier = Modifier,
) {
    for (offer in offers) {
        Row(
            modifier = modifier
                .padding(bottom = ThemeValues.spacings.itemSpacing),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon and name share the weighted part of the row, which keeps each offer's price
            // at the right edge.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                OfferIcon(offer.showExclusiveOfferIcon)
                Text(
                    modifier = Modifier.testTag(
                        "TAG_BASKET_ITEM_STEPPER_OFFER_NAME"
                    ), text = TextResolver.asString(offer.text),
                    color = ThemeValues.colors.textDefault,
                    textAlign = TextAlign.Center,
                    style = ThemeValues.typography.offerName,
                )
            }
            Text(
                modifier = Modifier
                    .padding(start = ThemeValues.spacings.itemSpacing)
                    .testTag("TAG_BASKET_ITEM_STEPPER_OFFER_PRICE"),
                text = offer.value, color = ThemeValues.colors.textDefault,
                style = offer.showStrikethroughPrice.getOfferPriceStyle(),
            )
        }
    }
}

@Composable
private fun OfferIcon(showExclusiveOfferIcon: Boolean) {
    // Exclusive offers get the BriroTix icon; all others get the generic offer glyph on a shaped
    // background.
    if (showExclusiveOfferIcon) {
        BriroTixIconWithBackGround(
            Modifier.padding(end = ThemeValues.spacings.iconSpacing),
            isSmall = true,
        )
    } else {
        // Modifier order matters here. The end padding stays outside the 20 dp box, the background
        // fills that box, and the last padding shrinks the glyph inside it.
        Icon(
            imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_benefits_offer),
            contentDescription = null,
            modifier = Modifier
                .padding(end = ThemeValues.spacings.iconSpacing)
                .size(20.dp)
                .background(
                    ThemeValues.colors.offerIconBackground,
                    AppShapes.iconShape()
                )
                .padding(ThemeValues.spacings.iconPadding),
            tint = ThemeValues.colors.offerIconTint,
        )
    }
}

/**
 * Shows a label from string resources followed by ": " and then the note, cut to one line with an
 * ellipsis.
 */
@Composable
fun NotesText(customerNotes: UiText, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.testTag("BASKET_ITEM_NOTE_TEXT"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        Text(
            text = stringResource(StringResources2.menu_item_level_note_name) + ": ",
            color = ThemeValues.colors.notesText,
            style = ThemeValues.typography.notesLabel,
        )
        Text(
            text = TextResolver.resolve(customerNotes, LocalResources.current),
            color = ThemeValues.colors.notesText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ThemeValues.typography.notesBody,
        )
    }
}

/**
 * A pill with an icon and one line of text. isDisabled adds a fill and switches the border and
 * content colours, but the click handler is attached in both states.
 */
@Composable
fun NotesPill(
    notesPillText: UiText,
    isDisabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // In the disabled state, the fill uses the same colour as the disabled border from
    // getBorderColor, so the outline blends into the background.
    val finalModifier = if (isDisabled) modifier.then(
        Modifier
            .background(
                ThemeValues.colors.notesPillDisabled,
                ThemeValues.shapes.pill
            )
    ) else modifier

    // Clip comes before border and clickable so the outline and the press ripple follow the pill
    // shape. The padding comes last, so it falls inside the clickable area, and the pill is at
    // least 32 dp tall.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = finalModifier
            .clip(ThemeValues.shapes.pill)
            .heightIn(
                min = 32.dp
            )
            .border(
                width = 1.dp,
                color = isDisabled.getBorderColor(),
                shape = ThemeValues.shapes.pill
            )
            .clickable(onClick = { onClick() })
            .padding(
                horizontal = ThemeValues.spacings.itemSpacing,
                vertical = 6.dp
            )
            .wrapContentWidth()
    ) {

        Icon(
            painter = rememberVectorPainter(
                ImageVector.vectorResource(PieIconIds.ic_pie_documents_document)
            ),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = ThemeValues.spacings.itemSpacing),
            tint = isDisabled.getContentColor()
        )

        // The text is capped at 164 dp wide, so a long note ends in an ellipsis instead of
        // widening the pill.
        Text(
            modifier = Modifier
                .widthIn(max = 164.dp)
                .testTag("BASKET_ITEM_NOTE_PILL"),
            text = TextResolver.asString(notesPillText),
            color = isDisabled.getContentColor(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ThemeValues.typography.notesPill,
        )

    }
}

/**
 * The receiver is the offer's showStrikethroughPrice: true gives itemPrice with a strikethrough,
 * false gives plain itemPrice.
 */
@Composable
private fun Boolean.getOfferPriceStyle(): TextStyle {
    return if (this) {
        ThemeValues.typography.itemPrice.withStrikethrough()
    } else {
        ThemeValues.typography.itemPrice
    }
}

/**
 * The receiver is isDisabled, choosing between the disabled and the normal colour for the pill's
 * icon and text.
 */
@Composable
private fun Boolean.getContentColor(): Color {
    return if (this) ThemeValues.colors.notesPillDisabledContent
    else ThemeValues.colors.notesPillContent
}

/**
 * A disabled pill's border uses notesPillDisabled, the same colour NotesPill uses for its disabled
 * fill.
 */
@Composable
private fun Boolean.getBorderColor(): Color {
    return if (this) ThemeValues.colors.notesPillDisabled
    else ThemeValues.colors.notesPillBorder
}

/**
 * Maps each notes state to the space under the item details. TEXT reuses iconSpacing instead of
 * having a value of its own.
 */
@Composable
fun getPaddingBottom(notesState: NotesState): Dp {
    return when (notesState) {
        PILL -> ThemeValues.spacings.pillBottomSpacing
        TEXT -> ThemeValues.spacings.iconSpacing
        HIDE -> ThemeValues.spacings.noNotesBottomSpacing
    }
}
