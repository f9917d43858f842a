/*
 * Shows a full-screen migration notice with an acknowledge button, built in Compose.
 * LtkwyMigrationRoute gets its view model from Hilt and sends button clicks to
 * viewModel.onMigrationAcknowledged. It also collects the view model's one-shot events and calls
 * the caller's onMigrationAcknowledged callback when UiEvent.OnMigrationAcknowledged arrives.
 * LtkwyMigrationScreen uses a ConstraintLayout to pin the button to the bottom and stretch
 * TopSection over the remaining height above it. TopSection draws AnimatedGradient behind
 * AdjustableContent, which lays out the graphic and texts and reports its measured height.
 */
package com.renvalio.onboarding.ui.ltkwyflow.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost
import com.privomex.pie2.components.ColorVariant
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.renvalio.onboarding.R
import com.renvalio.onboarding.ui.ltkwyflow.LtkwyMigrationViewModel
import com.renvalio.onboarding.ui.ltkwyflow.UiEvent
import com.renvalio.widgets.compose.ScrollButton
import solvitia.ObserveAsEvents
import app.theme.JetBridgeTheme
import app.ui.intPxToDp
import app.theme3.JetThemeValues
import kotlinx.coroutines.launch
import onboarding.OnboardingDimens
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * An extension of BoxScope, so it must be called inside a Box. It anchors its column at
 * bottom-center and passes each placed height, converted from pixels to Dp with the current
 * density, to onHeightChanged.
 */
@Composable
internal fun BoxScope.AdjustableContent(
  isScrollable: Boolean,
  onHeightChanged: (Dp) -> Unit,
) {
  val density = LocalDensity.current
  val coroutineScope = rememberCoroutineScope()
  val scrollState = rememberScrollState()

  // Keyed on isScrollable, so the value is rebuilt only when that flag changes. Scrolling content
  // stacks from the top, while fixed content uses SpaceBetween inside a full-size column.
  val arrangement by remember(isScrollable) {
    mutableStateOf(if (isScrollable) Arrangement.Top else Arrangement.SpaceBetween)
  }

  // The scrollable branch wraps its height so verticalScroll can measure the content against
  // scrollState. The fixed branch fills the whole box instead.
  val modifierAdjust by remember(isScrollable) {
    val modifier = Modifier.animateContentSize()
    mutableStateOf(
      if (isScrollable) {
        modifier.fillMaxWidth().wrapContentHeight().verticalScroll(scrollState)
      } else {
        modifier.then(modifier.fillMaxSize())
      }
    )
  }

  // onGloballyPositioned runs after placement and can run again on later layouts, so
  // onHeightChanged may receive the same height more than once.
  Column(
    modifier = modifierAdjust
      .align(Alignment.BottomCenter)
      .onGloballyPositioned { coordinates ->
        onHeightChanged(coordinates.size.height.intPxToDp(density))
      },
    verticalArrangement = arrangement,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    TextAndGraphicSection()
  }

  // The scroll button is added only in scrollable mode. Its click launches, in a scope tied to
  // this composition, an animated scroll to scrollState.maxValue, the bottom of the content.
  if (isScrollable) {
    ScrollButton(
      scrollState = scrollState,
      contentDescription = stringResource(id = R.string.onboarding_welcome_read_more),
      onClick = { coroutineScope.launch { scrollState.animateScrollTo(scrollState.maxValue) } },
      modifier = Modifier
        .align(Alignment.BottomEnd)
        .padding(
          end = JetThemeValues.spacings.medium,
          bottom = JetThemeValues.spacings.extraLarge,
        )
        .testTag("TAG_MIGRATION_SCROLL_TO_BOTTOM"),
      variant = ColorVariant.Inverse
    )
  }

}

@Composable
private fun AdjustableContentPreview() {
  // The empty trailing lambda discards height reports. The Box supplies the BoxScope that
  // AdjustableContent needs.
  JetBridgeTheme(true) {
    Box {
      AdjustableContent(isScrollable = false) {}
    }
  }
}

@Composable
private fun AdjustableContentScrollablePreview() {
  JetBridgeTheme(true) {
    Box {
      AdjustableContent(isScrollable = true) {}
    }
  }
}

/**
 * Connects the view model to the stateless screen. Navigation happens only when the event comes
 * back from the view model, not directly on click.
 */
