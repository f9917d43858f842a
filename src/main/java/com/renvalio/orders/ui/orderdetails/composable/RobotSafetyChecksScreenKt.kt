/*
 * Renders a full-screen safety-checks page for a delivery robot: a scaffold with a back-arrow app
 * bar, a scrollable body and a pinned bottom button. RobotSafetyChecksScreen reads the back-press
 * dispatcher owner once from the composition and hands it to both click handlers, so the toolbar
 * arrow and the primary button both end in a system back press rather than a specific navigation
 * target. The body stacks a looping Lottie animation, a heading, two icon-and-text rows and an
 * info notification, padded by the insets the scaffold supplies. A preview wraps the screen in
 * JetBridgeTheme for tooling.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.painterRes

import app.theme.JetBridgeTheme
import drawables.PieIconIds
import app.resources.orders.OrdersStrings
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import app.ui.StyledString
import app.ui.surface

@Composable
public fun RobotSafetyChecksScreen(modifier: Modifier = Modifier) {
  // The local can be null when no dispatcher owner is provided in the composition; the handlers
  // below then do nothing because every access is a safe call.
  val onBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
  // The caller's modifier comes first and the test tag is appended, so UI tests can locate the
  // screen whatever modifier is passed in.
  Scaffold(
      topBar = {
        PieAppBar(
            navigationAction = CardAction2.BackAction(AccessibleAction(label =
                    stringResource(OrdersStrings.orders_details_back_button_content_description),
                    onClick = { onToolbarBackClick(onBackPressedDispatcherOwner) })),
            content = TopBarContent.AppBarContent.RegularTitle(title =
                    stringResource(OrdersStrings.robot_information_toolbar)),
            modifier = Modifier
        )
      },
      modifier = modifier.testTag("ROBOT_SAFETY_CHECKS_SCREEN_TEST_TAG"),
      bottomBar = {
        Box(modifier = Modifier
            .surface(elevation = JetThemeValues.elevations.raised,
                color = JetThemeValues.colors.containerDefault,
                shape = JetThemeValues.shapes.extraLarge)
            .padding(JetThemeValues.spacings.contentPadding)
            .windowInsetsPadding(WindowInsets.navigationBars)) {
          // In the enclosing Box, surface is applied before the padding and navigation-bar insets,
          // so the elevated, shaped surface extends under the system navigation bar while the
          // button itself is pushed above it.
          PieButton(label = stringResource(OrdersStrings.robot_information_button),
              onClick = { onPrimaryButtonClick(onBackPressedDispatcherOwner) },
              variant = ButtonVariant2.Primary, width = WidthMode.Fluid)
        }
      },
      content = { paddingValues ->
        RobotSafetyChecksItems(paddingValues = paddingValues)
      }
  )
}

@Composable
internal fun RobotSafetyChecksItems(paddingValues: PaddingValues) {
  // Remembered so the scroll position survives recomposition.
  val scrollState = rememberScrollState()
  // Background is applied before the scaffold padding, so the default background also fills the
  // area behind the app bar and bottom bar; the padding sits inside the scrolled content and
  // scrolls with it.
  Column(modifier = Modifier
      .fillMaxSize()
      .verticalScroll(scrollState)
      .background(color = JetThemeValues.colors.backgroundDefault)
      .padding(paddingValues)) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(color = JetThemeValues.colors.backgroundSubtle),
        contentAlignment = Alignment.Center) {
      // The animation is a fixed 200dp square plus large padding, centred in a full-width band of
      // the subtle background colour.
      RobotAnimation(modifier = Modifier.padding(JetThemeValues.spacings.large))
    }
    Column(modifier = Modifier.padding(horizontal = JetThemeValues.spacings.contentPadding)) {
      Text(text = stringResource(OrdersStrings.robot_information_title), color =
              JetThemeValues.colors.contentDefault, style = JetThemeValues.typography.headingStyle, modifier =
              Modifier.padding(vertical = JetThemeValues.spacings.contentPadding))
      // Top alignment keeps the icon level with the first line of text when the text wraps onto
      // several lines.
      Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top, modifier =
              Modifier.padding(vertical = JetThemeValues.spacings.contentPadding)) {
        // A null content description leaves the icon out of accessibility reading, so only the
        // text beside it is announced.
        Icon(icon = IconContent.TintedIcon(painter =
                    painterRes(PieIconIds.ic_pie_app_app_unlock), contentDescription = null, tint =
                    JetThemeValues.colors.iconDefault), modifier = Modifier.size(JetThemeValues.spacings.iconSize))
        Text(text = stringResource(OrdersStrings.robot_information_stationary), color =
                JetThemeValues.colors.contentDefault, style = JetThemeValues.typography.bodyStyle, modifier =
                Modifier.padding(start = JetThemeValues.spacings.itemSpacing))
      }
      Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top, modifier =
              Modifier.padding(vertical = JetThemeValues.spacings.contentPadding)) {
        Icon(icon = IconContent.TintedIcon(painter =
                    painterRes(PieIconIds.ic_pie_app_app_success), contentDescription = null, tint =
                    JetThemeValues.colors.iconDefault), modifier = Modifier.size(JetThemeValues.spacings.iconSize))
        Text(text = stringResource(OrdersStrings.robot_information_phone_number), color =
                JetThemeValues.colors.contentDefault, style = JetThemeValues.typography.bodyStyle, modifier =
                Modifier.padding(start = JetThemeValues.spacings.itemSpacing))
      }
      PieNotification(text =
              StyledString(stringResource(OrdersStrings.robot_information_notification)),
              variant = StatusTone.Info, modifier = Modifier.clip(JetThemeValues.shapes.extraLarge))
      // The outer Column already applies the scaffold padding, so this spacer makes the gap below
      // the notification twice the bottom padding, keeping the last content clear of the bottom
      // bar.
      Spacer(modifier = Modifier.size(paddingValues.calculateBottomPadding()))
    }
  }
}

@Composable
private fun RobotAnimation(modifier: Modifier = Modifier) {
  // The composition loads from the app's assets and is null until loading finishes;
  // LottieAnimation draws nothing until then.
  val composition by rememberLottieComposition(LottieCompositionSpec.Asset("animation/robot_delivery.lottie"))
  Box(contentAlignment = Alignment.TopStart, modifier = modifier.size(200.dp)) {
    // IterateForever keeps the animation looping for as long as it stays in the composition.
    LottieAnimation(composition = composition, modifier = Modifier.fillMaxSize(),
        iterations = LottieConstants.IterateForever)
  }
}

/**
 * With a null owner or dispatcher the call is skipped silently, so the arrow simply has no effect.
 */
private fun onToolbarBackClick(onBackPressedDispatcherOwner: (OnBackPressedDispatcherOwner)?) {
  onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
}

/**
 * Behaves exactly like the toolbar back arrow: the primary button just closes the screen through
 * the back-press dispatcher.
 */
private fun onPrimaryButtonClick(onBackPressedDispatcherOwner: (OnBackPressedDispatcherOwner)?) {
 onBackPressedDispatcherOwner?.onBackPressedDispatcher?.onBackPressed()
}

@Composable
@Preview
private fun RobotSafetyChecksScreenPreview() {
  // Passes true as JetBridgeTheme's only argument and renders the screen with its default
  // modifier.
  JetBridgeTheme(true) {
    RobotSafetyChecksScreen()
  }
}
