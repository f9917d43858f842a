/*
 * Renders a tappable loyalty-program banner: a remotely loaded logo, a title whose wording depends
 * on whether the card is linked, and a trailing affordance that is either a "view details" label
 * with a chevron or a plus-circle icon. LoyaltyBanner reports the card through onBannerDisplayed
 * when it is shown and passes the same card to onBannerClicked on any tap. Both previews wrap
 * lambdas taken from LoyaltyBannerSingletons in JetBridgeTheme with dark theme and userInfo
 * enabled.
 */
package loyalty.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size

import app.resources3.DrawableResources
import app.resources4.StringResources2
import app.loyalty.state.LoyaltyCard
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import drawables.PieIconIds

/**
 * Composable displaying a banner for loyalty program. Render differently depending if the card is linked or not.
 *
 * @param modifier the [Modifier]
 * @param loyaltyUiModel [LoyaltyCard] data to display
 * @param onBannerClicked callback when banner is tapped
 * @param onBannerDisplayed callback when the banner is rendered
 */
@Composable
fun LoyaltyBanner(
    loyaltyUiModel: LoyaltyCard,
    onBannerClicked: (LoyaltyCard) -> Unit,
    onBannerDisplayed: (LoyaltyCard) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on the card, so the callback fires when the banner enters composition and again only
    // when a card unequal to the previous one is passed; plain recompositions do not repeat it.
    LaunchedEffect(loyaltyUiModel) {
        onBannerDisplayed(loyaltyUiModel)
    }

    // Any LoyaltyCard that is not a LinkedCard, whatever its subtype, gets the unlinked layout
    // below.
    val isLinked = loyaltyUiModel is LoyaltyCard.LinkedCard

    // The caller's modifier comes first, so anything it adds sits outside the click target;
    // clickable precedes background and padding, so the whole full-width container, padding
    // included, responds to taps.
    Row(
        modifier =
            modifier
                .clickable(
                    onClick = { onBannerClicked(loyaltyUiModel) },
                )
                .fillMaxWidth()
                .background(
                    color = JetThemeValues.colors.containerBackground,
                    shape = JetThemeValues.shapes.containerShape,
                )
                .padding(
                    start = JetThemeValues.spacings.containerInset,
                    top = JetThemeValues.spacings.containerInset,
                    end = JetThemeValues.spacings.containerEndInset,
                    bottom = JetThemeValues.spacings.containerInset,
                )
                .testTag("loyalty_banner_test_tag"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Size.ORIGINAL makes Coil decode at the source's own dimensions even though it is drawn
        // at 24dp; the same placeholder drawable covers both loading and failure, and a null
        // description leaves the logo out of accessibility.
        AsyncImage(
            model =
                ImageRequest.Builder(LocalContext.current)
                    .data(loyaltyUiModel.logoUrl)
                    .crossfade(true)
                    .size(Size.ORIGINAL) // Set the target size to load the image at.
                    .build(),
            contentDescription = null,
            modifier =
                Modifier
                    .size(24.dp)
                    .clip(JetThemeValues.shapes.imageShape),
            placeholder = painterResource(id = DrawableResources.iconography_jet_restaurant_logo_placeholder),
            error = painterResource(id = DrawableResources.iconography_jet_restaurant_logo_placeholder),
        )

        // Holds the title and the trailing element in the width left after the logo and the
        // logoGap spacing.
        Row(
            modifier = Modifier.padding(start = JetThemeValues.spacings.logoGap),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // brandTitle is formatted into one of two string resources chosen by isLinked;
            // weight(1f) gives the title all width not used by the trailing element, keeping that
            // element pinned to the end, and the iconSize end padding keeps a gap before it.
            Text(
                text =
                    stringResource(
                        id = if (isLinked) StringResources2.menu_loyalty_linked_card else StringResources2.menu_loyalty_link_card,
                        loyaltyUiModel.brandTitle,
                    ),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .weight(1.0f)
                        .padding(end = JetThemeValues.spacings.iconSize)
                        .testTag("loyalty_banner_title_test_tag"),
                color = JetThemeValues.colors.contentDefault,
                style = JetThemeValues.typography.title,
            )

            if (isLinked) {
                // Read once so the same text serves as both the visible label and the
                // accessibility description.
                val viewDetails = stringResource(
                    id = StringResources2.menu_loyalty_linked_card_view_details,
                )
                // clearAndSetSemantics replaces the semantics of the label and chevron, so a
                // screen reader announces this group once as the view-details text instead of as
                // separate children.
                Row(
                    modifier =
                        Modifier
                            .align(Alignment.CenterVertically)
                            .clearAndSetSemantics {
                                contentDescription = viewDetails
                            },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = viewDetails,
                        modifier =
                            Modifier
                                .padding(end = JetThemeValues.spacings.containerInset),
                        color = JetThemeValues.colors.contentDefault,
                        style = JetThemeValues.typography.detail,
                    )

                    // Decorative chevron; its null description is hidden anyway by the parent's
                    // cleared semantics.
                    Icon(
                        painter = painterResource(id = PieIconIds.ic_pie_chevron_chevron_right),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .size(JetThemeValues.spacings.iconSize)
                                .testTag("loyalty_banner_linked_icon_test_tag"),
                        tint = JetThemeValues.colors.contentDefault,
                    )
                }
            } else {
                // The unlinked state shows only this plus-circle icon with no text and no
                // description, centred vertically against the title.
                Icon(
                    painter = painterResource(id = PieIconIds.ic_pie_functionality_plus_circle),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(JetThemeValues.spacings.iconSize)
                            .align(Alignment.CenterVertically)
                            .testTag("loyalty_banner_unlinked_test_tag"),
                    tint = JetThemeValues.colors.contentDefault,
                )
            }
        }
    }
}

/**
 * Preview of the linked layout; the content lambda comes from LoyaltyBannerSingletons rather than
 * being built here.
 */
@Preview
@Composable
private fun LoyaltyBannerLinkedPreview() {
    JetBridgeTheme(
        userInfo = true,
        systemInDarkTheme = true,
        content = LoyaltyBannerSingletons.linkedBannerLambda,
    )
}

/**
 * Preview of the unlinked layout; identical theme settings to the linked preview, differing only
 * in the content lambda passed.
 */
@Preview
@Composable
private fun LoyaltyBannerPreview() {
    JetBridgeTheme(
        userInfo = true,
        systemInDarkTheme = true,
        content = LoyaltyBannerSingletons.unlinkedBannerLambda,
    )
}
