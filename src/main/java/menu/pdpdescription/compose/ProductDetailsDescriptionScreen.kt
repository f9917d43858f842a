/*
 * Shows a full-screen product description. It collects the view model's display state, draws a
 * back-navigation app bar titled from that state, and puts the description in vertically
 * scrollable text. Until the state is Loaded, both the title and the description fall back to
 * empty strings, so the scaffold still draws with blank content. The back action only calls
 * onCloseScreen. Apart from the collected state, the only state the screen keeps is the scroll
 * position remembered in PdpDescriptionContent.
 */
package menu.pdpdescription.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.resources3.StringResources
import app.theme.JetBridgeTheme

import com.privomex.pie.components.NavigationItem
import com.privomex.pie.components.PieAppBar
import com.privomex.pie.components.PieHeader
import com.privomex.pie.utils.Action as Action2
import com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionViewModel

import menu.pdpdescription.state.ProductDetailsDescriptionDisplayState

import theme.JetTheme

@Composable
fun ProductDetailsDescriptionScreen(
    model: ProductDetailsDescriptionViewModel,
    onCloseScreen: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collection follows the lifecycle and pauses while the lifecycle is below STARTED, so the
    // screen is not recomposed for updates that arrive in the background.
    val state: State<ProductDetailsDescriptionDisplayState> =
        model.displayState.collectAsStateWithLifecycle()

    // The safe cast yields null for every other subtype of the display state, and that null drives
    // the empty-string fallbacks below.
    val displayState = state.value as? ProductDetailsDescriptionDisplayState.Loaded

    Scaffold(
        topBar = {
            PieAppBar(
                navigationItem = NavigationItem.Back(
                    Action2(stringResource(StringResources.jet_toolbar_navigation_back_description), {
                        // Closing is left entirely to the caller. The screen neither resets nor
                        // clears anything here.
                        onCloseScreen()
                    }),
                ),
                title = PieHeader.HeaderTitle.RegularTitle(displayState?.title ?: ""),
            )
        },
        backgroundColor = JetTheme.colors.background,
        content = {
            PdpDescriptionContent(
                displayState?.description ?: "",
                Modifier.padding(it),
            )
        },
        modifier = modifier,
    )
}

@Composable
private fun PdpDescriptionContent(
    description: String,
    modifier: Modifier = Modifier,
) {
    with(JetTheme) {
        // Remembered across recompositions, so the scroll offset is kept when the state emits
        // again.
        val scrollState = rememberScrollState()

        // Scroll is applied before padding, so the xxLarge padding scrolls along with the text.
        // The incoming modifier already carries the scaffold's inner padding, and the test tag
        // lets UI tests find this text.
        Text(
            description,
            modifier = modifier
                .verticalScroll(scrollState)
                .padding(spacings.xxLarge.size)
                .testTag("PRODUCT_DETAILS_LONG_DESCRIPTION_TAG"),
            textAlign = TextAlign.Start,
            color = colors.content,
            style = typography.bodyMediumStyle,
        )
    }
}

/**
 * Draws the body alone inside the theme and a Surface with multi-line sample text, without a view
 * model.
 */
@Composable
private fun PdpDescriptionContentPreview() {
    JetBridgeTheme {
        Surface {
            PdpDescriptionContent(
                "Lorem ipsum dolor sit amet, consectetur adipiscing elit.\n" +
                    "Sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.\n" +
                    "Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris " +
                    "nisi ut aliquip ex ea commodo consequat.\n" +
                    "Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore " +
                    "eu fugiat nulla pariatur.\n" +
                    "Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia " +
                    "deserunt mollit anim id est laborum.",
            )
        }
    }
}
