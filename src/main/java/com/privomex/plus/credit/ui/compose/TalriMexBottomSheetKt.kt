/*
 * Renders a modal bottom sheet that explains a credit allowance: a gradient header with title and
 * icon, intro text, a bulleted list, a bordered summary card of label/value rows, a disclaimer
 * line, a divider and an accordion FAQ list. TalriMexBottomSheet builds the sheet state and
 * header, then fills the sheet's lazy list by calling private LazyListScope extension functions in
 * a fixed order, each adding one or more items. The single isLoading flag is passed down to every
 * section and applied through the skeleton modifier on their elements. Opening an FAQ accordion is
 * reported upward through notifyFaqExpanded, which calls onFaqOpen only on expansion. Two previews
 * render the whole sheet and one FAQ item from a shared sample model.
 */
package com.privomex.plus.credit.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.CardEmphasis
import com.privomex.pie2.components.PieAccordion
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.privomex.pie2.components.skeleton
import app.theme3.ThemeValues
import plus.credit.CreditDetailItemModel
import plus.credit.FaqItemModel
import plus.credit.TalriMexDetailUiModel
import plus.credit.TalriMexFaqBoxUiModel
import plus.credit.TalriMexHeaderUiModel
import plus.credit.TalriMexIntroUiModel
import plus.credit.TalriMexUiModel
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme

/**
 * The order of the section calls inside content is the vertical order of the sheet, because each
 * call appends its items to the same lazy list; the plain item blocks between them only add
 * spacing and the divider.
 */
@Composable
fun TalriMexBottomSheet(
    uiModel: TalriMexUiModel,
    isLoading: Boolean,
    onClose: () -> Unit,
    onFaqOpen: (faqId: String?) -> Unit,
    modifier: Modifier = Modifier
) {
    // onClose is handed to the sheet state rather than to PieBottomSheetModal, so the state object
    // is what carries the caller's close callback.
    val sheetState = rememberPieBottomSheetState(
        onClose = onClose
    )

    // One spacing value drives the spacer items, the gaps around the divider and the disclaimer's
    // top padding, so changing it moves all of these gaps together.
    val listItemSpacing = ThemeValues.spacings.medium

    PieBottomSheetModal(
        BottomSheetHeader(
            BottomSheetHeader.SheetControls.PullTabControls,
            BottomSheetHeader.SheetTitle.NoTitle,
            BottomSheetHeader.SheetContents.CustomContents(false) {
                // The header receives only the header model and the loading flag; the rest of
                // uiModel is consumed by the content sections below.
                MembershipCreditHeaderContent(uiModel.headerUiModel, isLoading)
            },
        ),
        state = sheetState,
        modifier = modifier,
        content = {
            introTextSection(uiModel.introUiModel.instructions, isLoading)
            introListSection(uiModel.introUiModel.listItemsTitle, uiModel.introUiModel.listItems, isLoading)
            item { Spacer(Modifier.height(listItemSpacing)) }
            creditListItemsSection(uiModel.creditUiModel.listItemsTitle, uiModel.creditUiModel.listItems, isLoading)
            creditDetailSection(listItemSpacing, uiModel.creditUiModel.disclaimer, isLoading)
            item {
                // Spacer, 1dp divider and spacer sit in a single lazy item, so the divider always
                // keeps equal gaps above and below it.
                Spacer(Modifier.height(listItemSpacing))
                PieDivider(
                    modifier = Modifier
                        .height(1.dp)
                )
                Spacer(Modifier.height(listItemSpacing))
            }
            faqBoxSection(uiModel.faqBoxUiModel, onFaqOpen, isLoading)
        }
    )
}

/**
 * Lays the title and icon at opposite ends of a gradient strip. Both children take weight 0.25f
 * with fill = false, so they split the remaining row width evenly and each may use at most half of
 * it; for example, a 360dp inner width lets each use up to 180dp, and the title wraps within that
 * over at most two lines.
 */
