package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Interface for creating composable components.
 *
 * @param T The type of LayoutSchemaUiModel this component renders
 */
@Immutable
internal interface ComposableComponent<T : LayoutSchemaUiModel> {
    /**
     * Renders a composable component for the given layout model.
     *
     * @param model The layout model containing component properties and children
     * @param modifier Modifier applied to the component
     * @param isPressed Whether the component is currently in pressed state.
     *                 Used for conditional styling
     * @param offerState The current state of the offer containing dynamic content and styling
     * @param isDarkModeEnabled Whether dark mode styling should be applied
     * @param breakpointIndex Current breakpoint index for responsive layout adaptations
     * @param onEventSent Callback for layout events
     */
    @Composable
    @Suppress("LongParameterList")
    fun Render(
        model: T,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    )
}
