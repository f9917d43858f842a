/*
 * Shows a scrollable screen explaining drone delivery inside a Scaffold with a titled app bar and
 * a bottom button. The system back gesture, the app bar back action and the bottom button all call
 * the same navigateBack lambda, so the caller alone decides where the user goes. The body is a
 * fixed sequence: a large image, a headline, a subtitle, then three rows built by a private helper
 * from an icon resource id, a title and a subtitle. The only state held is the scroll position.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.resources5.PieImageIds
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import app.ui.surface

import com.renvalio.app.R.string as StringRes

import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.WidthMode

import drawables.PieIconIds

/**
 * The test tag is added to the caller's modifier, so the screen root can be found by that tag
 * whatever modifier is passed in.
 */
@Composable
fun DroneHowItWorksScreen(
    navigateBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // While this composable is in composition, the system back gesture goes to navigateBack
    // instead of the default back handling.
    BackHandler(onBack = navigateBack)
    // rememberScrollState is saveable, so the offset survives recomposition and recreation of the
    // screen.
    val scrollState = rememberScrollState()
    // The bottom bar applies medium padding first and the navigation-bar inset after it, so the
    // button sits above the system navigation bar. The body uses only the top and bottom of
    // innerPadding and uses medium theme spacing at the sides. Its padding comes before
    // verticalScroll, so the padding stays fixed while the content scrolls inside it.
    Scaffold(
        modifier = modifier.testTag("DRONE_SAFETY_SCREEN_TEST_TAG"),
        topBar = {
            PieAppBar(
                navigationAction = CardAction2.BackAction(
                    action = AccessibleAction(
                        label = stringResource(StringRes.checkout_details_content_description_back_icon),
                        onClick = navigateBack,
                    )
                ),
                content = TopBarContent.AppBarContent.RegularTitle(title = stringResource(StringRes.drone_how_it_works)),
                modifier = Modifier,
            )
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .surface(
                        elevation = JetThemeValues.elevations.low,
                        color = JetThemeValues.colors.surface,
                        shape = JetThemeValues.shapes.medium,
                    )
                    .padding(JetThemeValues.spacings.medium)
                    .windowInsetsPadding(WindowInsets.navigationBars),
                contentAlignment = Alignment.TopStart,
            ) {
                // This primary button only leaves the screen, just as back does; it confirms or
                // stores nothing.
                PieButton(
                    label = stringResource(StringRes.drone_how_it_works_button_title),
                    onClick = navigateBack,
                    variant = ButtonVariant.Primary,
                    width = WidthMode.Fluid
                )
            }
        },
        containerColor = JetThemeValues.colors.background,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(
                    start = JetThemeValues.spacings.medium,
                    top = innerPadding.calculateTopPadding(),
                    end = JetThemeValues.spacings.medium,
                    bottom = innerPadding.calculateBottomPadding()
                )
                .verticalScroll(scrollState)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = PieImageIds.img_pie_drone_large),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(JetThemeValues.spacings.medium),
            )
            // The headline has no padding of its own, so it sits directly under the image's
            // padding.
            Text(
                text = stringResource(StringRes.drone_benefits_title),
                style = JetThemeValues.typography.headline,
            )
            // The bottom padding separates the subtitle from the first benefit row.
            Text(
                text = stringResource(StringRes.drone_benefits_subtitle),
                modifier = Modifier.padding(bottom = JetThemeValues.spacings.medium),
                style = JetThemeValues.typography.body,
            )
            // Rows appear in call order: location, then safety, then zero emission; reordering
            // these calls reorders the list.
            WhyChooseDroneListItem(
                PieIconIds.ic_pie_location_location_target,
                stringResource(StringRes.drone_benefits_location_title),
                stringResource(StringRes.drone_benefits_location_subtitle)
            )
            WhyChooseDroneListItem(
                PieIconIds.ic_pie_eye_eye_on,
                stringResource(StringRes.drone_benefits_safe_title),
                stringResource(StringRes.drone_benefits_safe_subtitle)
            )
            WhyChooseDroneListItem(
                PieIconIds.ic_pie_dietary_vegetarian,
                stringResource(StringRes.drone_benefits_zero_emission_title),
                stringResource(StringRes.drone_benefits_zero_emission_subtitle)
            )
        }
    }
}

/**
 * The icon argument is passed to painterResource, so it must be a drawable resource id; the
 * PieIconIds values are used that way.
 */
@Composable
private fun WhyChooseDroneListItem(
    icon: Int,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    // The vertical small spacing on each row adds up between rows, giving two small spacings
    // between neighbours.
    Row(
        modifier = modifier.padding(vertical = JetThemeValues.spacings.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon has a fixed 21dp size and no description, so screen readers read only the row's
        // text.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(21.dp),
            tint = JetThemeValues.colors.icon,
        )
        // Top alignment in the Row keeps the icon level with the title when the subtitle wraps
        // onto several lines.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The horizontal padding on each Text, not the Column, makes the gap after the icon
            // and a matching margin on the right.
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = JetThemeValues.spacings.medium),
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.subtitle,
            )
            // The subtitle repeats the title's padding so both lines start at the same indent.
            Text(
                text = subtitle,
                modifier = Modifier.padding(horizontal = JetThemeValues.spacings.medium),
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.caption,
            )
        }
    }
}
