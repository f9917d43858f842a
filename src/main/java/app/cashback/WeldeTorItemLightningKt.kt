/*
 * Renders restaurant cashback cards in Compose for three WeldeTor states: a stamp card in
 * progress, a pending reward, and an issued reward with an expiry date. Each public composable
 * builds a body text and an optional bold value or stamp row from its state. It then hands them to
 * WeldeTorItemTemplate, which lays out the logo, the name, the beforeName and afterName slots and
 * the body inside a clickable card. The isSkeleton flag is passed to every child, so each piece
 * draws a placeholder shape and the card ignores clicks while loading. Money and date formatting
 * is left to the caller through lambdas.
 */
package app.cashback

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.PieCard
import com.privomex.pie2.components.skeleton
import com.renvalio.app.R.plurals as PluralStringRes
import com.renvalio.app.R.string as StringRes
import weldetor.DisplayWeldeTorRestaurantInfo
import weldetor.WeldeTorState
import android.text.Html
import android.text.SpannedString
import app.text.toAnnotatedString
import app.resources3.DrawableResources
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import java.time.Instant
import app.theme3.JetThemeValues

/**
 * WeldeTorProgressBar fills this with the stamp index and then the filled flag, so the third stamp
 * of a card with two stamps is tagged "stamp-2-false".
 */
private const val stampTagFormat = "stamp-%d-%s"

/**
 * The tag contains the logo URL, so tests can find a logo by the address it was loaded from.
 */
private const val logoTagFormat = "logo(%s)"

/**
 * Draws nothing when either restaurantInfo or its logoUrl is null, so the row then starts directly
 * with the name column. Padding comes before clip and border, so the logoGap stays outside the
 * clipped, bordered shape. The same placeholder drawable is shown while loading and on a load
 * error.
 */
@Composable
private fun RestaurantLogo(restaurantInfo: DisplayWeldeTorRestaurantInfo?, isSkeleton: Boolean) {
    restaurantInfo?.logoUrl?.let { logoUrl ->
        AsyncImage(
            model = logoUrl,
            contentDescription = null,
            modifier = Modifier
                .padding(
                    end = JetThemeValues.spacings.logoGap,
                )
                .clip(JetThemeValues.shapes.imageShape)
                .border(
                    // no border width while the skeleton is shown
                    1.dp.takeUnless { isSkeleton } ?: Dp.Unspecified, JetThemeValues.colors.border,
                    JetThemeValues.shapes.imageShape,
                )
                .testTag(logoTagFormat.format(logoUrl))
                .skeleton(BadgeShape.Box(JetThemeValues.shapes.imageShape), isSkeleton),
            placeholder = painterResource(DrawableResources.iconography_jet_restaurant_logo_placeholder),
            error = painterResource(DrawableResources.iconography_jet_restaurant_logo_placeholder),
        )
    }
}

/**
 * Emits the name only when both restaurantInfo and its name are non-null; otherwise the name
 * column holds only the slot content.
 */
@Composable
private fun RestaurantName(restaurantInfo: DisplayWeldeTorRestaurantInfo?, isSkeleton: Boolean) {
    restaurantInfo?.name?.let { name ->
        VeryBoldText(
            text = name,
            color = JetThemeValues.colors.contentDefault,
            isSkeleton = isSkeleton,
        )
    }
}

/**
 * Shows the stamp row below the name and a subtitle saying how many stamps are left, all built
 * from the InProgress state's restaurantInfo and currentValue.
 */
@Composable
fun WeldeTorInProgressLightning(
    weldeTor: WeldeTorState.InProgress,
    moneyFormatter: (Double) -> String,
    modifier: Modifier = Modifier,
    isSkeleton: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // a card holds five stamps
    val rewardRemains = 5 - weldeTor.stampCount
    // Requires stampCount in 1..4, since only a remainder of 1..4 picks a string. For example, 3
    // stamps give 2 remaining and the two-stamp subtitle, while 0 or 5 stamps make error() throw
    // an IllegalStateException during composition. The formatted currentValue is substituted into
    // the string before Html.fromHtml parses it with flags 0, so the value passes through the HTML
    // parser along with the resource text.
    val title = when (rewardRemains) {
        1 -> StringRes.weldetor_shared_item_in_progress_item_subtitle_1_stamp_remains
        2 -> StringRes.weldetor_shared_item_in_progress_item_subtitle_2_stamp_remains
        3 -> StringRes.weldetor_shared_item_in_progress_item_subtitle_3_stamp_remains
        4 -> StringRes.weldetor_shared_item_in_progress_item_subtitle_4_stamp_remains
        else -> error("Stamps reminder should be within 1..4 range. Actual $weldeTor")
    }.let { stringResource(it, moneyFormatter(weldeTor.currentValue)) }
        .let { Html.fromHtml(it, 0, null, null) }

    // The progress bar goes into afterName, so it sits below the restaurant name.
    WeldeTorItemTemplate(
        restaurantInfo = weldeTor.restaurantInfo,
        modifier = modifier,
        sequence = title,
        isSkeleton = isSkeleton,
        afterName = {
            WeldeTorProgressBar(
                stampCount = weldeTor.stampCount,
                isSkeleton = isSkeleton,
            )
        },
        onClick = onClick,
    )
}

