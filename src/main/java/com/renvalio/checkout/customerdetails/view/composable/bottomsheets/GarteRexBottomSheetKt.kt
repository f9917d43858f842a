/*
 * Renders a bottom sheet that promotes a membership upgrade, choosing its header and scrolling
 * list content from a three-way state: loading, success or error. The success and loading paths
 * share one layout: while loading, the hardcoded default success state is drawn under a shimmer
 * placeholder, so the skeleton has the real content's shape. On error, the header shows a retry
 * view and the list gets no items. The list is built by a chain of LazyListScope extension
 * functions, each adding items for one section and each taking the same shimmer modifier.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import android.annotation.SuppressLint
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import benefits.defaultIconRes
import benefits.getIconResource
import com.renvalio.checkout.customerdetails.model.GarteRexBenefitModelUiModel
import com.renvalio.checkout.customerdetails.model.GarteRexFaqModel as GarteRexFaq
import com.renvalio.checkout.customerdetails.model.GarteRexFaqBoxModelUiModel as GarteRexFaqBox
import com.renvalio.checkout.customerdetails.model.GarteRexState as UiState
import com.renvalio.checkout.customerdetails.model.ImageModel
import app.error.generic.GenericErrorTryAgain
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.renvalio.app.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieAccordion
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieCard
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.google.accompanist.placeholder.material.shimmer

/**
 * Fixed FAQ box with two entries, used only inside defaultState.
 */
private val faqBox = GarteRexFaqBox(
    title = "FAQs",
    faqList = listOf(
        GarteRexFaq(
            primaryText = "What payment methods can I use?",
            contentText = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod " +
                "tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud" +
                " exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure " +
                " dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. " +
                "Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt " +
                "mollit anim id est laborum."
        ),
        GarteRexFaq(
            primaryText = "Can I cancel my Just Eat+ membership?",
            contentText = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod " +
                "tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud" +
                " exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure " +
                " dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. " +
                "Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt " +
                "mollit anim id est laborum."
        ),
    )
)
/**
 * Three hardcoded benefits; each icon is looked up by key, and defaultIconRes is used when the
 * lookup returns null.
 */
private val benefits = listOf(
    GarteRexBenefitModelUiModel(
        imageModel = ImageModel(getIconResource("brirotix-freedelivery") ?: defaultIconRes),
        primary = AnnotatedString.fromHtml("Free delivery whenever you spend £15"),
        secondary = AnnotatedString.fromHtml("whenever you spend £15")
    ),
    GarteRexBenefitModelUiModel(
        imageModel = ImageModel(getIconResource("brirotix-exclusive-offers-1") ?: defaultIconRes),
        primary = AnnotatedString.fromHtml("Exclusive offers from best-loved brands"),
        secondary = AnnotatedString.fromHtml("from best-loved brands")
    ),
    GarteRexBenefitModelUiModel(
        imageModel = ImageModel(getIconResource("brirotix-voucher") ?: defaultIconRes),
        primary = AnnotatedString.fromHtml("Members-only vouchers and special offers and discounts"),
        secondary = AnnotatedString.fromHtml("and special offers and discounts")
    )
)
/**
 * Complete success state used by the preview and, with its button text removed, as the placeholder
 * content drawn under the shimmer during loading. The body and bottom text hold HTML tags that the
 * sections parse with fromHtml.
 */
internal val defaultState = UiState.Success(
    title = "Unlock more benefits",
    body = "Upgrade to <b>Just Eat+</b> from £1.99 a month. Free trial available with pay monthly only.",
    benefitName = "Start saving with £0 delivery fees on:",
    faqBox = faqBox,
    bottomText = "You can cancel Just Eat+ anytime. By joining, you agree to the <u>" +
        "Just Eat+ terms</u>, a free trial, and £1.99/month after. Cancel 48 hours " +
        "before the trial ends to avoid charges.",
    buttonConfirmText = "Add for £5.99",
    benefitList = benefits
)

/**
 * Entry point for the sheet. The caller supplies the state, a reload callback used only by the
 * error view, and onClose, which runs when the sheet is dismissed.
 */
