/*
 * Shows the cookie-consent screen and picks the layout that presents it. ConsentRoute unwraps the
 * composition's Context to its Activity, applies the theme and hands off to InnerConsentRoute.
 * InnerConsentRoute reads ConsentViewModel state, forwards taps to the view model and calls the
 * completion callback when a saved-consent event arrives. ConsentScreen then chooses a compact,
 * wide or new wide full-screen layout, or a modal bottom sheet, from the display mode, the
 * orientation and the route flag. Every layout is built from TextSection (heading, four
 * description rows, cookie-statement link) and ButtonSection (accept all, accept required).
 */
package com.privomex.dataconsent.ui.consentcomposable

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.privomex.dataconsent.ui.ConsentEvent
import com.privomex.dataconsent.ui.ConsentViewModel
import com.privomex.dataconsent.ui.ConsentUiState as UiState
import com.privomex.dataconsent.ui.consentcomposable.ConsentDisplayMode
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.ButtonVariant2 as PieButtonVariant
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.rememberPieBottomSheetState
import app.theme.JetBridgeTheme
import app.theme3.ThemeTokens
import app.dataconsent2.OnboardingConsentStrings
import app.resources3.DrawableResources
import app.resources5.PieImageIds
import consent.tracking.ConsentEvent as ConsentTrackingEvent
import drawables.PieIconIds

/**
 * Height of the spacer between the two consent buttons in ButtonSection.
 */
private val ButtonSpacing: Dp = 16.dp

/**
 * Bottom padding under the second button in ButtonSection, leaving room below the button column.
 */
private val ButtonGap: Dp = 12.dp

/**
 * Test tags are attached with testTag so UI tests can find each element. Each tag's value is the
 * same as its constant's name.
 */
private const val TAG_CONSENT_TITLE = "TAG_CONSENT_TITLE"

private const val TAG_CONSENT_SUBTITLE = "TAG_CONSENT_SUBTITLE"

private const val TAG_CONSENT_COOKIE = "TAG_CONSENT_COOKIE"

/**
 * Used both as the annotation tag and as its value in CookiePolicySection. The click handler looks
 * annotations up by this tag, so the push and the lookup must use the same constant.
 */
private const val TAG_CONSENT_COOKIE_URL = "TAG_CONSENT_COOKIE_URL"

private const val TAG_CONSENT_DESCRIPTION_1 = "TAG_CONSENT_DESCRIPTION_1"

private const val TAG_CONSENT_DESCRIPTION_2 = "TAG_CONSENT_DESCRIPTION_2"

private const val TAG_CONSENT_DESCRIPTION_3 = "TAG_CONSENT_DESCRIPTION_3"

private const val TAG_CONSENT_DESCRIPTION_4 = "TAG_CONSENT_DESCRIPTION_4"

private const val TAG_CONSENT_IMAGE = "TAG_CONSENT_IMAGE"

private const val TAG_CONSENT_ACCEPT_ALL = "TAG_CONSENT_ACCEPT_ALL"

private const val TAG_CONSENT_ACCEPT_REQUIRED = "TAG_CONSENT_ACCEPT_REQUIRED"

