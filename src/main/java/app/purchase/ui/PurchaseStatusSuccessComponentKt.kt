/*
 * Renders the success state of a purchase status as a vertical stack. At the top is a row with an
 * optional animated tagline and ETA text next to an optional Lottie illustration. Below it come an
 * optional progress stepper, an optional sub-status, two caller-supplied slots, and an ID
 * verification banner. Each optional section is drawn only when its field on
 * PurchaseStatus.Success is non-null, so missing data collapses the section instead of leaving a
 * gap. The public composable fixes the top-to-bottom order, and each private helper draws one
 * piece.
 */
package app.purchase.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.privomex.pie2.components.ButtonIcon
import com.privomex.pie2.components.ButtonWidth
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone
import com.privomex.pie2.components.painterRes
import com.renvalio.widgets.composable.AnimatedPlaceholder
import app.preview4.UiStatePreviewProvider
import purchase.status.R
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.linkify.TextResolver
import app.linkify.UiText
import app.ui.toStyledString
import ui.prompts.AnimatedPlaceholderData
import purchase.status.model.PurchaseStatus
import drawables.PieIconIds

/**
 * Cycles through the given prompts with AnimatedPlaceholder, using an animation duration of 300
 * and a 2400 ms pause between prompts. One content description is passed for the whole cycle, not
 * one per prompt.
 */
@Composable
private fun AnimatedTagline(list: List<UiText>, contentDescription: UiText) {
    AnimatedPlaceholder(
        AnimatedPlaceholderData(
            prompts = list,
            contentDescription = contentDescription,
            animationDuration = 300,
            delayBetweenPromptsInMillis = 2400L
        ),
    )
}

/**
 * Shows a neutral-tone notification that is only as wide as its content. The info icon is
 * decorative, so the semantics description set below is what accessibility services announce.
 */
@Composable
private fun IdBanner() {
    val notificationMsg = stringResource(R.string.purchase_status_id_verification_banner_title)
    // The subtitle becomes the visible notification text, with its link styling applied. The title
    // is used only as the notification's accessibility description (the running PieNotification takes no CTA
    // label) and is never shown.
    val ctaText = stringResource(R.string.purchase_status_id_verification_banner_subtitle).toStyledString()
    PieNotification(
        text = ctaText,
        variant = StatusTone.Neutral,
        modifier = Modifier.padding(top = JetThemeValues.spacings.medium).semantics { contentDescription = notificationMsg },
        icon = ButtonIcon.Custom(
            icon = IconContent.DecorativeIcon(
                painter = painterRes(PieIconIds.ic_pie_alert_info_alert_circle),
            ),
        ),
        width = ButtonWidth.InlineWithContent,
    )
}

@Composable
private fun PurchaseStatusEta(
    eta: String,
    etaContentDescription: UiText?,
) {
    // When no description is given, the visible ETA string is also what gets announced, so the
    // text always carries an accessibility label.
    val descriptionMsg = if (etaContentDescription != null) {
        TextResolver.asString(etaContentDescription)
    } else {
        eta
    }
    Text(
        text = eta,
        modifier = Modifier
            .semantics {
                contentDescription = descriptionMsg
            }
            .testTag("purchase_status_eta_tag"),
        color = JetThemeValues.colors.textPrimary,
        style = JetThemeValues.typography.bodyMedium,
    )
}

/**
 * Resolves the UiText to a plain string and draws it in a smaller body style than the ETA.
 */
@Composable
private fun PurchaseStatusSubStatus(
    subStatus: UiText,
) {
    val subStatusText = TextResolver.asString(subStatus)
    Text(
        text = subStatusText,
        modifier = Modifier.testTag("purchase_status_sub_status_tag"),
        color = JetThemeValues.colors.textPrimary,
        style = JetThemeValues.typography.bodySmall,
    )
}

/**
 * The caller's modifier is applied before the padding, so anything it adds, such as a background,
 * reaches the outer edge and does not sit inside the spacing.
 */
@Composable
fun PurchaseStatusSuccessComponent(
    uiModel: PurchaseStatus.Success,
    modifier: Modifier = Modifier,
    extraContent: @Composable () -> Unit = {},
    footerContent: @Composable () -> Unit = {},
) {
    Column(
        modifier = modifier
            .padding(
                start = JetThemeValues.spacings.medium,
                end = JetThemeValues.spacings.medium,
                bottom = JetThemeValues.spacings.large,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The text column has weight 1f, so it takes whatever width is left after the fixed 64 dp
        // illustration. Long tagline or ETA text therefore wraps instead of pushing the
        // illustration out of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The tagline's content description comes from the model even though the prompts
                // are optional. It is only used when prompts exist.
                uiModel.taglinePrompts?.let { taglinePrompts ->
                    AnimatedTagline(
                        list = taglinePrompts,
                        contentDescription = uiModel.taglineContentDescription,
                    )
                }
                uiModel.eta?.let { eta ->
                    PurchaseStatusEta(
                        eta = eta,
                        etaContentDescription = uiModel.etaContentDescription,
                    )
                }
            }
            uiModel.smallIllustration?.let { smallIllustration ->
                SmallIllustrationAnimation(smallIllustration = smallIllustration)
            }
        }
        uiModel.progressStepperUiModel?.let { progressStepperUiModel ->
            ProgressStepperComponent(
                uiModel = progressStepperUiModel,
            )
        }
        uiModel.subStatus?.let { subStatus ->
            PurchaseStatusSubStatus(subStatus)
        }
        // Both slots are always invoked and default to empty lambdas. Extra content therefore
        // always sits above the footer, whether or not the caller supplies either one.
        extraContent.invoke()
        footerContent.invoke()
        // The banner is drawn after the footer slot, so it ends up at the very bottom of the
        // stack.
        if (uiModel.shouldDisplayIdBanner) {
            IdBanner()
        }
    }
}

/**
 * Renders one preview per model supplied by UiStatePreviewProvider, each wrapped in the app theme.
 */
@Preview(showBackground = true)
@Composable
private fun PurchaseStatusSuccessComponentPreview(
    @PreviewParameter(UiStatePreviewProvider::class) uiModel: PurchaseStatus.Success,
) {
    JetBridgeTheme(true) {
        PurchaseStatusSuccessComponent(uiModel)
    }
}

/**
 * Loads a Lottie composition from the asset whose name is given and shows it at 64 dp. The
 * composition is null until loading finishes.
 */
@Composable
private fun SmallIllustrationAnimation(
    smallIllustration: String,
) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset(
            assetName = smallIllustration,
        ),
    )
    // Progress is read inside a lambda passed to LottieAnimation, so frame updates are read when
    // the animation draws rather than at this composable's level.
    val progress by animateLottieCompositionAsState(
        composition = composition,
    )
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = Modifier
            .size(64.dp)
            .testTag("purchase_status_small_illustration_animation_tag"),
    )
}
