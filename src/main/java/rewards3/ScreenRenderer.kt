package rewards3

import androidx.compose.foundation.lazy.LazyListScope
import app.plus.UiState

/**
 * Renders screen content based on state.
 *
 * Implementations can customize the header and section rendering.
 */
interface ScreenRenderer {
    /**
     * Renders a specific section into the receiving LazyListScope.
     *
     * @param state The content state with loaded items
     * @param eventDispatcher Dispatches events
     */
    fun LazyListScope.renderSection(
        state: UiState.Content,
        eventDispatcher: EventDispatcher,
    )

    /**
     * Renders the initial header into the receiving LazyListScope.
     *
     * @param state The initial state
     */
    fun LazyListScope.renderHeader(
        state: UiState.Initial,
    )
}