/**
 * Consent route logic. It is connected to the [ConsentViewModel] and completes the [onConsentSelectionCompleted]
 * once the cookies consent is completed.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun ConsentRoute(
    displayMode: ConsentDisplayMode,
    onConsentSelectionCompleted: () -> Unit,
    modifier: Modifier = Modifier,
    newWideScreensEnabled: Boolean = false,
) {
    // The context is looked up again on every recomposition, and the unwrapping below runs each
    // time because nothing here is remembered.
    val context = LocalContext.current
    // Walk up the context chain until an Activity is found.
    var internalContext = context
    // This loop ends only by returning once an Activity is found or by throwing an
    // IllegalStateException when the chain reaches a context that is not a ContextWrapper.
    // The theme is applied only once the Activity itself is found, not a wrapper around it.
    while (true) {
        when (val ctx = internalContext) {
            is ContextWrapper -> {
                when (ctx) {
                    is Activity -> {
                        // The themed content is emitted only from this branch, so nothing is drawn
                        // until the Activity has been reached.
                        JetBridgeTheme(true) {
                            InnerConsentRoute(
                                onConsentSelectionCompleted = onConsentSelectionCompleted,
                                consentScreenConfiguration = displayMode,
                                modifier = modifier,
                                wide = newWideScreensEnabled,
                            )
                        }
                        // The return ends the while(true) loop once the content has been emitted.
                        // Without it, the loop would never stop.
                        return
                    }

                    else -> {
                        // Each pass peels one wrapper off the context. For example, a theme
                        // wrapper around the Activity takes one step, and the next pass matches
                        // the Activity branch.
                        internalContext = ctx.baseContext
                    }
                }
            }

            else -> {
                // An Application context is a ContextWrapper but not an Activity, so it is
                // unwrapped once. Its base context is not a wrapper, so the lookup ends here with
                // an error.
                error("Expected an activity context but instead found: $ctx")
            }
        }
    }
}

/**
 * Connects the view model to the stateless ConsentScreen. The default hiltViewModel() gives the
 * view model scoped to the nearest ViewModelStoreOwner, so repeated calls in the same scope share
 * one instance.
 */
@Composable
private fun InnerConsentRoute(
    onConsentSelectionCompleted: () -> Unit,
    consentScreenConfiguration: ConsentDisplayMode,
    modifier: Modifier = Modifier,
    viewModel: ConsentViewModel = hiltViewModel(),
    wide: Boolean = false,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // collectAsState makes this composable recompose each time the view model emits a new UI
    // state.
    val uiState by viewModel.uiState.collectAsState()
    // Rotating the device changes the configuration, which recomposes this function. The new
    // orientation value then can pick a different layout in ConsentScreen.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val context = LocalContext.current

    // The effect is keyed on the view model and the lifecycle owner. If either changes, the old
    // registration is disposed before a new observer is added.
    DisposableEffect(viewModel, lifecycleOwner) {
        // The safe-call chain skips both a null event and a null content. Only a non-null content
        // value reaches the when below.
        viewModel.event.observe(lifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { event ->
                when (event) {
                    // A saved consent is the only event that ends the flow. The caller's
                    // completion callback runs here, not when a button is tapped.
                    ConsentEvent.OnConsentSaved -> {
                        onConsentSelectionCompleted()
                    }
                }
            }
        }
        // Observers for this owner are removed when the effect leaves the composition or its keys
        // change. Without this, observers from earlier compositions would keep receiving events.
        onDispose {
            viewModel.event.removeObservers(lifecycleOwner)
        }
    }

    // The route's newWideScreensEnabled flag reaches ConsentScreen as navBarPadding, where it selects
    // NewWideConsentScreen. The wide argument here is the landscape orientation instead.
    ConsentScreen(
        wide = isLandscape,
        consentScreenConfiguration = consentScreenConfiguration,
        uiState = uiState,
        onCookiePolicy = {
            viewModel.track(ConsentTrackingEvent.CookieStatement)
            viewModel.navigateToCookiesPolicy(context)
        },
        onAcceptAllCookies = viewModel::acceptAllCookies,
        onAcceptRequiredCookies = viewModel::acceptRequiredCookies,
        modifier = modifier,
        navBarPadding = wide,
    )
}

/**
 * Consent screen which permits the user to acknowledge the cookies policy and decide whether they consent to cookies.
 */
