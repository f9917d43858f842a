/*
 * Renders a rewards section whose body depends on the section's screen state, placed between a
 * titled header with an info button and a view-all button. MyTelleNiaSection picks the body;
 * MyTelleNiaContent then picks a stack or a row layout from the window's width class. Every click
 * is passed up through callbacks, and the money and date formatters are only handed on to the
 * layouts. The preview functions feed sampleSection, or copies of it with a changed state or
 * content, through one shared wrapper.
 */
package selrotra

import android.content.res.Configuration
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds
import rewards.RewardsStrings
import weldetor.WeldeTorState
import weldetor.sampleInProgress
import weldetor.sampleReward
import app.rewards.composable.JetBridgeThemePreviewWithContentPadding
import app.rewards.composable.RewardsDivider
import app.rewards.composable.sectionHorizontalPadding
import app.upsell.MyTelleNia
import rewards3.ScreenState
import app.theme3.JetThemeValues
import java.time.Instant

/**
 * Shows one body for LoggedOut, Success with an empty list, Success with items, or Error. Any
 * other state shows no body, only the header and the button.
 */
@Composable
fun MyTelleNiaSection(
    section: MyTelleNia,
    showDivider: Boolean,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,

    onWeldeTorClicked: (WeldeTorState) -> Unit,
    onInfoClicked: () -> Unit,
    onViewAllClicked: () -> Unit,
    onFindRestaurantsClicked: () -> Unit,
    onRetry: () -> Unit,

) {
    // The outer column applies only the section padding, so the divider below is not inset by the
    // inner column's padding.
    Column(
        modifier = Modifier.padding(sectionHorizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Items in this column are spaced by contentSpacing, so the header, the body and the
        // button are evenly separated.
        Column(
            modifier = Modifier
                .padding(horizontal = JetThemeValues.spacings.sectionPadding),
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.contentSpacing),
            horizontalAlignment = Alignment.Start,
        ) {

            MyTelleNiaSectionHeader(onInfoClicked)

            // The empty check must come before the plain Success branch, or an empty list would
            // reach MyTelleNiaContent.
            if (section.state == ScreenState.LoggedOut) {
                MyTelleNiaLoggedOut()
            } else if (section.state == ScreenState.Success && section.content.isEmpty()) {
                MyTelleNiaEmpty(onFindRestaurantsClicked)
            } else if (section.state == ScreenState.Success) {
                MyTelleNiaContent(
                    section.content,
                    moneyFormatter,
                    dateFormatter,
                    onWeldeTorClicked
                )
            } else if (section.state == ScreenState.Error) {
                MyWeldeTorError(onRetry)
            }

            // The view-all button sits outside the state branches, so it shows in every state,
            // including Error and LoggedOut.
            PieButton(
                label = stringResource(RewardsStrings.rewards_mystampcards_view_all),
                onClick = onViewAllClicked,
                variant = ButtonVariant2.Secondary,
                size = ComponentSize2.SmallProductive,
                width = WidthMode.Fluid,
            )

        }
        if (showDivider) {
            RewardsDivider()
        }
    }
}

/**
 * Needs a hosting activity in LocalActivity, because the size class is worked out from that
 * activity.
 */
@Composable
private fun MyTelleNiaContent(
    list: List<WeldeTorState>,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    onWeldeTorClicked: (WeldeTorState) -> Unit,
) {
    // The layout is chosen by the window's width size class
    val widthSize = LocalActivity.current!!.let { activity ->
        calculateWindowSizeClass(activity).widthSizeClass
    }
    // Only the Expanded width class selects the vertical stack. Every other width class
    // gets the row.
    val isWideWindow = widthSize == WindowWidthSizeClass.Expanded
    if (isWideWindow) {
        MyTelleNiaStack(list, moneyFormatter, dateFormatter, onWeldeTorClicked)
    } else {
        MyTelleNiaRow(list, moneyFormatter, dateFormatter, onWeldeTorClicked)
    }
}


@Composable
internal fun MyTelleNiaSectionPreview(section: MyTelleNia) {
    JetBridgeThemePreviewWithContentPadding {
        MyTelleNiaSection(
            section,
            true,
            { "\u20b41.23" },
            { "24 August 1991" },
            { },
            { },
            { },
            { },
            { }
        )
    }

}

/**
 * Uses the unchanged sample, so this preview takes the Success branch with two items.
 */
@Preview(backgroundColor = 0x00FFFFFF, showBackground = true)
@Composable
private fun MyTelleNiaSectionPortraitPreview() {
    MyTelleNiaSectionPreview(sampleSection)
}

/**
 * Renders at 600 and 800 dp wide with a landscape configuration, to show the section at wider
 * sizes.
 */
@Preview(backgroundColor = 0x00FFFFFF, showBackground = true, widthDp = 600)
@Preview(backgroundColor = 0x00FFFFFF, showBackground = true, widthDp = 800)
@Composable
private fun MyTelleNiaSectionLandscapePreview() {
    // A fresh Configuration is supplied with only its orientation set. All other fields keep their
    // defaults.
    CompositionLocalProvider(
        LocalConfiguration provides Configuration().apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        }

    ) {
        MyTelleNiaSectionPreview(sampleSection)
    }
}

@Preview(backgroundColor = 0x00FFFFFF, showBackground = true)
@Composable
private fun MyTelleNiaSectionEmptyPreview() {
    // Empty content with the Success state selects the empty body.
    MyTelleNiaSectionPreview(sampleSection.copy(content = listOf()))
}

@Preview(backgroundColor = 0x00FFFFFF, showBackground = true)
@Composable
private fun MyTelleNiaSectionErrorPreview() {
    // Keeps the sample content. The Error branch ignores it and shows the retry view.
    MyTelleNiaSectionPreview(sampleSection.copy(state = ScreenState.Error))
}

@Preview(backgroundColor = 0x00FFFFFF, showBackground = true)
@Composable
private fun MyTelleNiaSectionLoggedOutPreview() {
    MyTelleNiaSectionPreview(sampleSection.copy(state = ScreenState.LoggedOut))
}
/**
 * The title and the small ghost info button share one row and are centred vertically.
 */
@Composable
private fun MyTelleNiaSectionHeader(onInfoClicked: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            stringResource(RewardsStrings.rewards_mystampcards_title),
            style = JetThemeValues.typography.bodyXLarge,
            color = JetThemeValues.colors.titleText
        )
        PieIconButton(
            icon = InfoIcon,
            variant = ButtonKind.Ghost,
            onClick = onInfoClicked,
            size = IconButtonSize.Small
        )
    }
}

/**
 * The getter is composable, so the painter and content description are resolved from resources at
 * each read during composition.
 */
private val InfoIcon: IconContent.AccessibleIcon
    @Composable get() = IconContent.AccessibleIcon(
        painterRes(PieIconIds.ic_pie_alert_info_info_circle),
        stringResource(RewardsStrings.rewards_mystampcards_info_cd)
    )



/**
 * Holds one reward item and one in-progress item in the Success state, so the previews built from
 * it reach the content layouts.
 */
internal val sampleSection = MyTelleNia(
    id = "my-tellenia",
    content = listOf(sampleReward("Nuclear Palianytsia"), sampleInProgress("Muscovy Ashes")),
    position = 0.0,
    state = ScreenState.Success
)
