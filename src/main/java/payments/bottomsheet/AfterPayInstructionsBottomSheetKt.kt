/*
 * Shows a modal bottom sheet with a text header, a full-width footer action and one scrollable
 * item holding a column of instruction rows. Each row comes from the file-level instructions list
 * of resource-id Triples: first is the icon, second the title and third the description. The
 * caller owns the sheet state, which passes straight through to PieBottomSheetModal. A preview
 * renders only the content, under a theme given a window size class computed from the current
 * screen configuration.
 */
package payments.bottomsheet

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieBottomSheetState
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import resources.PaymentStrings
import app.ui.AccessibleAction
import app.theme3.JetThemeValues as AppTheme
import kotlin.Triple

/**
 * The modifier parameter goes to the modal, not to the content, which gets its own fillMaxWidth
 * modifier below.
 */
@Composable
fun AfterPayInstructionsBottomSheet(bottomSheetState: PieBottomSheetState, modifier: Modifier = Modifier) {
    JetBridgeTheme(true) {
        PieBottomSheetModal(
            header = BottomSheetHeader(
                controls = BottomSheetHeader.SheetControls.NoControls,
                title = BottomSheetHeader.SheetTitle.TextTitle(stringResource(PaymentStrings.payment_options_find_out_more_bottom_sheet_title)),
                contents = BottomSheetHeader.SheetContents.DefaultContents
            ),
            modifier = modifier,
            footer = BottomSheetFooter(
                mainAction = AccessibleAction(
                    label = stringResource(PaymentStrings.payment_options_got_it),
                    onClick = {}
                ),
                variant = BottomSheetFooter.FooterVariant.FullWidth
            ),
            state = bottomSheetState
        ) {
            // All the content is added as a single item, so the whole instruction column is one
            // entry in the sheet's item scope rather than one item per step.
            item {
                // fillMaxWidth stretches the column across the sheet, since the content's default
                // Modifier would let it take only the width it needs.
                AfterPayInstructionsBottomSheetContent(modifier = Modifier.fillMaxWidth())
            }
        }
    }

}

/**
 * Reads the file-level instructions list directly, so adding or reordering steps needs no change
 * here.
 */
@Composable
private fun AfterPayInstructionsBottomSheetContent(modifier: Modifier = Modifier) {

    Column(
        modifier = modifier.background(color = AppTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One row per Triple, in list order: with the three entries below the sheet shows three
        // rows, and an empty list would leave only the background column.
        instructions.forEach { instruction ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppTheme.spacings.medium),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The content description reuses the title resource (instruction.second), so
                // screen readers hear the same text as the headline beside it.
                Icon(
                    painter = painterResource(instruction.first),
                    contentDescription = stringResource(instruction.second),
                    modifier = Modifier
                        .size(48.dp)
                        .background(color = AppTheme.colors.iconBackground, shape = CircleShape)
                        .padding(AppTheme.spacings.medium),
                    tint = AppTheme.colors.textPrimary
                )
                // weight(1f) gives the text column all the width left after the fixed 48dp icon
                // and its padding, so long descriptions wrap instead of pushing past the row edge.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = AppTheme.spacings.medium),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(instruction.second),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.headline
                    )
                    Text(
                        text = stringResource(instruction.third),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.body
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Preview
@Composable
private fun AfterPayInstructionsBottomSheetContentPreview() {
    val configuration = LocalConfiguration.current
    // screenWidthDp and screenHeightDp are whole dp counts, so a 411 by 891 configuration becomes
    // DpSize(411.dp, 891.dp).
    val screenSize = DpSize(configuration.screenWidthDp.dp, configuration.screenHeightDp.dp)
    // The size class is derived from that whole-screen size, giving the theme the same width and
    // height buckets a real device of that size would get.
    val windowSizeClass = WindowSizeClass.calculateFromSize(screenSize)

    // Unlike the sheet, the preview passes windowSizeClass explicitly, so size-dependent theme
    // values follow the preview device.
    JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
        AfterPayInstructionsBottomSheetContent()
    }
}

// Icon, title and description of each AfterPay instruction step.
private val instructions = listOf(
    Triple(
        PieIconIds.ic_pie_payment_default_afterpay,
        PaymentStrings.payment_options_afterpay_first_instruction_title,
        PaymentStrings.payment_options_afterpay_first_instruction_description
    ),
    Triple(
        PieIconIds.ic_pie_people_user,
        PaymentStrings.payment_options_afterpay_second_instruction_title,
        PaymentStrings.payment_options_afterpay_second_instruction_description
    ),
    Triple(
        PieIconIds.ic_pie_calendar_calendar_day,
        PaymentStrings.payment_options_afterpay_third_instruction_title,
        PaymentStrings.payment_options_afterpay_third_instruction_description
    ),
)