@Composable
public fun ConsentScreen(
    wide: Boolean,
    uiState: UiState,
    onCookiePolicy: () -> Unit,
    onAcceptAllCookies: () -> Unit,
    onAcceptRequiredCookies: () -> Unit,
    consentScreenConfiguration: ConsentDisplayMode,
    modifier: Modifier = Modifier,
    navBarPadding: Boolean = false,
) {
    // The display mode is checked first. Only FullScreen looks at the two boolean flags, and
    // BottomSheet ignores wide, navBarPadding and modifier.
    when (consentScreenConfiguration) {
        is ConsentDisplayMode.FullScreen -> {
            when {
                // Here navBarPadding picks the layout, while the inset padding inside each layout
                // comes from shouldAvoidNavigationBars. With the flag true, NewWideConsentScreen
                // is used in both orientations.
                navBarPadding -> {
                    NewWideConsentScreen(
                        onCookiePolicy = onCookiePolicy,
                        onAcceptAllCookies = onAcceptAllCookies,
                        onAcceptRequiredCookies = onAcceptRequiredCookies,
                        modifier = modifier,
                        uiState = uiState,
                        navBarPadding = consentScreenConfiguration.shouldAvoidNavigationBars,
                    )
                }
                // With the flag false, portrait gives wide = false and the compact layout, and
                // landscape gives wide = true and falls through to WideConsentScreen.
                !wide -> {
                    CompactConsentScreen(
                        onCookiePolicy = onCookiePolicy,
                        onAcceptAllCookies = onAcceptAllCookies,
                        onAcceptRequiredCookies = onAcceptRequiredCookies,
                        modifier = modifier,
                        uiState = uiState,
                        navBarPadding = consentScreenConfiguration.shouldAvoidNavigationBars,
                    )
                }
                else -> {
                    WideConsentScreen(
                        onCookiePolicy = onCookiePolicy,
                        onAcceptAllCookies = onAcceptAllCookies,
                        onAcceptRequiredCookies = onAcceptRequiredCookies,
                        modifier = modifier,
                        uiState = uiState,
                        navBarPadding = consentScreenConfiguration.shouldAvoidNavigationBars,
                    )
                }
            }
        }

        is ConsentDisplayMode.BottomSheet -> {
            // Arguments are passed by position here. Their order must match the
            // BottomSheetConsentScreen parameter list: config, policy click, state, accept all,
            // accept required.
            BottomSheetConsentScreen(consentScreenConfiguration, onCookiePolicy, uiState, onAcceptAllCookies, onAcceptRequiredCookies)
        }
    }
}

@Composable
private fun CompactConsentScreen(
    onCookiePolicy: () -> Unit,
    uiState: UiState,
    onAcceptAllCookies: () -> Unit,
    onAcceptRequiredCookies: () -> Unit,
    modifier: Modifier = Modifier,
    navBarPadding: Boolean = false,
) {
    // The navigation-bar insets are read on every composition but only applied when navBarPadding
    // is true.
    val bottomSafeAreaInsets = WindowInsets.navigationBars
    // Buttons are pinned to the bottom, the text sits above them, and the illustration takes
    // whatever height is left above the text. This layout also pads for the status bar, which
    // WideConsentScreen does not.
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeTokens.colors.surface)
            .statusBarsPadding()
            .let { if (navBarPadding) it.windowInsetsPadding(bottomSafeAreaInsets) else it },
    ) {
        // Three references are created: one each for the button block, the text block and the
        // illustration.
        val (buttons, text, graphics) = createRefs()

        CompactButtonSection(
            buttonsRef = buttons,
            uiState = uiState,
            onAcceptAllCookies = onAcceptAllCookies,
            onAcceptRequiredCookies = onAcceptRequiredCookies,
        )

        // The flag starts false and is set to true only by the graphics section's callback.
        // Nothing here sets it back to false, so once the text becomes scrollable it stays that
        // way for this composition.
        var isTextScrollable by remember { mutableStateOf(false) }

        CompactTextSection(
            isScrollable = isTextScrollable,
            textRef = text,
            buttonsRef = buttons,
            onCookiePolicy = onCookiePolicy,
        )

        // The illustration's size depends on the space the text leaves. This is how a tall text or
        // a short screen leads to the image being dropped and the text being switched to
        // scrolling.
        CompactGraphicsSection(
            graphicsRef = graphics,
            textRef = text,
            onImageHidden = { isTextScrollable = true },
        )
    }
}

