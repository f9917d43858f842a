/*
 * Shows a list of legal entries inside a navigation host that can also open a data-consent bottom
 * sheet. InnerLegalScreen builds a bottom-sheet navigator and a nav controller, and holds the list
 * in a MutableState that starts empty. An effect then fills that state from
 * legalContainer.legalEntryPoint.loadContent, passing in a callback that navigates to the
 * "dataConsent" sheet. The "legal" route reads the state and renders LegalListScreen, and its back
 * action is sent to the hosting activity's back dispatcher. LegalScreenTopLevel wraps everything
 * in the app theme, and the preview renders the list directly with fixed no-op items.
 */
package legal.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import com.privomex.dataconsent.ui.consentcomposable.ConsentDisplayMode
import com.privomex.dataconsent.ui.consentcomposable.ConsentRoute
import com.privomex.pie2.components.TopBarContent.AppBarContent
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.CardAction2
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import legal.R
import app.legal.LegalItem

/**
 * The read happens inside the "legal" destination's composable lambda, so that destination
 * recomposes whenever the effect in InnerLegalScreen writes a new list.
 */
private fun readLegalItems(state: MutableState<List<LegalItem>>):List<LegalItem> = state.value

private fun writeLegalItems(state: MutableState<List<LegalItem>>, items: List<LegalItem>) {
    state.value = items
}

/**
 * Public entry point for replacing the list; setting state.value recomposes every reader of
 * readLegalItems.
 */
fun setLegalItems(state: MutableState<List<LegalItem>>, items: List<LegalItem>) {
    writeLegalItems(state, items)
}

/**
 * Gives the same fixed list the preview uses, so every item's click does nothing.
 */
fun getDefaultLegalItems(): List<LegalItem> = createPreviewLegalItems()

/**
 * Seven entries whose order here is the row order on screen.
 */
private fun createPreviewLegalItems(): List<LegalItem> {
    return listOf(
        LegalItem.OmnibusLegalItem {},
        LegalItem.EulaItem {},
        LegalItem.TermsAndConditionsItem {},
        LegalItem.PrivacyPolicyItem {},
        LegalItem.CookiesPolicyItem {},
        LegalItem.CookieConsentItem {},
        LegalItem.AcknowledgementsItem {},
    )
}

/**
 * Must run inside a NavHost builder; the route strings "legal" and "dataConsent" have to match
 * startDestination and the navigate call in InnerLegalScreen.
 */
private fun buildLegalNavGraph(
    pLegalItems: MutableState<List<LegalItem>>,
    navController: NavHostController,
    builder: NavGraphBuilder,
) {
    builder.composable("legal") {
        // The context is captured during composition so the back callback can later find the
        // activity from it.
        val context = LocalContext.current
        LegalListScreen(
            displayLegalItems = readLegalItems(pLegalItems),
            onBackPressed = { popToBackPressDispatcher(context) },
        )
    }

    // A bottomSheet destination works only because the controller was created with
    // bottomSheetNavigator; both dismissing and finishing the consent flow pop back to "legal".
    builder.bottomSheet("dataConsent") {
        ConsentRoute(
            displayMode = ConsentDisplayMode.BottomSheet(
                onDismiss = { navController.popBackStack() },
                isCancellable = true,
            ),
            onConsentSelectionCompleted = { navController.popBackStack() },
        )
    }
}

/**
 * Follows getBaseContext links, and the first AppCompatActivity found gets the back press. For
 * example, if the context is a theme wrapper around the activity, the first pass is not an
 * activity, the second pass reaches the activity and dispatches.
 */
private fun popToBackPressDispatcher(context: Context) {
    var context = context
    // Unwrap the context chain until the hosting activity is found
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            context.onBackPressedDispatcher.onBackPressed()
            return
        }

        context = context.getBaseContext()
    }

    // Reached only when the chain ends at a context that is not a ContextWrapper and no
    // AppCompatActivity was found along the way.
    throw IllegalStateException("Expected an activity context but instead found: " + context)
}

