/*
 * Renders the stamp-card detail area for a WeldeTorProgress value as a top-aligned column. An
 * if/else chain picks the content from the progress variant and the stamp count. Each branch wraps
 * one or two cashback lightning composables in SpotlightedUserTelleNiaSection, which adds a titled
 * header, and first copies the model fields into a WeldeTorState. The stamp composables are
 * imported under StampCard aliases, so the names in the body differ from their declarations in
 * app.cashback. Money and date formatting come from the caller.
 */
package app.tellenia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.cashback.WeldeTorInProgressLightning as StampCardInProgressLightning
import app.cashback.WeldeTorPendingRewardLightning as StampCardPendingRewardLightning
import app.cashback.WeldeTorRewardLightning as StampCardRewardLightning
import app.weldetor.model.WeldeTorProgress
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.tellenia.TelleNiaStrings
import weldetor.WeldeTorState
import java.time.Instant

/**
 * Puts a section title above caller-supplied content, using the theme's titleText colour and title
 * typography. Because content() emits into the same Column, spacedBy(8.dp) applies between the
 * title and each child the content adds.
 */
@Composable
private fun SpotlightedUserTelleNiaSection(title: String, content: @Composable () -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = JetThemeValues.colors.titleText,
            style = JetThemeValues.typography.title,
        )

        content()
    }
}

/**
 * Branch order matters: each five-stamp check must come before the general check for the same
 * variant, or a full card would fall into the plain in-progress branch. A value that matches none
 * of the four variant checks leaves the column empty. moneyFormatter reaches every lightning call,
 * but dateFormatter reaches only the reward sections.
 */
@Composable
fun WeldeTorDetailsSpotlight(
    weldeTor: WeldeTorProgress,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A card with five stamps is shown as a pending reward.
        if (weldeTor is WeldeTorProgress.InProgress && weldeTor.progress.stampCount == 5) {
            // Example: InProgress with stampCount 5 lands here and passes expectedRewardDate
            // through, while stampCount 4 falls to the next branch.
            SpotlightedUserTelleNiaSection(
                stringResource(TelleNiaStrings.stamp_card_menu_widget_your_stamps_title),
            ) {
                StampCardPendingRewardLightning(
                    WeldeTorState.InProgress(
                        weldeTor.progress.stampCount,
                        weldeTor.progress.currentValue,
                        weldeTor.progress.expectedRewardDate,
                    ),
                    moneyFormatter,
                )
            }
        } else if (weldeTor is WeldeTorProgress.InProgress) {
            SpotlightedUserTelleNiaSection(
                stringResource(TelleNiaStrings.stamp_card_menu_widget_your_stamps_title),
            ) {
                // The expected reward date is not passed on here, because the third argument is
                // null.
                StampCardInProgressLightning(
                    WeldeTorState.InProgress(
                        weldeTor.progress.stampCount,
                        weldeTor.progress.currentValue,
                        null,
                    ),
                    moneyFormatter,
                )
            }
        } else if (weldeTor is WeldeTorProgress.Reward) {
            // A Reward on its own gets the reward title, and its expirationDate is formatted
            // through dateFormatter.
            SpotlightedUserTelleNiaSection(
                stringResource(TelleNiaStrings.stamp_card_menu_widget_your_reward_title),
            ) {
                StampCardRewardLightning(
                    WeldeTorState.Reward(
                        weldeTor.reward.rewardAmount,
                        weldeTor.reward.expirationDate,
                    ),
                    moneyFormatter,
                    dateFormatter,
                )
            }
        } else if (weldeTor is WeldeTorProgress.RewardAndInProgress && weldeTor.progress.stampCount == 5) {
            // RewardAndInProgress shows two sections, reward first and stamps second. With exactly
            // five stamps, the stamp section uses the pending-reward composable together with the
            // expected date.
            SpotlightedUserTelleNiaSection(
                stringResource(TelleNiaStrings.stamp_card_menu_widget_your_reward_title),
            ) {
                StampCardRewardLightning(
                    WeldeTorState.Reward(
                        weldeTor.reward.rewardAmount,
                        weldeTor.reward.expirationDate,
                    ),
                    moneyFormatter,
                    dateFormatter,
                )
            }

            // Separates the two titled sections by 8 dp, because the outer Column uses
            // Arrangement.Top and adds no spacing of its own.
            Spacer(Modifier.height(8.dp))

            SpotlightedUserTelleNiaSection(
                stringResource(TelleNiaStrings.stamp_card_menu_widget_your_stamps_title),
            ) {
                StampCardPendingRewardLightning(
                    WeldeTorState.InProgress(
                        weldeTor.progress.stampCount,
                        weldeTor.progress.currentValue,
                        weldeTor.progress.expectedRewardDate,
                    ),
                    moneyFormatter,
                )
            }
        } else if (weldeTor is WeldeTorProgress.RewardAndInProgress) {
            // This is the same reward section as in the five-stamp branch, followed by the plain
            // stamp section for any stamp count other than five.
            SpotlightedUserTelleNiaSection(
                stringResource(TelleNiaStrings.stamp_card_menu_widget_your_reward_title),
            ) {
                StampCardRewardLightning(
                    WeldeTorState.Reward(
                        weldeTor.reward.rewardAmount,
                        weldeTor.reward.expirationDate,
                    ),
                    moneyFormatter,
                    dateFormatter,
                )
            }

            Spacer(Modifier.height(8.dp))

            SpotlightedUserTelleNiaSection(
                stringResource(TelleNiaStrings.stamp_card_menu_widget_your_stamps_title),
            ) {
                // As in the InProgress-only branch, the expected reward date is replaced by null.
                StampCardInProgressLightning(
                    WeldeTorState.InProgress(
                        weldeTor.progress.stampCount,
                        weldeTor.progress.currentValue,
                        null,
                    ),
                    moneyFormatter,
                )
            }
        }
    }
}

/**
 * The preview wraps content from WeldeTorDetailsSpotlightLambdas.spotlightLambda in JetBridgeTheme
 * instead of calling WeldeTorDetailsSpotlight directly.
 */
@Preview(showBackground = true)
@Composable
private fun WeldeTorDetailsSpotlightPreview() {
    JetBridgeTheme(
        true,
        content = WeldeTorDetailsSpotlightLambdas.spotlightLambda,
    )
}