@Composable
private fun NewWideConsentScreen(
    onCookiePolicy: () -> Unit,
    uiState: UiState,
    onAcceptAllCookies: () -> Unit,
    onAcceptRequiredCookies: () -> Unit,
    modifier: Modifier = Modifier,
    navBarPadding: Boolean = false,
) {
    // The insets are applied below the buttons inside the scrolling column, not to the outer
    // column, so they scroll together with the content.
    val bottomSafeAreaInsets = WindowInsets.navigationBars
    val scrollState = rememberScrollState()
    // The padding comes before the background, so the background is drawn only inside the
    // horizontal screen padding.
    Column(
        modifier = modifier
            .padding(horizontal = ThemeTokens.spacings.screenPadding)
            .background(ThemeTokens.colors.background),
        verticalArrangement = Arrangement.Center,
    ) {
        // weight(1f) gives this inner column the height left in the outer column. The vertical
        // scroll lets the text and buttons scroll together when they are taller than that height.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .weight(1f)
                .displayCutoutPadding(),
            verticalArrangement = Arrangement.Center,
        ) {
            // The text is start-aligned here, unlike the centred default of TextSection, so it
            // lines up with the start-aligned buttons below.
            TextSection(
                onClick = onCookiePolicy,
                modifier = Modifier
                    .padding(ThemeTokens.spacings.contentPadding)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally),
                horizontalAlignment = Alignment.Start,
            )

            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .background(ThemeTokens.colors.background)
                    .let { if (navBarPadding) it.windowInsetsPadding(bottomSafeAreaInsets) else it },
            ) {
                // Only the Content state produces buttons. For any other state this box is left
                // empty.
                when (uiState) {
                    is UiState.Content -> {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                        ) {
                            // The button column is capped at MaxContentWidth (600dp), so on a wide
                            // tablet the buttons do not stretch across the whole screen.
                            ButtonSection(
                                modifier = Modifier
                                    .widthIn(max = MaxContentWidth)
                                    .wrapContentHeight(),
                                uiState = uiState,
                                onAcceptAllCookies = onAcceptAllCookies,
                                onAcceptRequiredCookies = onAcceptRequiredCookies,
                                horizontalAlignment = Alignment.Start,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun BottomSheetConsentScreen(
    config: ConsentDisplayMode.BottomSheet,
    onCookiePolicy: () -> Unit,
    uiState: UiState,
    onAcceptAllCookies: () -> Unit,
    onAcceptRequiredCookies: () -> Unit,
) {
    // Only the flip of this Boolean matters, not its value. Each flip changes the key below and
    // rebuilds the modal.
    var sheetKey by remember { mutableStateOf(false) }
    // The sheet state is obtained outside the key block, so re-keying rebuilds only the modal. For
    // a cancellable config, closing hands control to the caller's onDismiss.
    val bottomSheetState = rememberPieBottomSheetState(onClose = {
        if (config.isCancellable) {
            config.onDismiss()
        } else {
            // Re-key the sheet so that it is shown again when it cannot be dismissed.
            sheetKey = !sheetKey
        }
    })

    // Changing the key drops the previous modal from the composition and composes a fresh one in
    // its place.
    key(sheetKey) {
        PieBottomSheetModal(
            header = BottomSheetHeader(
                controls = BottomSheetHeader.SheetControls.PullTabControls,
                title = BottomSheetHeader.SheetTitle.NoTitle,
                contents = BottomSheetHeader.SheetContents.SmallIllustrationContents(
                    painter = painterResource(id = PieImageIds.img_pie_cookie_policy_large),
                ),
            ),
            state = bottomSheetState,
        ) {
            item {
                // TextSection uses its defaults here: centred alignment, no modifier and no scroll
                // of its own.
                TextSection(onClick = {
                    onCookiePolicy()
                })
                Spacer(Modifier.height(16.dp))

                // The cast requires uiState to be Content whenever the bottom-sheet mode is shown.
                ButtonSection(
                    uiState = uiState as UiState.Content,
                    onAcceptAllCookies = onAcceptAllCookies,
                    onAcceptRequiredCookies = onAcceptRequiredCookies,
                )
            }
        }
    }
}

@Composable
private fun WideConsentScreen(
    onCookiePolicy: () -> Unit,
    uiState: UiState,
    onAcceptAllCookies: () -> Unit,
    onAcceptRequiredCookies: () -> Unit,
    modifier: Modifier = Modifier,
    navBarPadding: Boolean = false,
) {
    // As in the compact layout, the navigation-bar insets are applied to the whole layout only
    // when navBarPadding is true.
    val bottomSafeAreaInsets = WindowInsets.navigationBars
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeTokens.colors.surface)
            .let { if (navBarPadding) it.windowInsetsPadding(bottomSafeAreaInsets) else it },
    ) {
        val (buttons, text) = createRefs()

        val scrollState = rememberScrollState()
        // derivedStateOf turns the scroll position into a Boolean, so readers recompose only when
        // the answer flips, not on every scrolled pixel.
        val canScrollFurther by remember { derivedStateOf { scrollState.canScrollForward } }

        when (uiState) {
            is UiState.Content -> {
                // The surface behind the buttons casts a 12dp shadow while more text is hidden
                // below. At the end of the scroll it drops to 0dp.
                Surface(
                    modifier = Modifier
                        .wrapContentHeight()
                        .constrainAs(buttons) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    shadowElevation = (if (canScrollFurther) 12 else 0).dp,
                ) {
                    ButtonSection(
                        modifier = Modifier
                            .padding(16.dp)
                            .widthIn(max = MaxContentWidth),
                        uiState = uiState,
                        onAcceptAllCookies = onAcceptAllCookies,
                        onAcceptRequiredCookies = onAcceptRequiredCookies,
                    )
                }
            }
        }

        // The text box stretches from the top of the layout down to the top of the buttons. Its
        // height is whatever the pinned buttons leave.
        BoxWithConstraints(
            modifier = Modifier.constrainAs(text) {
                top.linkTo(parent.top)
                bottom.linkTo(buttons.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                height = Dimension.fillToConstraints
            },
        ) {
            // The scroll comes from the shared scrollState, which is the one canScrollFurther
            // reads. wide stays false so TextSection does not add a second, separate scroll.
            TextSection(
                onClick = onCookiePolicy,
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp),
            )
        }
    }
}

@Composable
private fun ConstraintLayoutScope.CompactGraphicsSection(
    graphicsRef: ConstrainedLayoutReference,
    textRef: ConstrainedLayoutReference,
    onImageHidden: () -> Unit,
) {
    BoxWithConstraints(
        modifier = Modifier.constrainAs(graphicsRef) {
            bottom.linkTo(textRef.top)
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        },
    ) {
        // Runs whenever the smaller measured side changes. Below 56dp the image is not drawn, and the
        // callback switches the text section to its scrollable layout.
        val side = minOf(maxWidth, maxHeight)
        LaunchedEffect(side) {
            if (side < 56.dp) {
                onImageHidden()
            }
        }
        if (side >= 56.dp) {
            // Worked example: with 300dp as the smaller side, iconSize is 200dp and the bottom padding
            // is (300 - 200) / 10 = 10dp. The icon is always two thirds of the smaller available side.
            val iconSize = side / 1.5f
            val padding = (side - iconSize) / 10f

            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = DrawableResources.iconography_jet_looking_for_cookie),
                contentDescription = null,
                modifier = Modifier
                    .size(iconSize)
                    .align(Alignment.BottomCenter)
                    .padding(bottom = if (padding > 0.dp) padding else 0.dp)
                    .testTag(TAG_CONSENT_IMAGE),
            )
        }
    }
}

