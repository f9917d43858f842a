/*
 * Draws one cashback card: a restaurant logo, a name line, a subtitle line that can start with an
 * icon, and a discount value at the end. The CashbackStatus chooses the colors through
 * getCashbackRowColors, and RestaurantLogo tints the logo only for InProgress. Control runs from
 * CashbackRow into these two helpers; the row keeps no state of its own. The preview functions
 * render the row in JetBridgeTheme with the shared sample restaurant and formatted subtitle
 * strings.
 */
package app.cashback

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.painterRes

import com.renvalio.app.R.string as StringRes

import weldetor.DisplayWeldeTorRestaurantInfo

import drawables.PieIconIds

import app.resources3.DrawableResources

import app.theme.JetBridgeTheme

import app.ui.elevate

import app.theme3.JetThemeValues

/**
 * Sample data shared by the previews, which read only its logoUrl and name.
 */
val sampleRestaurant = DisplayWeldeTorRestaurantInfo(
    id = "123",
    name = "Kursk Grilled Chickens",
    seoName = "kursk-grilled-chickens",
    logoUrl = "",
)

/**
 * Preview with a plain subtitle and no icon, so the subtitle row holds only text.
 */
@Composable
@Preview
private fun CashbackInProgressPreview() {
    JetBridgeTheme(true) {
        CashbackRow(
            logoUrl = sampleRestaurant.logoUrl,
            name = sampleRestaurant.name,
            discountValue = "1.23",
            subtitle = stringResource(StringRes.weldetor_shared_item_in_progress),
            cashbackVariant = CashbackStatus.Rewards,
        )
    }
}

/**
 * Preview with the name repeated three times, to check that the one-line title cuts off with an
 * ellipsis.
 */
@Composable
@Preview
private fun CashbackRewardLongNamePreview() {
    // The date text is passed as a format argument to the expiration string resource.
    val expiration = stringResource(
        StringRes.weldetor_shared_item_reward_expiration,
        "17 September 2026 "
    )
    JetBridgeTheme(true) {
        CashbackRow(
            logoUrl = sampleRestaurant.logoUrl,
            name = sampleRestaurant.name + sampleRestaurant.name + sampleRestaurant.name,
            discountValue = "1.23",
            subtitle = expiration,
            cashbackVariant = CashbackStatus.Rewards,
            icon = PieIconIds.ic_pie_calendar_calendar
        )
    }
}

/**
 * Preview of the usual reward layout: a short date with the calendar icon in front.
 */
@Composable
@Preview
private fun CashbackRewardPreview() {
    val expiration = stringResource(
        StringRes.weldetor_shared_item_reward_expiration,
        "17 July"
    )
    JetBridgeTheme(true) {
        CashbackRow(
            logoUrl = sampleRestaurant.logoUrl,
            name = sampleRestaurant.name,
            discountValue = "1.23",
            subtitle = expiration,
            cashbackVariant = CashbackStatus.Rewards,
            icon = PieIconIds.ic_pie_calendar_calendar
        )
    }
}

/**
 * Builds the card from plain display values. A null logoUrl leaves out the logo, a null name
 * leaves out the title line, and a null icon (a drawable resource id) leaves out the subtitle
 * icon. discountValue is shown exactly as given.
 */