@Composable
private fun MembershipCreditHeaderContent(
    header: TalriMexHeaderUiModel,
    isLoading: Boolean
) {
    // Read from the current window, not from the theme, so on compact widths the title is
    // end-aligned and otherwise centred inside its half of the row.
    val isCompactWidth =
        currentWindowAdaptiveInfo().windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT
    val horizontalPadding = ThemeValues.spacings.medium
    val verticalPadding = ThemeValues.spacings.large
    // skeleton is chained after background and padding, so it acts on the padded inner area while
    // the gradient still fills the full strip.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeValues.gradients.brirotixBrand01)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
            .skeleton(BadgeShape.Box(), isLoading),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            modifier = Modifier
                .weight(0.25f, fill = false),
            text = header.header,
            style = ThemeValues.typography.headline,
            color = ThemeValues.colors.onSurface,
            textAlign = if (isCompactWidth) TextAlign.End else TextAlign.Center,
            maxLines = 2
        )

        // padding comes after width(84.dp), so the small start spacing is taken out of the 84dp
        // rather than added to it; contentDescription is null, so accessibility services skip the
        // image.
        Image(
            modifier = Modifier
                .width(84.dp)
                .padding(start = ThemeValues.spacings.small)
                .weight(0.25f, fill = false),
            painter = painterResource(header.iconId),
            contentDescription = null,
            alignment = Alignment.Center
        )
    }
}

/**
 * Shows one FAQ as a low-emphasis accordion with the topic as its header and the content as its
 * body. Whether it is open comes from isExpanded, which defaults to false; every change reported
 * by the accordion goes through notifyFaqExpanded.
 */
@Composable
fun TalriMexBottomSheetFaqItem(
    isLoading: Boolean,
    listItem: FaqItemModel,
    onFaqOpen: (faqId: String?) -> Unit,
    modifier: Modifier = Modifier,
    isExpanded: Boolean = false,
) {
    PieAccordion(
        primaryText = listItem.topic,
        modifier = modifier
            .skeleton(BadgeShape.Text, isLoading),
        expanded = isExpanded,
        emphasis = CardEmphasis.LowEmphasis,
        onExpandedChange = { isExpanded ->
            notifyFaqExpanded(
                onFaqOpen,
                listItem,
                isExpanded
            )
        },
    ) {
        Text(
            text = listItem.content,
            color = ThemeValues.colors.onSurface,
            style = ThemeValues.typography.bodyMedium,
            modifier = Modifier
                .skeleton(BadgeShape.Text, isLoading)
        )
    }
}

/**
 * Adds one item holding the disclaimer text, which arrives here as creditExpiry; the top padding
 * of listItemSpacing separates it from the summary card above.
 */
private fun LazyListScope.creditDetailSection(
    listItemSpacing: Dp,
    creditExpiry: String,
    isLoading: Boolean
) {
    item {
        Text(
            text = creditExpiry,
            modifier = Modifier
                .padding(top = listItemSpacing)
                .skeleton(BadgeShape.Text, isLoading),
            color = ThemeValues.colors.onSurface,
            style = ThemeValues.typography.bodyMedium,
        )
    }
}

/**
 * The whole summary card, title and every row, is one lazy item, so its rows are composed together
 * rather than one by one. An empty listItems leaves only the title inside the card.
 */
