/*
 * Builds the Compose layout of a membership gift modal. A scrollable upper column holds the
 * header, the benefit list, an optional message card and an optional error notification. Below it,
 * a bottom area shows either the action buttons or a retry notification. The single isLoading flag
 * is passed to every section, where it toggles the skeleton modifier on each element, so all parts
 * switch between loading and loaded together. hasError swaps the buttons for the retry
 * notification, and primaryLoading affects only the first button.
 */
package app.gifting.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.JetBridgeTheme
import app.theme3.ThemeValues
import app.redemption.BenefitsUiModel
import androidx.compose.foundation.shape.RoundedCornerShape
import app.ui.AccessibleAction
import app.ui.StyledString
import benefits.PlusBenefitIcon
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.NotificationActions
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.StatusTone
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.skeleton

/**
 * Default actions of the gifting modal; neither of them does anything.
 */
val defaultActions: List<Pair<String, () -> Unit>> =
    listOf(Pair("Not now", { }), Pair("Redeem your gift", { }))

/**
 * Content of the membership gifting modal.
 */
@Composable
fun MembershipGiftingModal(
    iconId: String?,
    header: String,
    benefits: List<BenefitsUiModel>,
    offerHeader: String,
    actions: List<Pair<String, () -> Unit>>,
    message: Pair<String, String>? = null,
    errorNotification: Pair<String, String>? = null,
    isLoading: Boolean = false,
    hasError: Boolean = false,
    primaryLoading: Boolean = false,
    onRetry: () -> Unit = {},
) {
    // Kept across recompositions so the scroll offset survives state changes such as isLoading
    // flipping.
    val scroll = rememberScrollState()

    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this column whatever height is left once BottomSection is measured, so
        // the buttons stay below the content while a long benefit list scrolls instead of pushing
        // them out of the outer Column.
        Column(
            horizontalAlignment = Alignment.Start,
            modifier =
                Modifier
                    .weight(1f)
                    .verticalScroll(scroll),
        ) {
            HeaderSection(
                iconId = iconId,
                header = header,
                offerHeader = offerHeader,
                isLoading = isLoading,
            )

            ListSection(
                benefits = benefits,
                isLoading = isLoading,
            )

            // Skipped entirely when message is null, so no empty card or spacing is left behind.
            message?.let {
                MessageSection(
                    message = it,
                    isLoading = isLoading,
                )
            }

            // Separate from hasError: this notification sits inline in the scroll area, while
            // hasError replaces the bottom buttons, and both can show at once, as the preview
            // does.
            errorNotification?.let { (title, subtitle) ->
                PieNotification(
                    variant = StatusTone.Error,
                    title = title,
                    text = StyledString(subtitle),
                )
            }
        }

        // Placed outside the weighted scroll column, so it never scrolls away.
        BottomSection(
            actions = actions,
            isLoading = isLoading,
            hasError = hasError,
            primaryLoading = primaryLoading,
            onRetry = onRetry,
        )
    }
}

/**
 * Renders the pair as a bordered, gradient-filled card, with first as the heading and second as
 * the body text.
 */
@Composable
private fun MessageSection(message: Pair<String, String>, isLoading: Boolean) {
    val shape = ThemeValues.shapes.medium
    // Clipping comes before the skeleton, border and background, so all of them follow the same
    // medium rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .skeleton(BadgeShape.Box(shape), visible = isLoading)
            .border(BorderStroke(1.dp, ThemeValues.colors.borderDefault), shape)
            .background(
                brush = ThemeValues.gradients.brirotixSupport02,
            )
            .padding(
                horizontal = ThemeValues.spacings.large,
                vertical = ThemeValues.spacings.extraLarge,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The Column aligns to Start, but each Text fills the width and centres its own text, so
        // short and long lines are both centred.
        Column(
            verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.extraSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = message.first,
                style = ThemeValues.typography.headingSmall,
                textAlign = TextAlign.Center,
                color = ThemeValues.colors.contentDefault,
                modifier = Modifier.fillMaxWidth(),
            )

            Text(
                text = message.second,
                style = ThemeValues.typography.bodyLarge,
                textAlign = TextAlign.Center,
                color = ThemeValues.colors.contentDefault,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Centres the benefit icon, the header and the larger offer header, each with its own skeleton
 * toggled by isLoading.
 */
@Composable
private fun HeaderSection(
    iconId: String?,
    header: String,
    offerHeader: String,
    isLoading: Boolean,
) {
    val shape = ThemeValues.shapes.medium
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 80 dp size is fixed, so the skeleton box keeps the same footprint while loading.
        PlusBenefitIcon(
            iconId = iconId,
            modifier =
                Modifier
                    .size(80.dp)
                    .skeleton(variant = BadgeShape.Box(shape), visible = isLoading),
        )

        // fontSize overrides the size from headingLarge, so the header is 24 sp and the offer
        // header below is 28 sp, even though both use that style.
        Text(
            text = header,
            style = ThemeValues.typography.headingLarge,
            textAlign = TextAlign.Center,
            fontSize = 24.sp,
            color = ThemeValues.colors.contentDefault,
            modifier =
                Modifier
                    .padding(top = ThemeValues.spacings.large)
                    .skeleton(variant = BadgeShape.Text, visible = isLoading),
        )

        Text(
            text = offerHeader,
            style = ThemeValues.typography.headingLarge,
            textAlign = TextAlign.Center,
            fontSize = 28.sp,
            color = ThemeValues.colors.contentDefault,
            modifier =
                Modifier
                    .padding(ThemeValues.spacings.small)
                    .skeleton(variant = BadgeShape.Text, visible = isLoading),
        )
    }
}

/**
 * Adds full width and vertical padding around BenefitListSection and passes the list and the
 * loading flag through unchanged.
 */
@Composable
private fun ListSection(benefits: List<BenefitsUiModel>, isLoading: Boolean) {
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = ThemeValues.spacings.medium),
    ) {
        BenefitListSection(
            benefitList = benefits,
            isLoading = isLoading,
        )
    }
}

