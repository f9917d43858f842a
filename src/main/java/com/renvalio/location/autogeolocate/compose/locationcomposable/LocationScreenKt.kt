/*
 * Renders the onboarding location screen, which explains why a location is wanted and offers a
 * share-location button and a manual-address button. LocationRoute connects it to
 * OnboardingLocationViewModel. It collects the view model's uiState, passes the permission flow to
 * LocationPermissionHandler, and listens to the view model's sideEffect flow. Each side effect
 * either navigates onward with coordinates, starts the address autocomplete activity (whose result
 * goes back to the view model), or shows a toast. Button clicks only call view model methods, so
 * every visible change comes back as a new uiState or a side effect. LocationScreen chooses one of
 * three layouts, and each layout arranges the same TextSection and ButtonSection.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.renvalio.analytics.EventValue
import com.renvalio.location.autogeolocate.compose.LocationState
import com.renvalio.location.autogeolocate.compose.OnboardingLocationViewModel
import app.theme3.JetThemeValues as PieTheme
import app.destination.OneAddressAutocompleteDestination
import drawables.PieIconIds
import location.permissions.composable.LocationPermissionHandler
import resources.R
import app.theme.JetBridgeTheme
import app.onboarding.state.OnboardingLocationUiState as LocationUiState

/**
 * Caps the width of the text and button blocks in every layout. For example, on a 1280dp-wide
 * window the blocks stay at 600dp and sit inside the extra space instead of stretching across it.
 */
internal val maxContentWidth = 600.dp

// ── Shared sub-composables ──

@Composable
private fun LocationDescriptionItem(
    text: String,
    modifier: Modifier = Modifier,
) {
  // One bullet row: a 16dp check icon, a 10dp gap, then the text. The icon has no content
  // description, so accessibility services announce only the text.
  Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
    Icon(
        painter = painterResource(id = PieIconIds.ic_pie_functionality_check_circle_filled_large),
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = PieTheme.colors.contentDefault,
    )
    Spacer(modifier = Modifier.width(10.dp))
    Text(
        text = text,
        modifier = Modifier.wrapContentSize(),
        color = PieTheme.colors.contentDefault,
        style = PieTheme.typography.body,
    )
  }
}

/**
 * Shows the share button only when uiState allows it. The manual button is always present, so the
 * screen always offers at least one way forward.
 */
@Composable
private fun ButtonSection(
    uiState: LocationUiState,
    onShareLocation: () -> Unit,
    onEnterAddressManually: () -> Unit,
    modifier: Modifier = Modifier,
) {
  Column(
      modifier = modifier,
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // Both the share button and the 16dp spacer after it are inside this branch. When sharing is
    // hidden, the manual button stands alone with no gap above it.
    if (uiState.showShareLocationButton()) {
      // While the share request is loading, this button shows the Loading toggle state instead of
      // being enabled.
      PieButton(
          label = stringResource(id = R.string.onboarding_location_share),
          onClick = { onShareLocation() },
          variant = ButtonVariant2.Primary,
          modifier = Modifier.testTag("TAG_LOCATION_SHARE"),
          toggleState = if (uiState.showShareLocationLoading()) LoadableToggleState.Loading() else LoadableToggleState.Enabled,
          width = WidthMode.Fluid,
      )
      Spacer(
          modifier =
              Modifier
                  .fillMaxWidth()
                  .height(16.dp))
    }
    // The manual button is Secondary when the share button is shown and Primary when it is not, so
    // only one Primary button appears at a time. It is disabled while sharing is loading, using
    // the same check as the share button's Loading state.
    PieButton(
        label = stringResource(id = R.string.onboarding_location_manual),
        onClick = { onEnterAddressManually() },
        variant = if (uiState.showShareLocationButton()) ButtonVariant2.Secondary else ButtonVariant2.Primary,
        modifier = Modifier.padding(bottom = 12.dp).testTag("TAG_LOCATION_MANUAL"),
        toggleState = if (uiState.showShareLocationLoading()) LoadableToggleState.Disabled else LoadableToggleState.Enabled,
        width = WidthMode.Fluid,
    )
  }
}

/**
 * Builds the title, subtitle and three bullet rows shared by all layouts. The alignment parameter
 * applies to the outer column and the heading column only; the bullet list always aligns its rows
 * to the start.
 */