@Composable
private fun ConstraintLayoutScope.CompactTextSection(
    isScrollable: Boolean,
    textRef: ConstrainedLayoutReference,
    buttonsRef: ConstrainedLayoutReference,
    onCookiePolicy: () -> Unit,
) {
    // The modifier is rebuilt only when isScrollable changes. That swap is what moves the text
    // between its two placements.
    val textModifier by remember(isScrollable) {
        mutableStateOf(
            if (isScrollable) {
                // Scrollable mode pins the text from the top of the layout to the buttons and
                // fills that height. The illustration then has no room left, and the text scrolls
                // inside it with an 8dp gap above the buttons.
                Modifier
                    .constrainAs(textRef) {
                        bottom.linkTo(buttonsRef.top)
                        top.linkTo(parent.top)
                        width = Dimension.matchParent
                        height = Dimension.fillToConstraints
                    }
                    .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            } else {
                // In the default mode the text hangs from the buttons at its natural height with a
                // 70dp gap, and the illustration takes the space above it.
                Modifier
                    .constrainAs(textRef) {
                        bottom.linkTo(buttonsRef.top)
                        width = Dimension.matchParent
                        height = Dimension.wrapContent
                    }
                    .padding(start = 16.dp, end = 16.dp, bottom = 70.dp)
            },
        )
    }

    // wide follows isScrollable. It makes TextSection add its own vertical scroll only when the
    // text is stretched between fixed edges.
    TextSection(
        onClick = onCookiePolicy,
        modifier = textModifier,
        wide = isScrollable,
    )
}