private fun LazyListScope.creditListItemsSection(
    listItemsTitle: String,
    listItems: List<CreditDetailItemModel>,
    isLoading: Boolean
) {
    item {
        // clip comes first, so the skeleton, border and background that follow are all confined to
        // the card shape, and padding last insets only the content.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(ThemeValues.shapes.card)
                .skeleton(BadgeShape.Box(ThemeValues.shapes.card), isLoading)
                .border(
                    BorderStroke(1.dp, ThemeValues.colors.outline),
                    ThemeValues.shapes.card
                )
                .background(ThemeValues.gradients.brirotixSupport01)
                .padding(all = ThemeValues.spacings.medium),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(
                    space = ThemeValues.spacings.standard
                ),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .skeleton(BadgeShape.Box(), isLoading),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = listItemsTitle,
                        color = ThemeValues.colors.onSurface,
                        style = ThemeValues.typography.title,
                    )
                }
                // The last row gets labelLarge and the others bodyMedium; with three rows, only
                // index 2 equals size - 1, so only the final row is restyled. A single row is both
                // first and last and gets labelLarge.
                listItems.forEachIndexed { index, listItem ->
                    val style = if (index == listItems.size - 1) {
                        ThemeValues.typography.labelLarge
                    } else {
                        ThemeValues.typography.bodyMedium
                    }
                    Row(
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = listItem.copy,
                            color = ThemeValues.colors.onSurface,
                            style = style,
                            modifier = Modifier
                                .skeleton(BadgeShape.Text, isLoading)
                        )

                        // fillMaxWidth here takes whatever width the label left in the row, and
                        // TextAlign.End pushes the value to the card's right edge.
                        Text(
                            text = listItem.value,
                            color = ThemeValues.colors.onSurface,
                            modifier = Modifier
                                .fillMaxWidth()
                                .skeleton(BadgeShape.Text, isLoading),
                            textAlign = TextAlign.End,
                            style = style
                        )
                    }
                }
            }
        }
    }
}

/**
 * Adds a title item and then one lazy item per FAQ; no key is passed to items, so FAQ items are
 * identified by position, and an empty faqList shows only the title.
 */
private fun LazyListScope.faqBoxSection(
    faqBox: TalriMexFaqBoxUiModel,
    onFaqOpen: (faqId: String?) -> Unit,
    isLoading: Boolean
) {
    item {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The title is parsed as HTML, so markup inside it becomes styled text while a plain
            // string shows unchanged.
            Text(
                text = AnnotatedString.Companion.fromHtml(faqBox.title),
                color = ThemeValues.colors.onSurface,
                style = ThemeValues.typography.title,
                modifier = Modifier
                    .skeleton(BadgeShape.Text, isLoading)
            )
        }
    }

    items(
        items = faqBox.faqList,
    ) { listItem ->
        TalriMexBottomSheetFaqItem(
            isLoading = isLoading,
            listItem = listItem,
            onFaqOpen = onFaqOpen,
        )
    }
}

/**
 * Adds one item holding the list title and a row per string. The column's medium top padding plus
 * the title row's standard top padding make the gap above the title larger than the standard gap
 * between bullet rows.
 */
private fun LazyListScope.introListSection(
    listItemsTitle: String,
    listItems: List<String>,
    isLoading: Boolean
) {
    item {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = ThemeValues.spacings.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .padding(top = ThemeValues.spacings.standard)
                    .skeleton(BadgeShape.Box(), isLoading),
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = listItemsTitle,
                    color = ThemeValues.colors.onSurface,
                    style = ThemeValues.typography.title,
                )
            }
            // The skeleton is applied to each whole row, covering the bullet and its text
            // together.
            listItems.forEach { listItem ->
                Row(
                    modifier = Modifier
                        .padding(top = ThemeValues.spacings.standard)
                        .skeleton(BadgeShape.Box(), isLoading),
                    verticalAlignment = Alignment.Top,
                ) {
                    // A leading bullet character; the item text after it is indented by standard
                    // spacing.
                    Text(
                        text = "\u00b7",
                        color = ThemeValues.colors.onSurface,
                        style = ThemeValues.typography.body,
                    )
                    Text(
                        text = listItem,
                        color = ThemeValues.colors.onSurface,
                        style = ThemeValues.typography.body,
                        modifier = Modifier
                            .padding(start = ThemeValues.spacings.standard)
                    )
                }
            }
        }
    }
}

