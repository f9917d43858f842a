/*
 * Draws the header of the rewards screen with Jetpack Compose. ToolbarPie2 is the public entry
 * point. It wraps the private Toolbar in JetBridgeTheme(true), and Toolbar chooses between two
 * layouts from isPlus. The Plus layout has a Plus gradient, a title with an optional ManagePlus
 * link, a 64dp house image and a benefits carousel. The other layout has a rewards gradient, the
 * title and an UnlockMoreBenefits chip. Both end with RewardsDivider. Click handling is passed in
 * as lambdas, so the composables hold no state of their own besides a remembered interaction
 * source.
 */
package com.privomex.rewards.screen.composable

import actions.isNoOpAction
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import benefits.ActivePlusBenefitItem
import benefits.PlusBenefitsCarousel
import app.ui.drawable.Drawables as BrandIcons
import app.theme.JetBridgeTheme
import app.rewards.composable.JetBridgeThemePreviewWithContentPadding
import app.rewards.composable.RewardsDivider
import app.rewards.composable.sectionPaddingLocal
import drawables.PieIconIds
import app.resources6.HouseStringIds as RewardsIllustrations
import rewards.RewardsStrings
import app.theme3.ThemeValues
import app.linkify.UiText
import app.linkify.asString

/**
 * Makes the settings icon and the underlined label into one button-role click target; the caller's
 * modifier is extended, so any padding it adds also lies inside the clickable area.
 */
@Composable
private fun ManagePlus(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val spacings = ThemeValues.spacings
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacings.itemGap),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.clickable(role = Role.Button, onClick = onClick)
    ) {
        // The icon has no content description, so accessibility services read only the label text
        // beside it.
        Icon(
            painter = painterResource(PieIconIds.ic_pie_functionality_settings),
            contentDescription = null,
            tint = ThemeValues.colors.contentDefault,
            modifier = Modifier.size(16.dp)
        )
        // The 6dp vertical padding adds to the row's height, and with it to the tappable area
        // around the link.
        Text(
            text = stringResource(RewardsStrings.rewards_plus_manage),
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.link,
            modifier = Modifier.padding(vertical = 6.dp),
            textDecoration = TextDecoration.Underline
        )
    }
}
/**
 * Renders the Plus layout with the manage link shown and an empty benefits list, so the house
 * image appears but the carousel does not; both click lambdas do nothing.
 */
@Composable
@Preview
@Suppress("LongMethod")
private fun PlusToolbarPie2(
    @PreviewParameter(LoginPreviewParameterProvider::class) parameter: LoginPreviewParameter
) {
    JetBridgeThemePreviewWithContentPadding {
        Box(modifier = Modifier.background(ThemeValues.colors.backgroundDefault), contentAlignment = Alignment.TopStart) {
            ToolbarPie2(
                title = UiText.fromString("Mijn Etenplein.example+"),
                isPlus = true,
                hideManage = false,
                plusBenefits = emptyList(),
                onManagePlusClicked = {},
                onUnlockMoreBenefitsClicked = {}
            )
        }
    }
}
@Composable
private fun Toolbar(
    title: UiText,
    isPlus: Boolean,
    hideManage: Boolean,
    plusBenefits: List<ActivePlusBenefitItem>,
    onManagePlusClicked: () -> Unit,
    onUnlockMoreBenefitsClicked: () -> Unit
) {
    // Local names map to theme spacing tokens: spaceXS is sectionGap, spaceS is horizontalInset
    // and spaceM is topInset; the sizes differ from what the names suggest only if the theme makes
    // them so.
    val spacings = ThemeValues.spacings
    val spaceXS = spacings.sectionGap
    val spaceS = spacings.horizontalInset
    val spaceM = spacings.topInset
    // The gradient is the only difference in background between the two modes; every other colour
    // comes from ThemeValues.colors.
    val brush = if (isPlus) getPlusGradient() else getRewardsGradient()
    // The background is applied before padding, so the gradient also fills the area of the section
    // padding read from sectionPaddingLocal.
    Column(
        modifier = Modifier.background(brush).padding(sectionPaddingLocal.current),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spaceXS),
            modifier = Modifier.padding(horizontal = spaceS).padding(top = spaceM)
        ) {
            // The weight makes the title column take all width the 64dp house image leaves, which
            // keeps the image against the trailing edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title.asString(),
                    color = ThemeValues.colors.contentDefault,
                    style = ThemeValues.typography.title
                )
                // hideManage matters only in Plus mode; without Plus the link is never composed,
                // whatever its value.
                if (isPlus && !hideManage) {
                    ManagePlus(onClick = onManagePlusClicked)
                }
            }
            if (isPlus) {
                Box(
                    modifier = Modifier.size(64.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(plusHouseImage()),
                        contentDescription = null,
                        modifier = Modifier.size(64.dp)
                    )
                }
            }
        }

        // With Plus, an empty benefits list shows nothing here; without Plus the list is ignored
        // and only the unlock chip can appear.
        if (isPlus) {
            if (plusBenefits.isNotEmpty()) {
                PlusBenefitsCarousel(
                    plusBenefits,
                    modifier = Modifier.padding(top = spaceXS)
                )
            }
        } else {
            // The unlock entry is only shown when a real click handler was supplied
            if (!isNoOpAction(onUnlockMoreBenefitsClicked)) {
                UnlockMoreBenefits(
                    onClick = onUnlockMoreBenefitsClicked,
                    modifier = Modifier.padding(top = spaceXS)
                )
            }
        }
        // The divider closes the column in both modes, after any carousel or chip.
        RewardsDivider()
    }
}
/**
 * Passes every argument through unchanged; callers wanting the unlock chip in non-Plus mode must
 * supply a handler that isNoOpAction does not flag.
 */
