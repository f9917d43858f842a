package com.raltetia.roktux.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel.WhenUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * Composable class for the [WhenUiModel].
 *
 * @property factory The factory used to create UI models
 * @property modifierFactory The factory responsible for creating a modifier for any
 * given property or properties
 */
internal class WhenComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<WhenUiModel> {

    /**
     * Renders a [WhenUiModel].
     *
     * @param model The [WhenUiModel] to be rendered.
     * @param modifier The base [Modifier] to be applied on the layout element.
     * @param isPressed True if the element is currently being pressed, false otherwise.
     * @param offerState Current [OfferUiState] of the offer
     * @param isDarkModeEnabled [isDarkModeEnabled] The state from the LayoutViewModel that
     * says if darkmode is on or off
     * @param breakpointIndex Corresponds to the index of the breakpoint
     * that should be used when applying properties which can be set at different
     * breakpoints, independent of size.
     * @param onEventSent Callback to send [LayoutContract.LayoutEvent] to LayoutViewModel
     */
    @Composable
    override fun Render(
        model: WhenUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // This is re-evaluated on every recomposition, and a change re-keys both the remember and
        // the LaunchedEffect below.
        val evaluationResult = evaluatePredicates(model.predicates, breakpointIndex, isDarkModeEnabled, offerState)
        // Starts visible only when there is no transition to animate; otherwise the effect below reveals it
        var visible by remember(evaluationResult) {
            // When a transition exists, visible must start false so that the later change to true
            // gives AnimatedVisibility an enter animation to play.
            mutableStateOf(
                evaluationResult && model.transition.inTransition == EnterTransition.None &&
                    model.transition.outTransition == ExitTransition.None,
            )
        }

        LaunchedEffect(evaluationResult) {
            // This effect only ever shows the content. Hiding happens because a false result
            // re-keys the remember above, which resets visible to false and lets
            // AnimatedVisibility play the exit transition.
            if (evaluationResult && !visible) {
                visible = true
            }
        }

        // Null children are skipped. Each remaining child gets its own AnimatedVisibility with the
        // same visibility and transitions.
        model.children.filterNotNull().forEach { child ->
            AnimatedVisibility(
                visible = visible,
                modifier = Modifier then modifier,
                enter = model.transition.inTransition,
                exit = model.transition.outTransition,
            ) {
                modifierFactory.createContainerUiProperties(child.containerProperties, breakpointIndex, isPressed)
                // The child gets a bare Modifier because the caller's modifier is already applied
                // on the AnimatedVisibility wrapper.
                factory.CreateComposable(
                    child,
                    Modifier,
                    isPressed,
                    offerState,
                    isDarkModeEnabled,
                    breakpointIndex,
                    onEventSent,
                )
            }
        }
    }
}