/**
 * The cast throws ClassCastException if the provider supplies a state other than InProgress.
 */
@Composable
@Preview
private fun WeldeTorInProgressPreview(
    @PreviewParameter(WeldeTorPreviewProvider::class) weldeTor: WeldeTorState
) {
    JetBridgeTheme(true) {
        WeldeTorInProgressLightning(
            weldeTor = weldeTor as WeldeTorState.InProgress,
            moneyFormatter = { "₴1.23" },
            onClick = { },
        )
    }
}

/**
 * A Box capped at 386.dp wide holds a PieCard whose padded column is the click target, so taps
 * anywhere inside the card padding reach onClick.
 */
@Composable
private fun WeldeTorItemTemplate(
    restaurantInfo: DisplayWeldeTorRestaurantInfo?,
    sequence: CharSequence,
    isSkeleton: Boolean,
    modifier: Modifier = Modifier,
    beforeName: @Composable () -> Unit = {},
    afterName: @Composable () -> Unit = {},
    onClick: (() -> Unit)? = null,
) {
    // This string is passed to clickable as its onClickLabel, the accessibility label of the click
    // action, rather than as a content description of the card.
    val contentDescription = stringResource(StringRes.weldetor_shared_item_open_menu_cd)
    Box(modifier = modifier.widthIn(max = 386.dp).wrapContentHeight(), contentAlignment = Alignment.TopStart) {
        PieCard {
            // Clicking is enabled only outside skeleton mode and only when a handler exists, so a
            // loading card or one without onClick does not react to taps.
            Column(
                modifier = Modifier
                    .clickable(!isSkeleton && onClick != null, contentDescription) {
                        // The safe call is still needed because the lambda captures the nullable
                        // parameter, even though the enabled flag already gates it.
                        onClick?.invoke()
                    }
                    .padding(JetThemeValues.spacings.cardPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    RestaurantLogo(restaurantInfo, isSkeleton)
                    // Slot order is fixed, with beforeName above the name and afterName below,
                    // spaced by itemGap. The reward cards use beforeName for the value, and the
                    // in-progress card uses afterName for the stamp row.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemGap),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        beforeName()
                        RestaurantName(restaurantInfo, isSkeleton)
                        afterName()
                    }
                }

                // The sequence is wrapped in a SpannedString, so plain strings and the HTML-parsed
                // subtitle both go through the same toAnnotatedString conversion.
                Text(
                    text = SpannedString(sequence).toAnnotatedString(),
                    modifier = Modifier
                        .padding(top = JetThemeValues.spacings.contentGap)
                        .run {
                            // In skeleton mode the text wraps its own width, so the placeholder
                            // block matches the text length; otherwise it fills the card width.
                            if (isSkeleton) {
                                wrapContentWidth()
                                    .skeleton(BadgeShape.Text, true)
                            } else {
                                fillMaxWidth()
                            }
                        },
                    style = JetThemeValues.typography.body,
                    color = JetThemeValues.colors.contentDefault,
                )
            }
        }
    }
}

/**
 * Takes the same InProgress state but checks no stamp count, so it renders for any count. The
 * formatted currentValue appears in the emphasis colour above the name, and the body is a fixed
 * pending title.
 */
@Composable
fun WeldeTorPendingRewardLightning(
    weldeTor: WeldeTorState.InProgress,
    moneyFormatter: (Double) -> String,
    modifier: Modifier = Modifier,
    isSkeleton: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val value = moneyFormatter(weldeTor.currentValue)
    WeldeTorItemTemplate(
        restaurantInfo = weldeTor.restaurantInfo,
        modifier = modifier,
        sequence = stringResource(StringRes.weldetor_shared_item_pending_reward_title),
        isSkeleton = isSkeleton,
        beforeName = {
            VeryBoldText(
                text = stringResource(StringRes.weldetor_shared_item_reward_value, value),
                color = JetThemeValues.colors.contentEmphasis,
                isSkeleton = isSkeleton,
            )
        },
        onClick = onClick,
    )
}

