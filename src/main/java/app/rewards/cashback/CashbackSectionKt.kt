/*
 * Builds the cashback block of the rewards screen: a title, then an empty state or up to two
 * entries, chosen from section.state and section.content, with dividers around it. The click
 * callbacks are not handled here and are only passed through to CashbackEmpty or CashbackContent.
 * A sample section and a preview let the layout be seen without real data.
 */
package app.rewards.cashback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.upsell.MyCashbackDiscounts
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import rewards2.RewardsResourceIds
import rewards3.ScreenState
import app.rewards.composable.RewardsDivider
import weldetor.WeldeTorState
import weldetor.sampleInProgress
import weldetor.sampleReward

/**
 * The sample holds two items but reports total as 3, so the preview shows both rows plus a
 * remaining count of 3 - 2 = 1.
 */
val sampleSection = MyCashbackDiscounts(
    id = "my-cashback",
    content = listOf(
        sampleReward("Nuclear Palianytsia"),
        sampleInProgress("Muscovy Ashes"),
    ),
    position = 0.0,
    state = ScreenState.Success,
    total = 3,
)

@Composable
fun CashbackSection(
    section: MyCashbackDiscounts,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    onWeldeTorClicked: (WeldeTorState) -> Unit,
    onViewAllClicked: () -> Unit,
    onFindRestaurantsClicked: () -> Unit,
    onInfoClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A logged-out section gets an extra divider on top, so it sits between two dividers.
        // Other states only get the bottom one.
        if (section.state == ScreenState.LoggedOut) {
            RewardsDivider()
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = JetThemeValues.spacings.sectionPadding, end = JetThemeValues.spacings.sectionPadding, bottom = JetThemeValues.spacings.sectionPadding),
        ) {
            Text(
                text = stringResource(id = RewardsResourceIds.rewards_shared_cashback_section_title),
                color = JetThemeValues.colors.titleText,
                style = JetThemeValues.typography.sectionTitle,
            )
            when {
                // && binds tighter than ||, so this reads as LoggedOut or (Success with no items).
                // A logged-out section shows the empty state even when content holds items.
                section.state == ScreenState.LoggedOut || section.state == ScreenState.Success && section.content.isEmpty() -> {
                    CashbackEmpty(
                        onFindRestaurantsClicked = onFindRestaurantsClicked,
                        onInfoClicked = onInfoClicked,
                        onViewAllClicked = onViewAllClicked,
                    )
                }

                // Reached only for Success with at least one item. Any other state, such as one
                // not yet loaded, shows the title alone. With total 5 and four items, two rows are
                // drawn and moreCount is 3.
                section.state == ScreenState.Success -> {
                    // Only the first two items are shown; the remainder is reported as a count.
                    CashbackContent(
                        items = section.content.take(2),
                        moreCount = section.total - 2,
                        moneyFormatter = moneyFormatter,
                        dateFormatter = dateFormatter,
                        onWeldeTorClicked = onWeldeTorClicked,
                        onViewAllClicked = onViewAllClicked,
                    )
                }
            }
        }
        // The bottom divider is drawn for every state, whichever branch ran above.
        RewardsDivider()
    }
}

@Preview
@Composable
private fun CashbackSectionPreview() {
    // The preview formats money with plain toString and dates as ISO local dates in the device's
    // default time zone.
    JetBridgeTheme(true) {
        CashbackSection(
            section = sampleSection,
            moneyFormatter = { it.toString() },
            dateFormatter = { LocalDate.ofInstant(it, ZoneId.systemDefault()).toString() },
            onWeldeTorClicked = {},
            onViewAllClicked = {},
            onInfoClicked = {},
            onFindRestaurantsClicked = {},
        )
    }
}