@Composable
private fun TextSection(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    wide: Boolean = false,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
) {
    // Merging descendants makes accessibility services treat the heading, descriptions and policy
    // text as one node.
    Column(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .then(
                if (wide) {
                    // The scroll state is remembered inside TextSection, so each TextSection keeps
                    // its own scroll position. Callers that need to read the position pass their
                    // own scroll modifier and leave wide false.
                    Modifier.verticalScroll(rememberScrollState())
                } else {
                    Modifier
                },
            ),
        horizontalAlignment = horizontalAlignment,
    ) {
        // The content order is: heading, 12dp gap, four description rows, 16dp gap, then the
        // cookie-statement text.
        ConsentHeadingSection(horizontalAlignment)

        // Spacing
        Spacer(modifier = Modifier.height(12.dp).fillMaxWidth())

        ConsentDescriptionSection()

        // Spacing
        Spacer(modifier = Modifier.height(16.dp).fillMaxWidth())

        CookiePolicySection(onCookieUrlClick = onClick)
    }
}

@Composable
private fun ConsentDescriptionSection() {
    // The four rows are spaced 8dp apart and start-aligned, whatever alignment the enclosing
    // TextSection uses.
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        CookiesDescriptionItem(
            stringResource(
                OnboardingConsentStrings.onboarding_consent_desc_1,
            ),
            modifier = Modifier.wrapContentSize().testTag(TAG_CONSENT_DESCRIPTION_1),
        )
        CookiesDescriptionItem(
            stringResource(
                OnboardingConsentStrings.onboarding_consent_desc_2,
            ),
            modifier = Modifier.wrapContentSize().testTag(
                TAG_CONSENT_DESCRIPTION_2,
            ),
        )
        CookiesDescriptionItem(
            stringResource(
                OnboardingConsentStrings.onboarding_consent_desc_3,
            ),
            modifier = Modifier.wrapContentSize().testTag(
                TAG_CONSENT_DESCRIPTION_3,
            ),
        )
        CookiesDescriptionItem(
            stringResource(
                OnboardingConsentStrings.onboarding_consent_desc_4,
            ),
            modifier = Modifier.wrapContentSize().testTag(
                TAG_CONSENT_DESCRIPTION_4,
            ),
        )
    }
}

@Composable
private fun ConsentHeadingSection(horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally) {
    // The title and subtitle follow the alignment given by the caller. Centred is the default, and
    // NewWideConsentScreen passes Start.
    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = horizontalAlignment,
    ) {
        Text(
            text = stringResource(id = OnboardingConsentStrings.onboarding_consent_title),
            color = ThemeTokens.colors.onSurface,
            style = ThemeTokens.typography.headlineSmall,
            modifier =
            Modifier
                .wrapContentSize()
                .testTag(TAG_CONSENT_TITLE),
        )

        // Spacing
        Spacer(modifier = Modifier.height(8.dp).fillMaxWidth())
        Text(
            text = stringResource(id = OnboardingConsentStrings.onboarding_consent_subtitle),
            color = ThemeTokens.colors.onSurface,
            style = ThemeTokens.typography.bodyLarge,
            modifier =
            Modifier
                .wrapContentSize()
                .testTag(TAG_CONSENT_SUBTITLE),
        )
    }
}