@Composable
internal fun TextSection(
    modifier: Modifier = Modifier,
    buttonHorizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
) {
  // Merging descendants makes accessibility services treat the title, subtitle and bullets as one
  // node, read together.
  Column(
      modifier = modifier.semantics(mergeDescendants = true) {},
      horizontalAlignment = buttonHorizontalAlignment,
  ) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalAlignment = buttonHorizontalAlignment,
    ) {
      Text(
          text = stringResource(id = R.string.onboarding_location_title),
          modifier = Modifier.wrapContentSize().testTag("TAG_LOCATION_TITLE"),
          color = PieTheme.colors.contentDefault,
          style = PieTheme.typography.heading,
      )
      Spacer(modifier = Modifier.height(8.dp).fillMaxWidth())
      Text(
          text = stringResource(id = R.string.onboarding_location_subtitle),
          modifier = Modifier.wrapContentSize().testTag("TAG_LOCATION_SUBTITLE"),
          color = PieTheme.colors.contentDefault,
          style = PieTheme.typography.body,
      )
    }
    Spacer(modifier = Modifier.height(12.dp).fillMaxWidth())
    // The list column wraps its content, so the parent's alignment places the whole block. With
    // centre alignment, the block is centred while each row inside it stays left-aligned, giving
    // an even left edge for the icons.
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
      LocationDescriptionItem(
          text = stringResource(id = R.string.onboarding_location_desc_1),
          modifier = Modifier.wrapContentSize().testTag("TAG_LOCATION_DESCRIPTION_1"),
      )
      LocationDescriptionItem(
          text = stringResource(id = R.string.onboarding_location_desc_2),
          modifier = Modifier.wrapContentSize().testTag("TAG_LOCATION_DESCRIPTION_2"),
      )
      LocationDescriptionItem(
          text = stringResource(id = R.string.onboarding_location_desc_3),
          modifier = Modifier.wrapContentSize().testTag("TAG_LOCATION_DESCRIPTION_3"),
      )
    }
  }
}

// ── Main composable ──

@Composable
fun LocationScreen(
    isLandscape: Boolean,
    uiState: LocationUiState,
    onShareLocation: () -> Unit,
    onEnterAddressManually: () -> Unit,
    modifier: Modifier = Modifier,
    useNewWideLayout: Boolean = false,
) {
  // useNewWideLayout is checked first and overrides orientation. For example, isLandscape = false
  // with useNewWideLayout = true still shows the new wide layout, as the preview at the end of
  // this document shows. Otherwise portrait selects the compact layout and landscape selects the
  // wide one.
  if (useNewWideLayout) {
    NewWideLocationScreen(
        uiState = uiState,
        onShareLocation = onShareLocation,
        onEnterAddressManually = onEnterAddressManually,
        modifier = modifier,
    )
  } else if (!isLandscape) {
    CompactLocationScreen(
        uiState = uiState,
        onShareLocation = onShareLocation,
        onEnterAddressManually = onEnterAddressManually,
        modifier = modifier,
    )
  } else {
    WideLocationScreen(
        uiState = uiState,
        onShareLocation = onShareLocation,
        onEnterAddressManually = onEnterAddressManually,
        modifier = modifier,
    )
  }
}

// ── Compact layout ──