/**
 * Shows either a retry notification or one button per action. The two never appear together.
 */
@Composable
private fun BottomSection(
    actions: List<Pair<String, () -> Unit>>,
    isLoading: Boolean,
    hasError: Boolean,
    primaryLoading: Boolean,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
) {
    // modifier is never passed by the caller, so only the vertical padding applies here.
    Box(
        modifier = modifier.padding(vertical = ThemeValues.spacings.medium),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // A single 32 dp rounded skeleton shape is shared by every button.
        val buttonShape = BadgeShape.Box(RoundedCornerShape(32.dp))
        if (hasError) {
            // The text is fixed. The only action, Retry, calls onRetry, and actions is ignored in
            // this branch.
            PieNotification(
                text = StyledString("Something went wrong, sorry. Please try again."),
                variant = StatusTone.Error,
                actions =
                    NotificationActions(
                        mainAction =
                            AccessibleAction(
                                label = "Retry",
                                onClick = { onRetry() },
                            ),
                        style = NotificationActions.NotificationStyle.Compact,
                    ),
            )
        } else {
            Column(
                verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start,
            ) {
                // List order decides the styling: index 0 becomes the Primary button and every
                // later entry becomes Ghost. For example, three pairs give one Primary and two
                // Ghost buttons, and an empty list renders an empty column.
                actions.forEachIndexed { index, (label, action) ->
                    PieButton(
                        label = label,
                        onClick = action,
                        size = ComponentSize2.Medium,
                        variant =
                            when (index) {
                                0 -> ButtonVariant2.Primary
                                else -> ButtonVariant2.Ghost
                            },
                        width = WidthMode.Fluid,
                        toggleState = if (primaryLoading && index == 0) {
                            // Only index 0 can show a loading state, and only while primaryLoading
                            // is true. Every other button stays Enabled.
                            LoadableToggleState.Loading()
                        } else {
                            LoadableToggleState.Enabled
                        },
                        modifier = Modifier
                            .skeleton(
                                variant = buttonShape,
                                visible = isLoading,
                            ),
                    )
                }
            }
        }
    }
}

/**
 * Renders the modal in light and dark previews, once for each state supplied by
 * GiftingStatePreviewProvider.
 */
@PreviewLightDark
@Composable
private fun MembershipGiftingModalLayoutPreview(
    @PreviewParameter(GiftingStatePreviewProvider::class) state: GiftingStatePreview,
) {
    JetBridgeTheme(true) {
        Surface {
            // with(state) lets loading, hasError and primaryLoading be read from the preview state
            // without qualifying them.
            with(state) {
                // Passes both message and errorNotification, so every state also shows the message
                // card and the inline error.
                MembershipGiftingModal(
                    iconId = ICON_ID,
                    header = HEADER,
                    benefits = getBenefits(),
                    offerHeader = OFFER_HEADER,
                    actions = defaultActions,
                    message = Pair(MESSAGE, MESSAGE_DETAILS),
                    errorNotification = Pair(ERROR_TITLE, ERROR_SUBTITLE),
                    isLoading = loading,
                    hasError = hasError,
                    primaryLoading = primaryLoading,
                    onRetry = {},
                )
            }
        }
    }
}
