/*
 * Shows a modal bottom sheet with a title, a pull tab and a large illustration in its header,
 * three check-marked list rows, and one footer button. The footer layout follows the screen
 * orientation read during composition. The sheet state calls onDismiss, and the footer action
 * calls onTryDroneClicked. Each row comes from the shared WhyChooseDroneListItem composable.
 */
package menu.ui.composable

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetFooter.FooterVariant
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.BottomSheetHeader.SheetContents.LargeIllustrationContents
import com.privomex.pie2.components.BottomSheetHeader.SheetControls
import com.privomex.pie2.components.BottomSheetHeader.SheetTitle.TextTitle
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import app.ui.AccessibleAction
import app.resources4.StringResources2
import app.resources5.PieImageIds
import drawables.PieIconIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

/**
 * Applied to the modal's modifier so that UI tests can find the sheet.
 */
private const val WHY_CHOOSE_DRONE_BOTTOM_SHEET_TEST_TAG = "WHY_CHOOSE_DRONE_BOTTOM_SHEET_TEST_TAG"

@Composable
fun WhyChooseDroneScreen(
    onDismiss: () -> Unit,
    onTryDroneClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Default footer button in landscape mode, full width footer button otherwise.
    val footerVariant = when (LocalConfiguration.current.orientation) {
        // The orientation is read on every composition, so rotating from portrait to landscape
        // switches the footer from FullWidth to Default the next time it is drawn.
        Configuration.ORIENTATION_LANDSCAPE -> FooterVariant.Default
        else -> FooterVariant.FullWidth
    }

    // Dragging the sheet closed is the only path here that calls onDismiss. Its close callback
    // is ignored, and the footer button calls onTryDroneClicked instead.
    val bottomSheetState = rememberPieBottomSheetState(
        onClose = { },
        onDismiss = onDismiss,
    )

    // The test tag is added after any modifiers the caller passed in, so the tag is present
    // whatever modifier is given.
    PieBottomSheetModal(
        modifier = modifier.testTag(WHY_CHOOSE_DRONE_BOTTOM_SHEET_TEST_TAG),
        state = bottomSheetState,
        header =
            BottomSheetHeader(
                title = TextTitle(text = stringResource(StringResources2.why_choose_drone_header)),
                controls = SheetControls.PullTabControls,
                contents =
                    LargeIllustrationContents(
                        painter = painterResource(id = PieImageIds.img_pie_drone_large),
                        backgroundColor = JetThemeValues.colors.surface,
                    ),
            ),
        footer =
            BottomSheetFooter(
                variant = footerVariant,
                mainAction =
                    AccessibleAction(
                        label = stringResource(StringResources2.why_choose_drone_button),
                        onClick = onTryDroneClicked,
                    ),
            ),
        content = {
            item { WhyChooseDroneListItem(stringResource(StringResources2.why_choose_drone_quick), modifier = Modifier.fillMaxWidth()) }
            item { WhyChooseDroneListItem(stringResource(StringResources2.why_choose_drone_accurate), modifier = Modifier.fillMaxWidth()) }
            item { WhyChooseDroneListItem(stringResource(StringResources2.why_choose_drone_fun), modifier = Modifier.fillMaxWidth()) }
        },
    )
}

@Composable
internal fun WhyChooseDroneListItem(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Top alignment keeps the check icon level with the first line of text when a long label wraps
    // onto several lines.
    Row(
        modifier
            .padding(horizontal = JetThemeValues.spacings.medium, vertical = JetThemeValues.spacings.large),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            painter = painterResource(PieIconIds.ic_pie_functionality_check),
            modifier = Modifier.size(21.dp),
            contentDescription = "",
            tint = JetThemeValues.colors.success,
        )
        // The horizontal padding sets the gap between the icon and the text, and the same gap at
        // the row's end.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = JetThemeValues.spacings.medium),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.body,
        )
    }
}

@PackagePreviews
@Composable
private fun WhyChooseDronePreviews() {
    // The preview passes empty callbacks, so the footer button and dismissing the sheet do nothing
    // there.
    JetBridgeTheme(true) {
        WhyChooseDroneScreen(onTryDroneClicked = {}, onDismiss = {})
    }
}