@Composable
private fun InnerLegalScreen(
    modifier: Modifier = Modifier,
    legalContainer: LegalContainer = rememberLegalContainer(),
) {
    Box(modifier = modifier
        .fillMaxSize()
        .background(color = JetThemeValues.colors.background)
    ) {
        // The same navigator must go both into rememberNavController and into
        // ModalBottomSheetLayout, or sheet destinations have nowhere to be drawn.
        val bottomSheetNavigator = rememberBottomSheetNavigator()
        val navController = rememberNavController(bottomSheetNavigator)
        // Keyed on navController, so a new controller starts from a fresh empty list. No rows show
        // until loading finishes.
        val legalItemsState = remember(navController) {
            mutableStateOf<List<LegalItem>>(emptyList()) }

        // Restarts whenever the entry point or controller changes and replaces the whole list.
        // launchSingleTop stops repeated taps from stacking copies of the sheet while it is
        // already on top.
        LaunchedEffect(key1 = legalContainer.legalEntryPoint, navController) {
            val legalEntryPoint = legalContainer.legalEntryPoint
            val onDataConsentClicked = {
                navController.navigate("dataConsent", navOptions { launchSingleTop = true })
            }
            val items = legalEntryPoint.loadContent(
                cookieConsentClick = onDataConsentClicked
            )

            setLegalItems(
                state = legalItemsState,
                items = items,
            )
        }

        // The Unit key makes this run once each time the screen enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            legalContainer.legalNavigator.onScreenShown()
        }

        // Transparent colours, zero elevation and square corners leave all sheet visuals to the
        // consent content itself.
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetShape = RoundedCornerShape(0.dp),
            sheetElevation = 0.dp,
            sheetBackgroundColor = Color.Transparent,
            sheetContentColor = Color.Transparent,
            scrimColor = Color.Transparent,
        ) {
            NavHost(
                navController = navController,
                startDestination = "legal",
                modifier = Modifier.fillMaxSize()
            ) {
                buildLegalNavGraph(
                    pLegalItems = legalItemsState,
                    navController = navController,
                    builder = this
                )
            }
        }
    }
}

@Composable
fun LegalListScreen(
    displayLegalItems: List<LegalItem>,
    onBackPressed: () -> Unit,
) {
    // safeDrawing insets flow into paddingValues, which LegalScreenContent applies so rows stay
    // clear of system bars and cutouts.
    Scaffold(
        modifier = Modifier.fillMaxSize().testTag("TAG_LEGAL_SCREEN_LIST_SCAFFOLD"),
        containerColor = JetThemeValues.colors.background,
        topBar = {
            val title = stringResource(id = R.string.title_legal)
                PieAppBar(
                    navigationAction = CardAction2.BackAction(
                        AccessibleAction(
                            label = stringResource(id = R.string.legal_go_back),
                            onClick = onBackPressed,
                        )
                    ),
                    content =
                        AppBarContent.RegularTitle(
                            title = title
                        ),
            )
        },
        contentWindowInsets = WindowInsets.safeDrawing
    ) { paddingValues ->
        LegalScreenContent(
            legalItems = displayLegalItems,
            paddingValues = paddingValues,
        )
    }
}

/**
 * The whole row is the click target. The icon has no contentDescription because the title text
 * already labels the row.
 */
@Composable
private fun LegalListRow(
    @DrawableRes iconResource: Int,
    @StringRes titleResource: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = JetThemeValues.spacings.rowMinHeight)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = iconResource),
            contentDescription = null,
            modifier = Modifier
                .padding(start = JetThemeValues.spacings.contentPadding)
                .size(24.dp),
            tint = JetThemeValues.colors.iconTint,
        )

        Text(
            text = stringResource(id = titleResource),
            modifier = Modifier.padding(horizontal = JetThemeValues.spacings.contentPadding),
            style = JetThemeValues.typography.listTitle,
        )
    }
}

@Composable
private fun LegalScreenContent(
    legalItems: List<LegalItem>,
    paddingValues: PaddingValues,
) {
    // System-inset padding comes first, then an extra top gap from the theme spacing.
    LazyColumn(
        modifier = Modifier
            .padding(paddingValues = paddingValues)
            .padding(top = JetThemeValues.spacings.contentPadding),
    ) {
        // Each entry becomes its own lazy item with no key, so items are tracked by their position
        // in the list.
        legalItems.forEach { legalItem ->
            item {
                LegalListRow(
                    iconResource = legalItem.iconResource,
                    titleResource = legalItem.titleResource,
                    onClick = legalItem.onClick,
                )
            }
        }
    }
}

/**
 * Public entry point that forces the dark variant of the theme and uses the default
 * rememberLegalContainer.
 */
@Composable
fun LegalScreenTopLevel(
    modifier: Modifier = Modifier,
) {
    JetBridgeTheme(true, systemInDarkTheme = true) {
        InnerLegalScreen(
            modifier = modifier,
        )
    }
}

/**
 * Renders the stateless list with no nav host, container or loading, so it needs none of their
 * dependencies.
 */
@Preview
@Composable
private fun PreviewLegalScreen() {
    JetBridgeTheme(true, systemInDarkTheme = true) {
        LegalListScreen(
            displayLegalItems = getDefaultLegalItems(),
            onBackPressed = {},
        )
    }
}