@Composable
private fun ButtonSection(
    uiState: UiState.Content,
    onAcceptAllCookies: () -> Unit,
    onAcceptRequiredCookies: () -> Unit,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
) {
    // The same loading flag drives both buttons, so while a save is in progress both show the
    // loading state together.
    val isLoading = uiState.isLoading

    Column(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment,
        verticalArrangement = Arrangement.Center,
    ) {
        // Accept all is the primary button and comes first. Accept required is the secondary
        // button below it.
        PieButton(
            label = stringResource(OnboardingConsentStrings.onboarding_consent_accept_all),
            onClick = { onAcceptAllCookies() },
            variant = PieButtonVariant.Primary,
            toggleState = if (isLoading) LoadableToggleState.Loading() else LoadableToggleState.Enabled,
            modifier = Modifier
                .testTag(TAG_CONSENT_ACCEPT_ALL),
            width = WidthMode.Fluid,
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(ButtonSpacing),
        )
        PieButton(
            label = stringResource(OnboardingConsentStrings.onboarding_consent_accept_required),
            onClick = { onAcceptRequiredCookies() },
            variant = PieButtonVariant.Secondary,
            toggleState = if (isLoading) LoadableToggleState.Loading() else LoadableToggleState.Enabled,
            modifier = Modifier
                .padding(bottom = ButtonGap)
                .testTag(
                    TAG_CONSENT_ACCEPT_REQUIRED,
                ),
            width = WidthMode.Fluid,
        )
    }
}

@Composable
private fun ConstraintLayoutScope.CompactButtonSection(
    buttonsRef: ConstrainedLayoutReference,
    uiState: UiState,
    onAcceptAllCookies: () -> Unit,
    onAcceptRequiredCookies: () -> Unit,
) {
    // The width cap comes before the horizontal padding, so the 16dp padding sits inside the 600dp
    // maximum. The box is pinned to the bottom and centred between the start and end edges.
    Box(
        modifier = Modifier
            .widthIn(max = MaxContentWidth)
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
            .constrainAs(buttonsRef) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
    ) {
        // As in the other layouts, only Content renders buttons. For any other state the box is
        // empty, but it is still constrained to the bottom.
        when (uiState) {
            is UiState.Content -> {
                ButtonSection(
                    uiState = uiState,
                    onAcceptAllCookies = onAcceptAllCookies,
                    onAcceptRequiredCookies = onAcceptRequiredCookies,
                    modifier = Modifier.align(Alignment.Center).wrapContentHeight(),
                )
            }
        }
    }
}

@Composable
private fun CookiePolicySection(
    onCookieUrlClick: () -> Unit,
    centered: Boolean = false,
) {
    // The string is built from four parts: the description, a space, the annotated statement in
    // bold and underlined, and a period. pop() closes the annotation before the period, so the
    // period is not part of the link.
    val policyText = buildAnnotatedString {
        append(stringResource(OnboardingConsentStrings.onboarding_consent_privacy_desc))
        append(" ")
        pushStringAnnotation(
            tag = TAG_CONSENT_COOKIE_URL,
            annotation = TAG_CONSENT_COOKIE_URL,
        )
        withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline,
            ),
        ) {
            append(stringResource(OnboardingConsentStrings.onboarding_cookie_statement))
        }
        pop()
        append(".")
    }

    // centered picks Center alignment when true and Start otherwise. The shown callers use the
    // default, false.
    val style =
        ThemeTokens.typography.bodyLarge.copy(
            color = ThemeTokens.colors.onSurface,
            textAlign = if (centered) TextAlign.Center else TextAlign.Start,
        )

    // A tap reports a character offset, and the lookup over the range from offset to offset finds
    // annotations that cover that character. Only taps on the statement text call
    // onCookieUrlClick, and taps on the description or the period do nothing.
    ClickableText(
        text = policyText,
        style = style,
        onClick = { offset ->
            policyText.getStringAnnotations(
                tag = TAG_CONSENT_COOKIE_URL,
                start = offset,
                end = offset,
            ).firstOrNull()?.let {
                onCookieUrlClick()
            }
        },
        modifier = Modifier
            .wrapContentSize()
            .testTag(TAG_CONSENT_COOKIE),
    )
}

