/*
 * Renders a scrollable drone delivery information screen: an app bar with a back action, a
 * full-width image, a headline, three icon-and-text rows and two full-width buttons.
 * DroneNeedToKnowScreen keeps no state of its own. The caller supplies onAddItemsToOrder and
 * onCancel, and onCancel is reached from both the back action and the secondary button. Each row
 * is drawn by the private DroneNeedToKnowListItem, which sets an icon beside a title and a
 * subtitle using JetTheme spacing, colours and typography.
 */
package menu.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.NavigationItem
import com.privomex.pie.components.PieAppBar
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.PieHeader
import com.privomex.pie.components.SizeMode
import com.privomex.pie.utils.Action

import theme.JetTheme

import app.theme.JetBridgeTheme

import app.resources4.StringResources2 as StringResources
import app.resources5.PieImageIds

import drawables.PieIconIds

/**
 * icon is a drawable resource id that goes straight to painterResource, so passing a non-drawable
 * id fails when the row is composed.
 */
@Composable
private fun DroneNeedToKnowListItem(
    title: String,
    subtitle: String,
    icon: Int,
    modifier: Modifier = Modifier,
) {
    // Padding is added to the caller's modifier, so anything passed in comes first. Top alignment
    // keeps the icon level with the title line when the subtitle wraps onto several lines.
    Row(
        modifier =
        modifier.padding(
            horizontal = JetTheme.spacings.medium.size,
            vertical = JetTheme.spacings.small.size,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = "",
            tint = JetTheme.colors.iconTint
        )
        // This second medium horizontal padding puts a gap between the icon and the text. Because
        // the row padding is also medium, the text starts at medium + icon width + medium from the
        // row's left edge, and it also keeps a medium gap on the right.
        Column(
            modifier =
            Modifier.padding(
                horizontal = JetTheme.spacings.medium.size
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and subtitle share the textPrimary colour, so only body1 versus body2 tells
            // them apart.
            Text(
                text = title,
                color = JetTheme.colors.textPrimary,
                style = JetTheme.typography.body1
            )
            Text(
                text = subtitle,
                color = JetTheme.colors.textPrimary,
                style = JetTheme.typography.body2
            )
        }
    }
}

@Composable
fun DroneNeedToKnowScreen(
    onAddItemsToOrder: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The test tag is chained after the caller's modifier, so modifiers passed in are kept. In the
    // content, padding(paddingValues) is applied before verticalScroll, so the scrolling area
    // begins below the app bar instead of passing under it.
    Scaffold(
        modifier = modifier.testTag("DRONE_NEED_TO_KNOW_TEST_TAG"),
        topBar = {
            PieAppBar(
                navigationItem = NavigationItem.Back(
                    action = Action(
                        label = stringResource(id = StringResources.up_content_description),
                        onClick = { onCancel() }
                    )
                ),
                title =
                    PieHeader.HeaderTitle.RegularTitle(
                        stringResource(
                            id = StringResources.drone_need_to_know_title
                        )
                    ),
                modifier = Modifier
            )
        }
    ) { paddingValues ->
        Column(
            modifier =
            Modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // FillWidth scales the image to the column's width and keeps its aspect ratio, so the
            // image's height grows with the screen width.
            Image(
                painter =
                    painterResource(
                        id = PieImageIds.img_pie_drone_stay_inside_small
                    ),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // The headline is padded medium on every side, while each list row uses medium
            // horizontal and small vertical padding.
            Text(
                text = stringResource(id = StringResources.drone_need_to_know_header),
                modifier = Modifier.padding(JetTheme.spacings.medium.size),
                color = JetTheme.colors.textPrimary,
                style = JetTheme.typography.headline
            )

            // The three rows differ only in their string and icon resources, and they appear on
            // screen in the order they are called here.
            DroneNeedToKnowListItem(
                title =
                    stringResource(
                        id = StringResources.drone_need_to_know_houses_text
                    ),
                subtitle =
                    stringResource(
                        id =
                            StringResources.drone_need_to_know_houses_subtext
                    ),
                icon = PieIconIds.ic_pie_home_house
            )
            DroneNeedToKnowListItem(
                title =
                    stringResource(
                        id = StringResources.drone_need_to_know_space_text
                    ),
                subtitle =
                    stringResource(
                        id =
                            StringResources.drone_need_to_know_space_subtext
                    ),
                icon = PieIconIds.ic_pie_location_route_pin
            )
            DroneNeedToKnowListItem(
                title =
                    stringResource(
                        id = StringResources.drone_need_to_know_garden_text
                    ),
                subtitle =
                    stringResource(
                        id =
                            StringResources.drone_need_to_know_garden_subtext
                    ),
                icon = PieIconIds.ic_pie_location_location_target
            )

            PieButton(
                label =
                    stringResource(
                        id =
                            StringResources
                                .drone_need_to_know_button_positive
                    ),
                variant = ButtonVariant.Primary,
                modifier = Modifier.padding(JetTheme.spacings.medium.size),
                sizeMode = SizeMode.Fluid,
                onClick = onAddItemsToOrder
            )
            // This button has only horizontal padding. The gap between the two buttons therefore
            // comes from the primary button's bottom padding alone, and there is no padding below
            // this button.
            PieButton(
                label =
                    stringResource(
                        id =
                            StringResources
                                .drone_need_to_know_button_negative
                    ),
                variant = ButtonVariant.Secondary,
                modifier = Modifier.padding(horizontal = JetTheme.spacings.medium.size),
                sizeMode = SizeMode.Fluid,
                onClick = onCancel
            )
        }
    }
}

/**
 * Shows the screen inside JetBridgeTheme with no-op callbacks, so clicking the back action or
 * either button does nothing.
 */
@Composable
private fun DroneNeedToKnowScreenPreview() {
    JetBridgeTheme {
        DroneNeedToKnowScreen(
            onAddItemsToOrder = {},
            onCancel = {}
        )
    }
}
