package app.swipe

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.Layout

/**
 * Lays out [content] clipped to its bounds, measured according to [collapsingToolbarState].
 *
 * @param collapsingToolbarState The state the measure policy is built from.
 */
@Composable
fun CollapsingToolbar(
    modifier: Modifier = Modifier,
    collapsingToolbarState: CreateAccountViewBinder,
    content: @Composable AnimationSpecs.() -> Unit
) {
    // Keyed on the state object. Passing a different instance builds a new measure policy, while
    // the same instance keeps it across recompositions.
    val state = remember(collapsingToolbarState) {
        ConversationUiState(collapsingToolbarState)
    }
    Layout(
        content = { AnimationSpecsInstance.content() },
        modifier = modifier.clipToBounds(),
        measurePolicy = state
    )
}

@Composable
fun rememberCollapsingToolbarState(maxHeight: Int = Int.MAX_VALUE) = remember {
    CreateAccountViewBinder(maxHeight)
}