@Composable
fun GarteRexBottomSheet(
    state: UiState,
    reload: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Placeholder content shown under the shimmer while loading
    val successState = defaultState.copy(buttonConfirmText = null)
    // Decides whether the shared shimmer modifier is visible. In the success state the same
    // modifier is still applied to every text, but its placeholder is hidden.
    val isLoading = state is UiState.Loading

    // One placeholder modifier, built from theme colours and shapes, reused across every list
    // section so all texts shimmer together while loading.
    val shimmerModifier = Modifier.placeholder(
        visible = isLoading,
        highlight = PlaceholderHighlight.shimmer(),
        color = JetThemeValues.colors.placeholderBackground,
        shape = JetThemeValues.shapes.placeholder
    )

    // Dismissing the sheet, for example by dragging it down, calls onClose through this state.
    val sheetState = rememberPieBottomSheetState(onDismiss = onClose)

    // The header has a pull tab and no built-in title. Its custom contents follow the same state
    // switch as the list below.
    val header = BottomSheetHeader(
        controls = BottomSheetHeader.SheetControls.PullTabControls,
        title = BottomSheetHeader.SheetTitle.NoTitle,
        contents = BottomSheetHeader.SheetContents.CustomContents(
            content = {
                when (state) {
                    is UiState.Loading -> LoadingStateHeaderContent(
                        successState
                    )

                    is UiState.Success -> SuccessStateHeaderContent(
                        state = state
                    )

                    is UiState.Error -> {
                        // On error the header becomes a full-width retry view, and tapping it
                        // calls reload. The list content for this state adds no items.
                        GenericErrorTryAgain(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(JetThemeValues.spacings.contentSpacing),
                            reload = reload
                        )
                    }
                }
            }
        )
    )

    // The list builder lambda is remembered and rebuilt only when one of its keys changes, so a
    // new state yields new items.
    val content: LazyListScope.() -> Unit = remember(state, successState, shimmerModifier) {
        {
            when (state) {
                // Loading reuses the default success content, so the shimmer covers text of
                // realistic length instead of empty rows.
                UiState.Loading -> sheetContent(successState, shimmerModifier)
                is UiState.Success -> sheetContent(state, shimmerModifier)
                // Error adds nothing to the list; only the header's retry view is visible.
                UiState.Error -> Unit
            }
        }
    }

    PieBottomSheetModal(
        header = header,
        modifier = modifier,
        state = sheetState,
        content = content
    )
}

/**
 * Forces the placeholder on by passing it as titleModifier. A non-null titleModifier is what
 * switches SuccessStateHeaderContent into its loading layout.
 */
@Composable
private fun LoadingStateHeaderContent(
    state: UiState.Success,
    modifier: Modifier = Modifier
) {

    // Unlike the list modifier, visible is always true here, because this composable is only
    // called for the loading state.
    val shimmerModifier = Modifier.placeholder(
        visible = true,
        highlight = PlaceholderHighlight.shimmer(),
        color = JetThemeValues.colors.placeholderBackground,
        shape = JetThemeValues.shapes.placeholder
    )

    SuccessStateHeaderContent(
        state = state,
        modifier = modifier,
        titleModifier = shimmerModifier
    )
}

/**
 * Header block with a centred title and a logo on a backdrop gradient. A null titleModifier means
 * real content, and a non-null one means the shimmering skeleton.
 */
@Composable
private fun SuccessStateHeaderContent(
    state: UiState.Success,
    modifier: Modifier = Modifier,
    @SuppressLint("ModifierParameter") titleModifier: Modifier? = null
) {
    // The loading flag is derived from the optional modifier and not passed separately, so both
    // parts of the header can only be in the same mode.
    val isLoading = titleModifier != null
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(JetThemeValues.gradients.backdrop)
            .padding(
                horizontal = JetThemeValues.spacings.contentSpacing,
                vertical = JetThemeValues.spacings.verticalPadding
            ),
        contentAlignment = Alignment.Center
    ) {
        // While loading, items align to the top so the placeholder blocks line up at the top edge
        // instead of centring vertically.
        Row(
            verticalAlignment = if (isLoading) Alignment.Top else Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = AnnotatedString.fromHtml(state.title),
                modifier = if (isLoading) {
                    // The title takes weight 1 in both modes. While loading it also carries the
                    // shimmer.
                    titleModifier.weight(1f)
                } else {
                    Modifier.weight(1f)
                },
                color = JetThemeValues.colors.contentDefault,
                fontSize = 36.sp,
                style = JetThemeValues.typography.title.copy(
                    lineHeight = 36.sp
                ),
                textAlign = TextAlign.Center
            )

            // The gap differs by mode. While loading, a fixed content-spacing gap is used.
            // Otherwise a weighted spacer shares the width left after the 84dp image with the
            // title, in the ratio 1 : 0.4. For example, with 280dp left, the title gets 200dp and
            // the spacer 80dp.
            if (isLoading) {
                Spacer(
                    modifier = Modifier.width(JetThemeValues.spacings.contentSpacing)
                )
            } else {
                Spacer(Modifier.weight(0.4f))
            }

            // The logo is decorative, so it has no content description. While loading, the
            // placeholder covers it as well.
            Image(
                painter = painterResource(
                    id = R.drawable.logo_jet_plus_3d
                ),
                contentDescription = null,
                modifier = if (isLoading) titleModifier.size(84.dp) else Modifier.size(84.dp)
            )
        }
    }
}

/**
 * Two previews, one in the default mode and one in night mode, both showing the success state.
 */
