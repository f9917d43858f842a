package help.centre.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.foldable.ScreenSize
import app.foldable.WindowStateUtils
import app.helpcentre.resources.StringIds
import app.theme3.JetThemeValues
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.skeleton

/**
 * Skeleton placeholders shown while the help centre content is loading.
 */
@Composable
public fun HelpCentreLoading(
    screenContentType: ScreenSize,
) {
    // padding is applied before clipToBounds, so scrolled content is clipped at the padded edge
    // rather than the outer one; verticalScroll comes last so the clip stays fixed while the
    // content moves.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clipToBounds()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The width comes from the screen size class, and the outer CenterHorizontally centres
        // this column when the width is narrower than the screen.
        Column(
            modifier = Modifier
                .width(WindowStateUtils.contentWidth(screenContentType)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Real text in the heading style gives the shimmer box the height of one title line.
            Text(
                text = stringResource(StringIds.label_accessibility_loading),
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
                    .skeleton(
                        showShimmer = true,
                        shape = BadgeShape.Box(shape = JetThemeValues.shapes.corners),
                    ),
                color = JetThemeValues.colors.onSurface,
                style = JetThemeValues.typography.titleMedium,
            )
            Spacer(Modifier.height(height = 8.dp))
            Text(
                text = stringResource(StringIds.label_accessibility_loading),
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth()
                    .skeleton(
                        showShimmer = true,
                        shape = BadgeShape.Box(shape = JetThemeValues.shapes.corners),
                    ),
                color = JetThemeValues.colors.onSurface,
                style = JetThemeValues.typography.bodyMedium,
            )
            // This empty card stands in for the login block and carries the same test tag, so a
            // test that finds that tag also matches it while loading. It uses surfaceVariant where
            // the real block uses surface.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(tag = "TAG_HELP_CARD_LOGIN_BLOCK"),
                shape = JetThemeValues.shapes.card,
                colors = CardDefaults.cardColors(
                    containerColor = JetThemeValues.colors.surfaceVariant,
                ),
            ) { }
        }
        Spacer(modifier = Modifier.height(height = 8.dp))
        // This sits outside the width-limited column, so the FAQ placeholder works out its own
        // width from screenContentType.
        HelpCentreFaqSectionLoadingV2(screenContentType = screenContentType)
    }
}

/**
 * A card that asks the user to log in; onLoginClicked runs on each press of the button.
 */
@Composable
public fun HelpCentreLoginBlock(
    onLoginClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(all = 16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .testTag(tag = "TAG_HELP_CARD_LOGIN_BLOCK"),
            shape = JetThemeValues.shapes.card,
            colors = CardDefaults.cardColors(
                containerColor = JetThemeValues.colors.surface,
            ),
        ) {
            Column(
                modifier = Modifier.padding(all = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(StringIds.label_log_in_title),
                    modifier = Modifier.padding(all = 8.dp),
                    color = JetThemeValues.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = JetThemeValues.typography.headlineSmall,
                )
                Text(
                    text = stringResource(StringIds.label_log_in_to_view_order),
                    modifier = Modifier.padding(all = 8.dp),
                    color = JetThemeValues.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = JetThemeValues.typography.bodyMedium,
                )
                // Fluid width with fillMaxWidth makes the button span the card, minus its 8.dp
                // padding.
                PieButton(
                    text = stringResource(StringIds.label_log_in),
                    onClick = { onLoginClicked() },
                    variant = ButtonVariant2.Primary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(all = 8.dp),
                    size = ComponentSize2.Large,
                    width = WidthMode.Fluid,
                )
            }
        }
    }
}

/**
 * A centred notice shown when no orders have been placed. The tag lets UI tests find it.
 */
@Composable
public fun HelpCentreNoOrderBlock() {
    Text(
        text = stringResource(StringIds.label_no_orders_placed),
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = 8.dp)
            .testTag(tag = "TAG_HELP_NO_ORDER_LABEL"),
        color = JetThemeValues.colors.onSurface,
        textAlign = TextAlign.Center,
        style = JetThemeValues.typography.bodySmall,
    )
}