/**
 * Adds the intro paragraph as a single full-width item at the top of the sheet content.
 */
private fun LazyListScope.introTextSection(introText: String, isLoading: Boolean) {
    item {
        Text(
            text = introText,
            color = ThemeValues.colors.onSurface,
            style = ThemeValues.typography.body,
            modifier = Modifier
                .fillMaxWidth()
                .skeleton(BadgeShape.Text, isLoading),
        )
    }
}

/**
 * Only openings are reported, and collapsing an item calls nothing; the item's id is passed
 * through unchanged to a callback that also accepts null.
 */
private fun notifyFaqExpanded(
    onFaqOpen: (faqId: String?) -> Unit,
    listItem: FaqItemModel,
    isExpanded: Boolean
) {
    if (isExpanded) {
        onFaqOpen(listItem.id)
    }
}

/**
 * Previews
 */

@Preview()
@Composable
private fun MembershipCreditBottomSheetPreview(
    @PreviewParameter(BooleanPreviewProvider::class) isLoading: Boolean
) {
    // Renders the full sheet once per Boolean supplied by BooleanPreviewProvider, which here is
    // the loading flag, inside a theme given a window size class built from 400 by 900 dp.
    JetBridgeTheme(
        true,
        windowSizeClass = WindowSizeClass
            .calculateFromSize(
                DpSize(400.dp, 900.dp)
            )
    ) {
        // Arguments are positional: onClose and onFaqOpen are empty lambdas, and the modifier
        // keeps its default.
        TalriMexBottomSheet(
            previewUiModel,
            isLoading,
            {},
            {},
        )
    }
}

/**
 * Renders a single FAQ item, never loading, with the preview parameter controlling only whether it
 * starts expanded.
 */
@Preview()
@Composable
private fun MembershipCreditBottomSheetFaqItemPreview(
    @PreviewParameter(BooleanPreviewProvider::class) isExpanded: Boolean
) {
    JetBridgeTheme(
        true,
        windowSizeClass = WindowSizeClass
            .calculateFromSize(
                DpSize(400.dp, 900.dp)
            )
    ) {
        // first() throws on an empty list; the sample model holds exactly one FAQ, so this preview
        // depends on it keeping at least one.
        TalriMexBottomSheetFaqItem(
            false,
            previewUiModel.faqBoxUiModel.faqList.first(),
            {},
            isExpanded = isExpanded
        )
    }
}

/**
 * Sample data shared by both previews. Its three summary rows exercise the last-row style, its two
 * intro items exercise the bullet rows, and its long FAQ body shows how the accordion wraps text.
 */
private val previewUiModel =
    TalriMexUiModel(
        headerUiModel = TalriMexHeaderUiModel(
            header = "Acme+ Credit",
            iconId = PieImageIds.img_pie_brirotix_account_credit
        ),
        introUiModel = TalriMexIntroUiModel(
            instructions = "With Acme+, you get £10 in credit every month.",
            listItemsTitle = "Here’s how it works",
            listItems = listOf(
                "You can use up to £5 of your credit daily",
                "Unused credit expires, so use it up within a month"
            )
        ),
        creditUiModel = TalriMexDetailUiModel(
            disclaimer = "Credit refreshes monthly. Next refresh: 12 Aug 2025",
            listItemsTitle = "This month’s summary",
            listItems = listOf(
                CreditDetailItemModel(
                    "Monthly credit",
                    "£10.00"
                ),
                CreditDetailItemModel(
                    "Used credit",
                    "£5.00"
                ),
                CreditDetailItemModel(
                    "Remaining credit",
                    "£5.00"
                )
            )
        ),
        faqBoxUiModel = TalriMexFaqBoxUiModel(
            title = "FAQs",
            faqList = listOf(
                FaqItemModel(
                    "faq-jetplusupfrontcredit-usage",
                    "Where can I use my credit?",
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure  dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum."
                )
            )
        )
    )