@Composable
private fun CookiesDescriptionItem(
    text: String,
    modifier: Modifier = Modifier,
) {
    val textStyles = ThemeTokens.typography
    val colors = ThemeTokens.colors

    // Each row is a 16dp decorative check icon, a 10dp gap, then the text, centred vertically
    // against each other.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = PieIconIds.ic_pie_functionality_check_circle_filled_large),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = colors.onSurface,
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = text,
            style = textStyles.bodyLarge,
            color = colors.onSurface,
            modifier = Modifier.wrapContentSize(),
        )
    }
}

/**
 * Classifies the window from the configuration's screen size in dp. For example, a 411 x 891 dp
 * portrait phone falls in the compact width class because its width is under 600dp.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
private fun currentWindowAdaptiveInfo(): WindowSizeClass {
    val configuration = LocalConfiguration.current
    val size = DpSize(configuration.screenWidthDp.dp, configuration.screenHeightDp.dp)
    return WindowSizeClass.calculateFromSize(size)
}

/**
 * With wide = true, a FullScreen display mode and navBarPadding left at false, this routes to
 * WideConsentScreen.
 */
@Composable
private fun ConsentScreenPreviewLandscape() {
    JetBridgeTheme(true) {
        ConsentScreen(
            wide = true,
            uiState = UiState.Content(),
            onCookiePolicy = {},
            onAcceptAllCookies = {},
            onAcceptRequiredCookies = {},
            consentScreenConfiguration = ConsentDisplayMode.FullScreen(),
        )
    }
}

/**
 * Shown on a pixel_tablet device profile, with the display mode built as FullScreen(true).
 */
@Preview(device = "id:pixel_tablet")
@Composable
private fun ConsentScreenPreviewNewLandscape() {
    JetBridgeTheme(true) {
        ConsentScreen(
            wide = true,
            uiState = UiState.Content(),
            onCookiePolicy = {},
            onAcceptAllCookies = {},
            onAcceptRequiredCookies = {},
            consentScreenConfiguration = ConsentDisplayMode.FullScreen(true),
        )
    }
}

/**
 * With wide = false and navBarPadding false, this routes to CompactConsentScreen.
 */
@Composable
private fun ConsentScreenPreviewPortrait() {
    JetBridgeTheme(true) {
        ConsentScreen(
            wide = false,
            uiState = UiState.Content(),
            onCookiePolicy = {},
            onAcceptAllCookies = {},
            onAcceptRequiredCookies = {},
            consentScreenConfiguration = ConsentDisplayMode.FullScreen(),
        )
    }
}

/**
 * The config is cancellable, so closing the sheet calls the empty onDismiss instead of re-keying
 * the sheet.
 */
@Composable
private fun PreviewConsentScreenBottomSheet() {
    JetBridgeTheme(true) {
        ConsentScreen(
            wide = false,
            uiState = UiState.Content(),
            onCookiePolicy = {},
            onAcceptAllCookies = {},
            onAcceptRequiredCookies = {},
            consentScreenConfiguration = ConsentDisplayMode.BottomSheet(
                onDismiss = {},
                isCancellable = true,
            ),
        )
    }
}

/**
 * Maximum width for the button blocks in the compact, wide and new wide layouts, so buttons stay
 * readable on large screens.
 */
private val MaxContentWidth = 600.dp