@Composable
fun ToolbarPie2(
    title: UiText,
    isPlus: Boolean,
    hideManage: Boolean,
    plusBenefits: List<ActivePlusBenefitItem>,
    onManagePlusClicked: () -> Unit,
    onUnlockMoreBenefitsClicked: () -> Unit
) {
    JetBridgeTheme(true) {
        Toolbar(
            title = title,
            isPlus = isPlus,
            hideManage = hideManage,
            plusBenefits = plusBenefits,
            onManagePlusClicked = onManagePlusClicked,
            onUnlockMoreBenefitsClicked = onUnlockMoreBenefitsClicked
        )
    }
}
/**
 * A chip-shaped button: clip comes first in the chain, so the unbounded ripple, border and
 * gradient background all stay within the chip shape; padding comes last and insets only the
 * content.
 */
@Composable
private fun UnlockMoreBenefits(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The same string as the visible label is used as the merged content description, so the
    // spoken label matches the text on screen.
    val accessibility = stringResource(RewardsStrings.rewards_plus_unlock_more_benefits)
    val spaceS = ThemeValues.spacings.itemGap
    val spaceXS = ThemeValues.spacings.sectionGap
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spaceS),
        modifier = modifier
            .clip(ThemeValues.shapes.chip)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick,
                indication = ripple(bounded = false)
            )
            .border(1.dp, ThemeValues.colors.borderDefault, ThemeValues.shapes.chip)
            .background(ThemeValues.gradients.brirotixBrand02, ThemeValues.shapes.chip)
            .padding(spaceXS)
            .semantics(mergeDescendants = true) {
                role = Role.Button
                contentDescription = accessibility
            }
    ) {
        // Only the height is fixed here; the tint depends on the device's dark-mode setting.
        Icon(
            painter = painterResource(plusSecondaryIcon()),
            contentDescription = null,
            tint = getPlusHouseSecondaryColour(),
            modifier = Modifier.height(17.dp)
        )
        Text(
            text = stringResource(RewardsStrings.rewards_plus_unlock_more_benefits),
            color = ThemeValues.colors.contentDefault,
            style = ThemeValues.typography.label
        )
        Icon(
            painter = painterResource(PieIconIds.ic_pie_arrow_arrow_right),
            contentDescription = null,
            tint = ThemeValues.colors.contentDefault,
            modifier = Modifier.size(12.dp)
        )
    }
}
@Composable
private fun getPlusGradient(): ShaderBrush = ThemeValues.gradients.brirotixBrand01
@Composable
private fun getPlusHouseSecondaryColour(): Color = if (isSystemInDarkTheme()) {
    ThemeValues.colors.contentDefault
} else {
    ThemeValues.colors.accent
}
/**
 * Used as the toolbar background whenever isPlus is false.
 */
@Composable
private fun getRewardsGradient(): ShaderBrush = ThemeValues.gradients.brirotixSupport01
/**
 * A plain resource id rather than a composable; it is resolved through painterResource at the call
 * site.
 */
private fun plusHouseImage(): Int = RewardsIllustrations.plus_3d_house
private fun plusSecondaryIcon(): Int = BrandIcons.ic_jet_plus_secondary