@Composable
private fun CompactLocationScreen(
    uiState: LocationUiState,
    onShareLocation: () -> Unit,
    onEnterAddressManually: () -> Unit,
    modifier: Modifier = Modifier,
) {
  // Builds the column from the bottom up: buttons are pinned to the bottom, text sits on top of
  // the buttons, and the illustration slot takes whatever height is left above the text.
  ConstraintLayout(
      modifier =
          modifier
              .fillMaxSize()
              .background(PieTheme.colors.backgroundDefault)
              .systemBarsPadding(),
  ) {
    // Each reference names one child for the constraints below; a constraint can point at a child
    // declared later, such as the illustration linking to text.
    val (buttons, text, illustration) = createRefs()

    // fillToConstraints sets this box's height to exactly the gap between the parent's top and the
    // text's top. Taller text therefore shrinks this slot rather than moving the buttons.
    BoxWithConstraints(
        modifier =
            Modifier.constrainAs(illustration) {
              top.linkTo(parent.top)
              bottom.linkTo(text.top)
              start.linkTo(parent.start)
              end.linkTo(parent.end)
              height = Dimension.fillToConstraints
            },
    ) {}

    // The text has only a bottom constraint, so it rests on top of the buttons. The 70dp bottom
    // padding is the gap between them, and the start and end links centre it horizontally within
    // the 600dp cap.
    TextSection(
        modifier =
            Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 70.dp)
                .widthIn(max = maxContentWidth)
                .wrapContentHeight()
                .constrainAs(text) {
                  bottom.linkTo(buttons.top)
                  start.linkTo(parent.start)
                  end.linkTo(parent.end)
                },
    )

    // The button box is linked to both horizontal edges, so it is centred. The 600dp cap keeps it
    // narrow on wide portrait screens such as tablets.
    Box(
        modifier =
            Modifier
                .padding(horizontal = 16.dp)
                .widthIn(max = maxContentWidth)
                .wrapContentHeight()
                .constrainAs(buttons) {
                  bottom.linkTo(parent.bottom)
                  start.linkTo(parent.start)
                  end.linkTo(parent.end)
                },
    ) {
      // The buttons fill the box width, so on a phone they span the screen minus the 16dp side
      // padding.
      ButtonSection(
          uiState = uiState,
          onShareLocation = onShareLocation,
          onEnterAddressManually = onEnterAddressManually,
          modifier = Modifier.fillMaxWidth().wrapContentHeight().align(Alignment.Center),
      )
    }
  }
}

// ── Wide layout (landscape) ──

@Composable
private fun WideLocationScreen(
    uiState: LocationUiState,
    onShareLocation: () -> Unit,
    onEnterAddressManually: () -> Unit,
    modifier: Modifier = Modifier,
) {
  // Keeps the buttons fixed at the bottom inside a Surface, while the text fills the space above
  // them and scrolls when it does not fit, for example with a large font scale in landscape.
  ConstraintLayout(
      modifier =
          modifier
              .fillMaxSize()
              .background(PieTheme.colors.backgroundDefault)
              .systemBarsPadding(),
  ) {
    val (buttons, content) = createRefs()
    // The same scroll state drives the content column below and the button shadow, so the two stay
    // in step.
    val scrollState = rememberScrollState()
    // The button bar is raised while the content above it can still scroll
    val canScrollForward by remember { derivedStateOf { scrollState.canScrollForward } }
    // Reading through derivedStateOf means a recomposition happens only when the boolean flips,
    // not on every scrolled pixel. For example, scrolling to the very bottom sets canScrollForward
    // to false and the shadow drops from 12dp to 0dp.
    val buttonsElevation = (if (canScrollForward) 12 else 0).dp

    // The Surface is declared before the content, but ConstraintLayout places children by their
    // links, not by declaration order. Content is bounded by the top of this Surface.
    Surface(
        modifier =
            Modifier.wrapContentHeight().constrainAs(buttons) {
              bottom.linkTo(parent.bottom)
              start.linkTo(parent.start)
              end.linkTo(parent.end)
            },
        shadowElevation = buttonsElevation,
    ) {
      ButtonSection(
          uiState = uiState,
          onShareLocation = onShareLocation,
          onEnterAddressManually = onEnterAddressManually,
          modifier = Modifier.padding(16.dp).widthIn(max = maxContentWidth),
      )
    }

    // fillToConstraints gives the content a fixed height (the parent's top to the buttons' top).
    // Without it, the scrollable column would have no bounded height to scroll within.
    BoxWithConstraints(
        modifier =
            Modifier.constrainAs(content) {
              top.linkTo(parent.top)
              bottom.linkTo(buttons.top)
              start.linkTo(parent.start)
              end.linkTo(parent.end)
              height = Dimension.fillToConstraints
            },
    ) {
      // The column fills that bounded area and scrolls; the text is centred horizontally within
      // the 600dp cap.
      Column(
          modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
          horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        TextSection(modifier = Modifier.padding(16.dp).widthIn(max = maxContentWidth))
      }
    }
  }
}

// ── New wide layout ──