@Composable
fun LtkwyMigrationRoute(
  onMigrationAcknowledged: () -> Unit,
  modifier: Modifier = Modifier,
  isScrollable: Boolean = false,
  viewModel: LtkwyMigrationViewModel = hiltViewModel(),
) {
  val uiEvent = viewModel.event

  // Each emitted event is handled once. A new UiEvent case has to be added to this when.
  ObserveAsEvents(uiEvent) {
    when (it) {
      UiEvent.OnMigrationAcknowledged -> onMigrationAcknowledged()
    }
  }

  JetBridgeTheme(true) {
    LtkwyMigrationScreen(
      onMigrationAcknowledgedClicked = viewModel::onMigrationAcknowledged,
      modifier = modifier,
      isScrollable = isScrollable,
    )
  }
}

@Composable
fun LtkwyMigrationScreen(
  onMigrationAcknowledgedClicked: () -> Unit,
  modifier: Modifier = Modifier,
  isScrollable: Boolean = false,
) {
  // Only the scrollable layout adds navigation-bar inset padding, on top of the systemBarsPadding
  // applied to every layout.
  val navigationBars = WindowInsets.navigationBars

  var screenModifier = modifier
    .fillMaxSize()
    .background(color = JetThemeValues.colors.background)
    .systemBarsPadding()

  if (isScrollable) {
    screenModifier = screenModifier.windowInsetsPadding(navigationBars)
  }

  ConstraintLayout(
    modifier = screenModifier,
  ) {
    // The two refs let TopSection link its bottom edge to the button's top.
    val (button, topSection) = createRefs()

    PieButton(
      label = stringResource(id = R.string.onboarding_migration_acknowledge),
      onClick = { onMigrationAcknowledgedClicked() },
      variant = ButtonVariant2.Primary,
      width = WidthMode.Fluid,
      modifier = Modifier
        .constrainAs(button) {
          // The button is pinned to the bottom and spans parent start to end, capped at
          // OnboardingDimens.maxWidth. The padding that follows is applied inside that constrained
          // box.
          bottom.linkTo(parent.bottom)
          start.linkTo(parent.start)
          end.linkTo(parent.end)
          width = Dimension.fillToConstraints.atMost(OnboardingDimens.maxWidth)
          height = Dimension.wrapContent
        }
        .padding(
          start = JetThemeValues.spacings.medium,
          end = JetThemeValues.spacings.medium,
          bottom = OnboardingDimens.spacing,
        )
    )

    TopSection(
      modifier = Modifier.constrainAs(topSection) {
        // Linking the bottom to button.top with a fillToConstraints height makes this section take
        // exactly the space above the button, so a taller button shrinks it.
        bottom.linkTo(button.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        width = Dimension.fillToConstraints.atMost(OnboardingDimens.maxWidth)
        height = Dimension.fillToConstraints
      }
    )
  }
}

/**
 * Stacks the graphic, title and description, with theme spacers between them.
 */
@Composable
private fun TextAndGraphicSection(modifier: Modifier = Modifier) {
  Column(
    modifier = modifier,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {

    // A null contentDescription leaves the graphic out of accessibility announcements. Its width
    // is fixed at 300dp, and the horizontal padding sits inside that width.
    Image(
      painter = painterResource(R.drawable.onboarding_legacy_benelux_graphic),
      contentDescription = null,
      modifier = Modifier
        .width(300.dp)
        .padding(horizontal = JetThemeValues.spacings.large)
        .testTag("TAG_MIGRATION_ICON")
    )

    Spacer(modifier = Modifier.height(height = JetThemeValues.spacings.medium))

    // Appends a space and the U+2728 character to the localized title, so translations do not need
    // to include it.
    Text(
      text = stringResource(id = R.string.onboarding_migration_title) + " \u2728",
      modifier = Modifier.padding(horizontal = 16.dp),
      textAlign = TextAlign.Center,
      style = JetThemeValues.typography.heading.copy(color = JetThemeValues.colors.content),
    )

    Spacer(modifier = Modifier.height(height = JetThemeValues.spacings.small))

    Text(
      text = stringResource(id = R.string.onboarding_migration_description),
      modifier = Modifier.padding(horizontal = JetThemeValues.spacings.medium),
      textAlign = TextAlign.Center,
      style = JetThemeValues.typography.body.copy(color = JetThemeValues.colors.content),
    )

    // The trailing extraLarge spacer keeps the description away from whatever sits below this
    // section.
    Spacer(modifier = Modifier.height(height = JetThemeValues.spacings.extraLarge))
  }
}

@Composable
private fun TopSection(modifier: Modifier = Modifier) {
  // BoxWithConstraints provides the BoxScope that AdjustableContent's align calls need. The
  // gradient is drawn first, so it sits behind the content.
  BoxWithConstraints(
    modifier = modifier
  ) {
    AnimatedGradient(
      modifier = Modifier.fillMaxSize(),
    )
    // Always non-scrollable here, and the height callback is ignored.
    AdjustableContent(isScrollable = false) {}
  }
}
