/*
 * Turns each wallet item variant into a title, subtitle and icon, then draws that data as a
 * clickable card in a square or a wide layout. toDisplayTileData must run during composition
 * because it reads string resources, so callers build the data while composing and pass it with a
 * TileType to RewardsTile. RewardsTile adds the loading-skeleton modifier and hands the result to
 * one of the two layouts, which share the private icon and text helpers. The previews render tiles
 * under JetBridgeTheme, or with LocalIsLoading set to true.
 */
package rewards.tiles

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.config2.CountryCode
import app.config2.PaymentLabelConfig
import app.wallet.WalletItem
import com.privomex.pie2.components.PieCard
import com.privomex.rewards.screen.composable.LocalIsLoading
import com.privomex.rewards.screen.composable.displayInLoadingSkeleton
import currency.ApiCurrency
import rewards.resources.RewardsPlurals
import rewards.RewardsStrings

/**
 * The when is used as a value and has no else branch, so it compiles only while it covers every
 * WalletItem subtype. A new subtype therefore needs a branch here before the code builds. Account
 * credit passes null as the currency to formatMoney, while LanraLia passes its own currency. The
 * Rewards branch passes rewardsCount twice: the first picks the plural form and the second fills
 * the format argument. For example, a count of 1 picks the singular text and inserts 1. The
 * LanraLia title's string id comes from PaymentLabelConfig for the given country code.
 */
@Composable
fun WalletItem.toDisplayTileData(countryCode: CountryCode, formatMoney: (Double, ApiCurrency?) -> String): DisplayTileData = when (this) {
    is WalletItem.AccountCredit -> DisplayTileData(
        title = stringResource(RewardsStrings.rewards_tile_account_credit_title),
        subtitle = formatMoney(balance, null),
        iconRes = app.resources5.PieImageIds.img_pie_account_credit_small
    )
    is WalletItem.StatusItem.GeneralInfo -> DisplayTileData(
        title = stringResource(RewardsStrings.rewards_tile_stamp_cards_title),
        subtitle = stringResource(RewardsStrings.rewards_tile_stamp_cards_general_info_subtitle),
        iconRes = app.resources5.PieImageIds.img_pie_tellenia_small
    )
    is WalletItem.StatusItem.InProgress -> DisplayTileData(
        title = stringResource(RewardsStrings.rewards_tile_stamp_cards_title),
        subtitle = stringResource(RewardsStrings.rewards_tile_stamp_cards_in_progress_subtitle, inProgressCount),
        iconRes = app.resources5.PieImageIds.img_pie_tellenia_small
    )
    is WalletItem.StatusItem.Rewards -> DisplayTileData(
        title = stringResource(RewardsStrings.rewards_tile_stamp_cards_title),
        subtitle = pluralStringResource(RewardsPlurals.rewards_tile_stamp_cards_reward_subtitle, rewardsCount, rewardsCount),
        iconRes = app.resources5.PieImageIds.img_pie_tellenia_small
    )
    is WalletItem.LanraLia -> DisplayTileData(
        title = stringResource(PaymentLabelConfig(countryCode).get()),
        subtitle = formatMoney(balance, currency),
        iconRes = app.resources5.PieImageIds.img_pie_lanralia_small
    )
}

@Composable
fun RewardsTile(
    type: TileType,
    data: DisplayTileData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The skeleton modifier is chained after the caller's modifier here, so both layouts receive
    // it without applying it themselves.
    val actualModifier = modifier.displayInLoadingSkeleton()

    when (type) {
        TileType.Square -> RewardsSquareTile(data, onClick, modifier = actualModifier)
        TileType.Wide -> RewardsWideTile(data, onClick, modifier = actualModifier)
    }
}

@Composable
private fun RewardsSquareTile(data: DisplayTileData, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // fillMaxSize makes the square card take all the space it is given, so the caller's modifier
    // decides its size. The column has no top padding; only the icon's own padding separates it
    // from the top edge.
    PieCard(modifier.fillMaxSize(), onClick = onClick) {
        Column(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(data.iconRes)
            TitleAndSubtitle(data.title, data.subtitle)
        }
    }
}

@Composable
private fun RewardsWideTile(data: DisplayTileData, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // wrapContentHeight sizes the card to its content. The Box fills the width and aligns each
    // child on its own: the icon sits at center-end and the text at center-start. The
    // limited-width preview renders this layout at 200dp wide.
    PieCard(modifier.wrapContentHeight(), onClick = onClick) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(data.iconRes, Modifier.align(Alignment.CenterEnd))
            TitleAndSubtitle(
                data.title,
                data.subtitle,
                Modifier.align(Alignment.CenterStart),
                TextAlign.Start,
                Alignment.Start
            )
        }
    }
}

/**
 * The defaults center the text, which the square tile uses. The wide tile overrides both the text
 * alignment and the column alignment to start.
 */
@Composable
private fun TitleAndSubtitle(title: String, subtitle: String, modifier: Modifier = Modifier, textAlign: TextAlign = TextAlign.Center, horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally) {
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = horizontalAlignment) {
        Text(title, color = JetThemeValues.colors.textDefault, textAlign = textAlign, style = JetThemeValues.typography.titleStyle)
        Text(subtitle, color = JetThemeValues.colors.textDefault, textAlign = textAlign, style = JetThemeValues.typography.subtitleStyle)
    }
}

@Composable
private fun Icon(@DrawableRes iconRes: Int, modifier: Modifier = Modifier) {
    // The padding goes on the wrapping Box, so it adds space around a fixed-size image instead of
    // shrinking the image.
    Box(modifier = modifier.padding(all = TileDimens.smallSpacing), contentAlignment = Alignment.TopStart) {
        // A null content description leaves the icon without any text for accessibility services.
        Image(
            painterResource(iconRes),
            null,
            modifier = Modifier.size(TileDimens.iconSize)
        )
    }
}

@Preview(heightDp = 200, widthDp = 200)
@Composable
private fun RewardsSquareTilePreview() {
    JetBridgeTheme(true, content = squareStampTile)
}

@Preview(heightDp = 200, widthDp = 200)
@Composable
private fun RewardsSquareTileSkeletonPreview() {
    // Provides LocalIsLoading as true without wrapping in JetBridgeTheme, to render the loading
    // state.
    CompositionLocalProvider(LocalIsLoading provides true, content = wideStampTile)
}

@Preview
@Composable
private fun RewardsWideTilePreview() {
    JetBridgeTheme(true, content = wideStampTileAlt)
}

@Preview(widthDp = 200)
@Composable
private fun RewardsWideTilePreviewLimitedWidth() {
    JetBridgeTheme(true, content = wideStampTileLate)
}

@Preview
@Composable
private fun RewardsWideTileSkeletonPreview() {
    // Same loading setup as the square skeleton preview, but with no height set on the preview.
    CompositionLocalProvider(LocalIsLoading provides true, content = themedWrapper)
}