@Composable
private fun NewWideLocationScreen(
    uiState: LocationUiState,
    onShareLocation: () -> Unit,
    onEnterAddressManually: () -> Unit,
    modifier: Modifier = Modifier,
) {
  // Centres the text and the buttons as one group vertically, on the subtle background colour with
  // large horizontal padding.
  Column(
      modifier =
          modifier
              .fillMaxSize()
              .background(PieTheme.colors.backgroundSubtle)
              .systemBarsPadding()
              .padding(horizontal = PieTheme.spacings.large),
      verticalArrangement = Arrangement.Center,
  ) {
    // The scroll state is remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    // weight(1f, fill = false) measures this column after the button box, limits it to the space
    // left, and lets it shrink to its content when shorter. With short text, the group stays
    // centred. With tall text (for example at a font scale of 2), the text is clipped to the
    // remaining height and scrolls while the buttons stay visible.
    Column(
        modifier = Modifier.weight(1f, fill = false).verticalScroll(scrollState),
        verticalArrangement = Arrangement.SpaceEvenly,
    ) {
      // Unlike the other layouts, this one aligns the heading to the start, matching the
      // left-aligned bullet rows.
      TextSection(
          modifier =
              Modifier
                  .padding(PieTheme.spacings.medium)
                  .widthIn(max = maxContentWidth)
                  .wrapContentHeight(),
          buttonHorizontalAlignment = Alignment.Start,
      )
    }
    // The box spans the full width, and its default top-start alignment places the capped buttons
    // at the left edge, in line with the text.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
    ) {
      ButtonSection(
          uiState = uiState,
          onShareLocation = onShareLocation,
          onEnterAddressManually = onEnterAddressManually,
          modifier = Modifier.widthIn(max = maxContentWidth).wrapContentHeight(),
      )
    }
  }
}

// ── Inner stateless composable ──

@Composable
fun InnerLocationScreen(
    isLandscape: Boolean,
    uiState: LocationUiState,
    onShareLocation: () -> Unit,
    onEnterAddressManually: () -> Unit,
    useNewWideLayout: Boolean,
    modifier: Modifier = Modifier,
) {
  // Passes every argument through unchanged. Unlike LocationScreen, this function has no default
  // for useNewWideLayout, so its callers must choose a layout explicitly.
  LocationScreen(
      isLandscape = isLandscape,
      uiState = uiState,
      onShareLocation = onShareLocation,
      onEnterAddressManually = onEnterAddressManually,
      modifier = modifier,
      useNewWideLayout = useNewWideLayout,
  )
}

// ── Top-level route (callable from external app modules) ──

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun LocationRoute(
    navigateToSerpWithLatLong: (partialPostcode: String, lat: Double, lng: Double, shouldFlushHomepage: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    locationViewModel: OnboardingLocationViewModel = hiltViewModel(),
    useNewWideLayout: Boolean = false,
) {
  // This route must be hosted in an Activity: LocalActivity.current is null otherwise, and the !!
  // throws.
  val windowSizeClass = calculateWindowSizeClass(LocalActivity.current!!)

  JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
    // The launcher is registered once and kept across recompositions. Only RESULT_OK reaches the
    // view model; a cancelled or any other result code is ignored.
    val activityResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
      fun handleAddressResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
          locationViewModel.handleSuccessfulAddressAutocompleteResult()
        }
      }
      handleAddressResult(activityResult)
    }

    // The lifecycle owner and context are read here so the side-effect collector below can use
    // them outside composition.
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Collection stops while the lifecycle is below STARTED, and the latest value is shown again
    // when the screen returns.
    val uiState by locationViewModel.uiState.collectAsStateWithLifecycle()

    // The arguments are positional, so their order must match the handler's parameter order. The
    // first argument is re-read from uiState on every recomposition.
    LocationPermissionHandler(
        uiState.shouldGeolocate(),
        locationViewModel::onPermissionsGranted,
        locationViewModel::onPermissionRequestHandled,
        locationViewModel::onPermanentlyDenied,
        locationViewModel::onPermissionDenied,
        false,
    )

    // The effect restarts if the view model or the lifecycle owner changes. flowWithLifecycle
    // collects events only while the lifecycle is at least STARTED, so UI actions such as
    // navigation and launching an activity run only while the screen is visible.
    LaunchedEffect(locationViewModel, lifecycleOwner) {
      locationViewModel.sideEffect.flowWithLifecycle(lifecycleOwner.lifecycle).collect { event ->
        when (event) {
          is LocationState.LocationSource.LatLong -> {
            // Coordinates were found, so the app moves straight on to the search results.
            navigateToSerp(navigateToSerpWithLatLong, event)
          }
          is LocationState.OneAddressAutocompleteLookup -> {
            // The autocomplete result comes back through the launcher callback above, not through
            // this collector.
            launchAddressAutocomplete(
              activityResultLauncher,
              context,
              event,
            )
          }
          // This branch compares against a singleton value rather than checking a type; any
          // LocationState not listed falls through to the else branch and is ignored.
          LocationState.OnFailureToDetermineLocation -> {
            showUnableToLocateError(context)
          }
          else -> Unit
        }
      }
    }

    // The value is read from the current configuration, so a rotation recomposes the screen and
    // can switch between the compact and wide layouts.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // The clicks are method references on the view model; their outcomes return through uiState or
    // the sideEffect flow handled above.
    InnerLocationScreen(
        isLandscape = isLandscape,
        uiState = uiState,
        onShareLocation = locationViewModel::onShareLocation,
        onEnterAddressManually = locationViewModel::onEnterAddressManually,
        useNewWideLayout = useNewWideLayout,
        modifier = modifier,
    )
  }
}