@Preview()
@Preview(uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun GarteRexBottomSheetPreview() {
    JetBridgeTheme(true) {
        GarteRexBottomSheet(
            state = defaultState,
            reload = {},
            onClose = {}
        )
    }
}

/**
 * Builds the list items in a fixed order: body, a spacer, benefit heading, benefit rows, divider,
 * FAQs, then bottom text. Optional sections that are null add no items. The confirm button text is
 * not used by any section.
 */
private fun LazyListScope.sheetContent(state: UiState.Success, shimmerModifier: Modifier) {
    bodySection(state.body, shimmerModifier)
    item {
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.contentSpacing))
    }
    benefitNameSection(state.benefitName, shimmerModifier)
    benefitRows(state.benefitList, shimmerModifier)
    item {
        HorizontalDivider()
    }
    faqBoxSection(state.faqBox, shimmerModifier)
    bottomTextSection(state.bottomText, shimmerModifier)
}

/**
 * Adds one list item per benefit. An empty list adds no rows, and the divider still follows.
 */
private fun LazyListScope.benefitRows(
    benefits: List<GarteRexBenefitModelUiModel>,
    shimmerModifier: Modifier
) {
    items(benefits) { benefit ->
        Row(
            modifier = Modifier
                .padding(
                    top = JetThemeValues.spacings.rowTopSpacing,
                    bottom = JetThemeValues.spacings.rowBottomSpacing
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A fixed 50dp square card holds each benefit's icon content.
            PieCard(
                modifier = Modifier
                    .width(50.dp)
                    .height(50.dp)
            ) {
                BenefitCardContent(
                    benefit = benefit,
                    shimmerModifier = shimmerModifier
                )
            }

            Spacer(
                modifier = Modifier.width(
                    JetThemeValues.spacings.contentSpacing
                )
            )

            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // toString on an AnnotatedString gives only its plain text, so any styling from
                // the original parse is lost and the text is parsed as HTML again.
                Text(
                    text = AnnotatedString.fromHtml(
                        htmlString = benefit.primary.toString()
                    ),
                    modifier = shimmerModifier,
                    color = JetThemeValues.colors.contentDefault,
                    style = JetThemeValues.typography.body,
                )

                // The secondary line is optional. When it is null, the row shows only the primary
                // text.
                benefit.secondary?.let {
                    Text(
                        text = AnnotatedString.fromHtml(
                            htmlString = it.toString()
                        ),
                        modifier = shimmerModifier,
                        color = JetThemeValues.colors.contentDefault,
                        style = JetThemeValues.typography.secondaryText,
                    )
                }
            }
        }
    }
}

/**
 * Adds the heading item above the benefit rows only when a name is present.
 */
private fun LazyListScope.benefitNameSection(
    benefitName: String?,
    shimmerModifier: Modifier
) {
    if (benefitName != null) {
        item {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = AnnotatedString.fromHtml(
                        htmlString = benefitName
                    ),
                    modifier = shimmerModifier,
                    color = JetThemeValues.colors.contentDefault,
                    style = JetThemeValues.typography.heading,
                )
            }
        }
    }
}

/**
 * The body is required, so this section always adds exactly one item.
 */
private fun LazyListScope.bodySection(body: String, shimmerModifier: Modifier) {
    item {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = AnnotatedString.fromHtml(
                    htmlString = body
                ),
                modifier = shimmerModifier,
                color = JetThemeValues.colors.contentDefault,
                style = JetThemeValues.typography.body,
            )
        }
    }
}

/**
 * Adds the footer text item, with vertical padding around it, only when the text is non-null.
 */
private fun LazyListScope.bottomTextSection(
    bottomText: String?,
    shimmerModifier: Modifier
) {
    if (bottomText != null) {
        item {
            Row(
                modifier = Modifier.padding(
                    vertical = JetThemeValues.spacings.contentSpacing,
                ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // linkStyles only affects link annotations produced from anchor tags. Other tags,
                // such as the underline tag in the default text, are handled by the HTML parse
                // itself.
                Text(
                    text = AnnotatedString.fromHtml(
                        htmlString = bottomText,
                        linkStyles = TextLinkStyles(
                            style = SpanStyle(
                                textDecoration = TextDecoration.Underline
                            )
                        )
                    ),
                    modifier = shimmerModifier,
                    color = JetThemeValues.colors.contentDefault,
                    style = JetThemeValues.typography.caption,
                )
            }
        }
    }
}

/**
 * When the box is present, it adds one heading item followed by one accordion item per FAQ. When
 * it is null, it adds nothing.
 */
private fun LazyListScope.faqBoxSection(
    faqBox: GarteRexFaqBox?,
    shimmerModifier: Modifier
) {
    if (faqBox != null) {
        item {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = AnnotatedString.fromHtml(
                        htmlString = faqBox.title
                    ),
                    modifier = shimmerModifier,
                    color = JetThemeValues.colors.contentDefault,
                    style = JetThemeValues.typography.heading,
                )
            }
        }
        // Each accordion shows the question as its primary text and draws a divider. The shimmer
        // is applied to the whole accordion.
        items(faqBox.faqList) { faq ->
            PieAccordion(
                primaryText = faq.primaryText,
                modifier = shimmerModifier.padding(0.dp),
                showDivider = true
            ) {
                // The expanded body of each accordion is rendered from the same FAQ entry.
                FaqAccordionContent(faq)
            }
        }
    }
}
