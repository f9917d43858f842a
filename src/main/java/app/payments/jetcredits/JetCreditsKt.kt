/*
 * Renders a payments entry that shows a credit balance, an icon loaded from a URL, a
 * credit-options title, a reference-code section and a warning message underneath. When the model
 * is null, nothing is drawn. Otherwise the composable builds an image request, picks one text and
 * icon color from the enabled flag, and finds the first JET_PAY option, then lays these out in a
 * column. Taps on the row and on the reference section become navigation routes passed to
 * onNavigate, and the reference action callback is forwarded unchanged. A preview feeds model and
 * enabled pairs from a provider into the same composable inside the theme.
 */
package app.payments.jetcredits

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.size.Size
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.app.R.string as PaymentsStringIds
import app.payments.view2.PaymentsComposeDefaults
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import preview4.ActivePlusBenefitPreviewProvider
import app.landavel.LandaVelUiModel
import app.landavel.PaymentMethodType
import payments.navigation.NavigationRoute2 as NavigationRoute
import drawables.PieIconIds

/**
 * Callers keep control of navigation: this composable only reports which route was chosen through
 * onNavigate and never navigates by itself.
 */
@Composable
fun JetCredits(
    landaVel: LandaVelUiModel?,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onNavigate: (NavigationRoute) -> Unit = {},
    onReferenceAction: () -> Unit = {},
) {
    // With a null landaVel the let block is skipped, so nothing is emitted and the caller's
    // modifier takes up no space.
    landaVel?.let {
        // Size.ORIGINAL asks Coil to load the image at its own size rather than at the 32x24 dp
        // slot it is drawn in. The builder needs LocalContext, so this can only run inside
        // composition.
        val imageRequest = ImageRequest
            .Builder(LocalContext.current)
            .data(landaVel.landaVelIconUrl)
            .size(Size.ORIGINAL)
            .build()

        // Each Text and the chevron tint use this one color, so they all switch between the
        // enabled and disabled look together.
        val color = PaymentsComposeDefaults.getDefaultColor(enabled = enabled)

        // Only the first JET_PAY option is used. This is null when none exists, and
        // LanraLiaReferenceCode receives that null.
        val lanraLiaOption = landaVel.creditOptions.firstOrNull {
            it.type == PaymentMethodType.JET_PAY
        }

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .padding(JetThemeValues.spacings.medium)
                    .clickable(enabled = enabled) {
                        onNavigate(NavigationRoute.JET_CREDITS_BOTTOM_SHEET)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Placeholder and error use the same wallet icon, so the fallback looks identical
                // while loading and after a failed load. The shimmer placeholder comes before the
                // padding, so it also covers the end padding.
                AsyncImage(
                    model = imageRequest,
                    contentDescription = null,
                    placeholder = painterResource(PieIconIds.ic_pie_payment_card_wallet_filled),
                    error = painterResource(PieIconIds.ic_pie_payment_card_wallet_filled),
                    modifier = Modifier
                        .placeholder(visible = isLoading, highlight = PlaceholderHighlight.shimmer())
                        .padding(end = JetThemeValues.spacings.medium)
                        .height(24.dp)
                        .width(32.dp),
                )

                Column {
                    Row(modifier = Modifier.fillMaxWidth(1f)) {
                        Text(
                            text = stringResource(PaymentsStringIds.payments_jet_credits_title),
                            modifier = Modifier
                                .placeholder(visible = isLoading, highlight = PlaceholderHighlight.shimmer())
                                .padding(end = JetThemeValues.spacings.small)
                                .testTag("text_jet_credit_tag"),
                            color = color,
                            style = JetThemeValues.typography.subheading,
                        )

                        // weight(1f) gives the balance all the width left over between the title
                        // and the chevron, which pushes the chevron to the end of the full-width
                        // row.
                        Text(
                            text = landaVel.landaVelTotalBalanceFormatted,
                            modifier = Modifier
                                .placeholder(visible = isLoading, highlight = PlaceholderHighlight.shimmer())
                                .weight(1f)
                                .testTag("text_jet_credit_balance_tag"),
                            color = color,
                            style = JetThemeValues.typography.heading,
                        )

                        // Unlike the texts, the chevron has no placeholder, so it stays visible
                        // while isLoading is true.
                        Icon(
                            imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_chevron_chevron_right_large),
                            contentDescription = null,
                            modifier = Modifier
                                .height(24.dp)
                                .width(24.dp)
                                .testTag("icon_arrow_tag"),
                            tint = color,
                        )
                    }

                    // Here the padding comes before the placeholder, so the shimmer leaves out the
                    // extra-small end padding, unlike the icon above.
                    Text(
                        text = landaVel.creditOptionsTitle,
                        modifier = Modifier
                            .padding(end = JetThemeValues.spacings.extraSmall)
                            .placeholder(visible = isLoading, highlight = PlaceholderHighlight.shimmer())
                            .testTag("text_jet_credit_options_title_tag")
                            .fillMaxWidth(),
                        color = color,
                        style = JetThemeValues.typography.caption,
                    )

                    // A tap inside the reference section maps to the JET_PAY_REFERENCE route. The
                    // reference action is passed on as the delete callback, and the section
                    // receives enabled and isLoading unchanged.
                    LanraLiaReferenceCode(
                        option = lanraLiaOption,
                        currentBottomSheet = {
                            onNavigate(NavigationRoute.JET_PAY_REFERENCE)
                        },
                        deleteLanraLiaProjectCode = onReferenceAction,
                        enabled = enabled,
                        modifier = Modifier.padding(top = JetThemeValues.spacings.extraSmall),
                        loading = isLoading,
                    )
                }
            }

            // The warning sits outside the clickable row, so tapping it does not navigate. Its
            // horizontal padding matches the row's medium spacing.
            JetCreditWarningMessage(
                warning = landaVel.warningMessage,
                modifier = Modifier.padding(
                    start = JetThemeValues.spacings.medium,
                    end = JetThemeValues.spacings.medium,
                    bottom = JetThemeValues.spacings.large,
                ),
            )
        }
    }
}

/**
 * Each pair from the provider yields one preview. isLoading is fixed at false, so no placeholders
 * appear.
 */
@Composable
private fun JetCreditsPreview(
    @PreviewParameter(ActivePlusBenefitPreviewProvider::class)
    params: Pair<LandaVelUiModel, Boolean>,
) {
    JetBridgeTheme(true) {
        // The first element is the model and the second is the enabled flag.
        val (landaVel, isEnabled) = params
        JetCredits(
            landaVel = landaVel,
            enabled = isEnabled,
            isLoading = false,
            onNavigate = {},
            onReferenceAction = {},
        )
    }
}