/**
 * Shows a short toast using the string resource id directly, so no separate string lookup is
 * needed here.
 */
private fun showUnableToLocateError(context: Context) {
  Toast.makeText(context, R.string.error_location_unable_to_locate_description, Toast.LENGTH_SHORT).show()
}

/**
 * Builds the autocomplete intent with the home screen name and the event's shouldStartGeoLocate
 * flag, then launches it through the shared launcher so the handler registered in LocationRoute
 * receives the result.
 */
private fun launchAddressAutocomplete(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context,
    sideEffect: LocationState.OneAddressAutocompleteLookup,
) {
  val params =
      OneAddressAutocompleteDestination.AddressAutocompleteParams(
          EventValue.Screen.Name.HOME,
          sideEffect.shouldStartGeoLocate,
      )
  launcher.launch(OneAddressAutocompleteDestination(params).createIntent(context))
}

/**
 * Maps the event fields onto the callback by position: postcode goes to partialPostcode, and
 * isMostRecentSearch goes to shouldFlushHomepage. Reordering either list would silently swap the
 * meanings.
 */
private fun navigateToSerp(
    navigateToSerpWithLatLong: (String, Double, Double, Boolean) -> Unit,
    sideEffect: LocationState.LocationSource.LatLong,
) {
  navigateToSerpWithLatLong(
      sideEffect.postcode,
      sideEffect.latitude,
      sideEffect.longitude,
      sideEffect.isMostRecentSearch,
  )
}

// ── Previews ──

@Preview
@Composable
private fun LocationScreenPreview() {
  // The previews use no-op callbacks and build uiState directly, so they render without a view
  // model, permissions or navigation.
  JetBridgeTheme(true) {
    LocationScreen(
        isLandscape = false,
        uiState = LocationUiState(isGoogleServicesAvailable = true),
        onShareLocation = {},
        onEnterAddressManually = {},
        useNewWideLayout = false,
    )
  }
}

@Preview
@Composable
private fun LocationScreenNoGeolocationPreview() {
  JetBridgeTheme(true) {
    // Sets isGoogleServicesAvailable to false to show how the screen renders in that state.
    LocationScreen(
        isLandscape = false,
        uiState = LocationUiState(isGoogleServicesAvailable = false),
        onShareLocation = {},
        onEnterAddressManually = {},
        useNewWideLayout = false,
    )
  }
}

/**
 * A tablet-sized portrait window still uses the compact layout because isLandscape is false. The
 * 600dp cap keeps the blocks narrower than the 900dp width.
 */
@Preview(widthDp = 900, heightDp = 1_280)
@Composable
private fun LocationScreenPreviewTabletPortrait() {
  JetBridgeTheme(true) {
    LocationScreen(
        isLandscape = false,
        uiState = LocationUiState(isGoogleServicesAvailable = true),
        onShareLocation = {},
        onEnterAddressManually = {},
        useNewWideLayout = false,
    )
  }
}

/**
 * Landscape selects the wide layout, with the scrolling text above the button Surface.
 */
@Preview(widthDp = 1_280, heightDp = 900)
@Composable
private fun LocationScreenPreviewTabletLandscape() {
  JetBridgeTheme(true) {
    LocationScreen(
        isLandscape = true,
        uiState = LocationUiState(isGoogleServicesAvailable = true),
        onShareLocation = {},
        onEnterAddressManually = {},
        useNewWideLayout = false,
    )
  }
}

/**
 * A 1024 by 720 landscape window in the wide layout.
 */