/**
 * Uses the same provider as the in-progress preview and the same cast to InProgress.
 */
@Composable
@Preview
private fun WeldeTorPendingRewardPreview(
    @PreviewParameter(WeldeTorPreviewProvider::class) weldeTor: WeldeTorState
) {
    JetBridgeTheme(true) {
        WeldeTorPendingRewardLightning(
            weldeTor = weldeTor as WeldeTorState.InProgress,
            moneyFormatter = { "₴1.23" },
            onClick = { },
        )
    }
}

@Composable
private fun WeldeTorProgressBar(stampCount: Int, isSkeleton: Boolean) {
    // The stamp count serves as both the plural quantity and the format argument.
    val currentStampCd = pluralStringResource(
        PluralStringRes.weldetor_shared_item_in_progress_cd, stampCount, stampCount
    )

    val stampEmptyRes = PieIconIds.ic_pie_weldetor_weldetor

    val stampEmptyTint = JetThemeValues.colors.contentDefault

    val stampFilledRes = PieIconIds.ic_pie_weldetor_weldetor_filled

    val stampFilledTint = JetThemeValues.colors.contentAccent

    // The description sits on the row's semantics while each stamp image has a null content
    // description, so the count is exposed once for the whole row instead of per image.
    Row(
        modifier = Modifier.semantics { contentDescription = currentStampCd },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.contentGap),
    ) {
        // Stamps with an index below stampCount are filled: a count of 3 fills indices 0 to 2 and
        // leaves 3 and 4 empty. Counts above five fill all five stamps, and zero or negative
        // counts leave all of them empty.
        repeat(5) { index ->
            val isFilled = index < stampCount
            Image(
                painter = painterResource(if (isFilled) stampFilledRes else stampEmptyRes),
                colorFilter = ColorFilter.tint(
                    if (isFilled) stampFilledTint
                    else stampEmptyTint
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .testTag(stampTagFormat.format(index, isFilled))
                    .skeleton(BadgeShape.Circle, isSkeleton),
            )
        }
    }
}

/**
 * Shows weldeTor.value, not currentValue, above the name. The body is plain text, with the basket
 * guidance and the expiration text joined by " • ", and unlike the in-progress card it gets no
 * HTML parsing.
 */
@Composable
fun WeldeTorRewardLightning(
    weldeTor: WeldeTorState.Reward,
    moneyFormatter: (Double) -> String,
    dateFormatter: (Instant) -> String,
    modifier: Modifier = Modifier,
    isSkeleton: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    val date = dateFormatter(weldeTor.expiryDate)

    val expDate = stringResource(StringRes.weldetor_shared_item_reward_expiration, date)
    val basketGuidance = stringResource(StringRes.weldetor_shared_item_reward_basket_guidance)
    WeldeTorItemTemplate(
        restaurantInfo = weldeTor.restaurantInfo,
        modifier = modifier,
        sequence = basketGuidance + " • " + expDate,
        isSkeleton = isSkeleton,
        beforeName = {
            VeryBoldText(
                text = stringResource(StringRes.weldetor_shared_item_reward_value, moneyFormatter(weldeTor.value)),
                color = JetThemeValues.colors.contentEmphasis,
                isSkeleton = isSkeleton,
            )
        },
        onClick = onClick,
    )
}

/**
 * Uses CashbackRowPreviewProvider and casts to Reward, which throws ClassCastException for any
 * other state; both formatters return fixed strings.
 */
@Composable
@Preview
private fun WeldeTorRewardPreview(
    @PreviewParameter(CashbackRowPreviewProvider::class) weldeTor: WeldeTorState
) {
    JetBridgeTheme(true) {
        WeldeTorRewardLightning(
            weldeTor = weldeTor as WeldeTorState.Reward,
            moneyFormatter = { "₴1.23" },
            dateFormatter = { "06 August 2024" },
            onClick = { },
        )
    }
}

/**
 * Title-style text shared by the restaurant name and the reward values. The skeleton modifier is
 * added only in skeleton mode, so the normal path uses a bare Modifier.
 */
@Composable
private fun VeryBoldText(text: String, color: Color, isSkeleton: Boolean) {
    Text(
        text = text,
        modifier = if (isSkeleton) Modifier.skeleton(BadgeShape.Text, true) else Modifier,
        color = color,
        style = JetThemeValues.typography.titleStrong,
    )
}