@Composable
fun CashbackRow(
    logoUrl: String?,
    name: String?,
    discountValue: String,
    subtitle: String,
    cashbackVariant: CashbackStatus,
    modifier: Modifier = Modifier,
    icon: Int? = null
) {
    // The colors are picked once from the variant and shared by the title, the subtitle and the
    // discount text.
    val cashbackRowColors = getCashbackRowColors(cashbackVariant)
    // The caller's modifier is applied first, so its size and padding limits wrap the elevation,
    // background and clip. The test tag lets UI tests find each row.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .elevate(elevation = JetThemeValues.elevations.low, shape = JetThemeValues.shapes.medium)
            .background(cashbackRowColors.background)
            .clip(shape = JetThemeValues.shapes.medium)
            .testTag("CASHBACK_ROW_TEST_TAG"),
        contentAlignment = Alignment.TopStart
    ) {
        // IntrinsicSize.Min gives the row a fixed height, the height of its tallest child. Without
        // it, the column's fillMaxHeight below would have no set height to fill.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(JetThemeValues.spacings.medium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            RestaurantLogo(logoUrl, cashbackVariant)
            // weight(1f) gives the text column all the width left after the logo and the discount.
            // A long name is then cut off with an ellipsis and the discount stays at the end.
            Column(
                modifier = Modifier
                    .padding(start = JetThemeValues.spacings.medium)
                    .weight(1f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With no name, the subtitle row moves up to the top of the column.
                if (name != null) {
                    Text(
                        text = name,
                        color = cashbackRowColors.textColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = JetThemeValues.typography.titleStyle,
                    )
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small)
                ) {
                    if (icon != null) {
                        // The icon is decorative, with a null content description, and always
                        // takes the highlight color, whatever the variant. Its size grows with the
                        // font scale: at 1.3 it is 16 × 1.3 = 20.8dp.
                        Icon(
                            IconContent.TintedIcon(painterRes(icon), null, JetThemeValues.colors.highlight),
                            modifier = Modifier
                                .padding(top = JetThemeValues.spacings.small)
                                .align(Alignment.Top)
                                // Icon grows with the user's font scale
                                .size(
                                    16.dp * LocalDensity.current.fontScale
                                )
                        )
                    }
                    // The icon and the text are both aligned to the top with the same top padding.
                    // This keeps the icon level with the first line when the subtitle wraps.
                    Text(
                        text = subtitle,
                        modifier = Modifier
                            .align(Alignment.Top)
                            .padding(top = JetThemeValues.spacings.small),
                        color = cashbackRowColors.textColor,
                        style = JetThemeValues.typography.bodyStyle,
                    )
                }
            }
            Spacer(modifier = Modifier)
            // The start padding keeps the discount apart from the text column. The bottom padding
            // lifts it a little above the row's vertical center.
            Text(
                text = discountValue,
                modifier = Modifier.padding(
                    start = JetThemeValues.spacings.start,
                    bottom = JetThemeValues.spacings.bottom
                ),
                color = cashbackRowColors.discountColor,
                style = JetThemeValues.typography.titleStyle,
            )
        }
    }
}

/**
 * No size is set here, so the loaded image or placeholder picks the size. Nothing is drawn when
 * logoUrl is null.
 */
@Composable
private fun RestaurantLogo(
    logoUrl: String?,
    cashbackVariant: CashbackStatus,
    modifier: Modifier = Modifier
) {
    // Only InProgress gets a multiply tint, which darkens the logo by the logoTint color. Every
    // other variant shows the logo's own colors.
    val filter = if (cashbackVariant == CashbackStatus.InProgress)
        ColorFilter.tint(JetThemeValues.colors.logoTint, BlendMode.Multiply)
    else
        null
    if (logoUrl != null) {
        // The image is clipped and given a border on the same small shape. The same placeholder
        // drawable is shown while the image loads and if it fails to load.
        AsyncImage(
            model = logoUrl,
            contentDescription = null,
            modifier = modifier
                .clip(JetThemeValues.shapes.small)
                .border(1.dp, JetThemeValues.colors.logoBorder, JetThemeValues.shapes.small),
            placeholder = painterResource(DrawableResources.iconography_jet_restaurant_logo_placeholder),
            error = painterResource(DrawableResources.iconography_jet_restaurant_logo_placeholder),
            colorFilter = filter,
        )
    }
}

// Rewards rows are highlighted; every other variant uses subdued colors.
@Composable
private fun getCashbackRowColors(cashbackVariant: CashbackStatus): CashbackRowColors {
    // Each color is a separate check on the same variant. For example, InProgress gets
    // subtleBackground, and its discount and text are both subduedContent, so outside Rewards they
    // share one color.
    val backgroundColor = if (cashbackVariant == CashbackStatus.Rewards)
        JetThemeValues.colors.highlightBackground
    else
        JetThemeValues.colors.subtleBackground
    val discountColor = if (cashbackVariant == CashbackStatus.Rewards)
        JetThemeValues.colors.highlight
    else
        JetThemeValues.colors.subduedContent
    val textColor = if (cashbackVariant == CashbackStatus.Rewards)
        JetThemeValues.colors.highlightContent
    else
        JetThemeValues.colors.subduedContent
    // The three choices are returned together, so the row applies them consistently.
    return CashbackRowColors(background = backgroundColor, discountColor = discountColor, textColor = textColor)
}