@Preview(
    device = "id:automotive_1024p_landscape",
    widthDp = 1_024,
    heightDp = 720,
)
@Composable
private fun LocationScreenPreviewLand() {
  JetBridgeTheme(true) {
    LocationScreen(
        isLandscape = true,
        uiState = LocationUiState(isGoogleServicesAvailable = true),
        onShareLocation = {},
        onEnterAddressManually = {},
        useNewWideLayout = false,
    )
  }
}

/**
 * The wide layout with isGoogleServicesAvailable set to false.
 */
@Preview(device = "id:automotive_1024p_landscape", widthDp = 1_024, heightDp = 720)
@Composable
private fun LocationScreenPreviewNoGeolocationLand() {
  JetBridgeTheme(true) {
    LocationScreen(
        isLandscape = true,
        uiState = LocationUiState(isGoogleServicesAvailable = false),
        onShareLocation = {},
        onEnterAddressManually = {},
        useNewWideLayout = false,
    )
  }
}

/**
 * A font scale of 2 makes the text likely to overflow, which exercises the scrolling and the 12dp
 * button shadow.
 */
@Preview(device = "id:automotive_1024p_landscape", fontScale = 2.0f, widthDp = 1_024, heightDp = 720)
@Composable
private fun LocationScreenPreviewLandBigFont() {
  JetBridgeTheme(true) {
    LocationScreen(
        isLandscape = true,
        uiState = LocationUiState(isGoogleServicesAvailable = true),
        onShareLocation = {},
        onEnterAddressManually = {},
        useNewWideLayout = false,
    )
  }
}

/**
 * isLandscape is false here, yet the new wide layout still renders because useNewWideLayout takes
 * precedence.
 */
@Preview(device = "id:automotive_1024p_landscape", fontScale = 2.0f, widthDp = 1_024, heightDp = 720)
@Composable
private fun LocationScreenPreviewNewLand() {
  JetBridgeTheme(true) {
    LocationScreen(
        isLandscape = false,
        uiState = LocationUiState(isGoogleServicesAvailable = true),
        onShareLocation = {},
        onEnterAddressManually = {},
        useNewWideLayout = true,
    )
  }
}

/**
 * A short landscape phone with a font scale of 2 is the tightest case for the wide layout's
 * scrolling area.
 */
@Preview(widthDp = 732, heightDp = 412, fontScale = 2.0f)
@Composable
private fun LocationScreenPreviewLandSmallPhone() {
  JetBridgeTheme(true) {
    LocationScreen(isLandscape = true, uiState = LocationUiState(isGoogleServicesAvailable = true), onShareLocation = {}, onEnterAddressManually = {}, useNewWideLayout = false)
  }
}

/**
 * The compact layout on a named phone device profile.
 */
@Preview(device = "id:pixel_2_xl")
@Composable
private fun LocationScreenPreviewPixelXl() {
  JetBridgeTheme(true) {
    LocationScreen(isLandscape = false, uiState = LocationUiState(isGoogleServicesAvailable = true), onShareLocation = {}, onEnterAddressManually = {}, useNewWideLayout = false)
  }
}

/**
 * Night mode checks the theme colours for background and content.
 */
@Preview(name = "Night mode", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun LocationScreenPreviewNight() {
  JetBridgeTheme(true) {
    LocationScreen(isLandscape = false, uiState = LocationUiState(isGoogleServicesAvailable = true), onShareLocation = {}, onEnterAddressManually = {}, useNewWideLayout = false)
  }
}

/**
 * A font scale of 1.5 in the compact layout, which does not scroll, so tall text shrinks the
 * illustration slot.
 */
@Preview(name = "Big fonts", fontScale = 1.5f)
@Composable
private fun LocationScreenPreviewBigFont() {
  JetBridgeTheme(true) {
    LocationScreen(isLandscape = false, uiState = LocationUiState(isGoogleServicesAvailable = true), onShareLocation = {}, onEnterAddressManually = {}, useNewWideLayout = false)
  }
}

/**
 * A font scale of 0.5 shows the compact layout with the text block at its smallest.
 */
@Preview(name = "Small fonts", fontScale = 0.5f)
@Composable
private fun LocationScreenPreviewSmallFont() {
  JetBridgeTheme(true) {
    LocationScreen(isLandscape = false, uiState = LocationUiState(isGoogleServicesAvailable = true), onShareLocation = {}, onEnterAddressManually = {}, useNewWideLayout = false)
  }
}
