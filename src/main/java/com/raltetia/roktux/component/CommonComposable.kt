package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import com.raltetia.modelmapper.uimodel.ConditionalStyleState
import com.raltetia.modelmapper.uimodel.WhenUiPredicate
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.collections.immutable.ImmutableList

/**
 * Evaluates conditional UI predicates to determine if conditional styling should be applied.
 * This is used to decide between default styles and conditional overrides based on dynamic conditions.
 *
 * @param predicates List of conditional predicates to evaluate (null or empty means no conditional styling).
 * @param breakpointIndex Current breakpoint index for responsive conditionals.
 * @param isPressed Whether the component is currently pressed.
 * @param offerState Current offer state for offer-driven conditionals.
 * @return Transition if the predicates match, Normal if they don't, null if no predicates are defined.
 */
@Composable
internal fun evaluateState(
    predicates: ImmutableList<WhenUiPredicate>?,
    breakpointIndex: Int,
    isPressed: Boolean,
    offerState: OfferUiState,
): ConditionalStyleState? {
    // An empty list is treated like null and returns null, so callers keep default styling instead
    // of receiving Normal.
    return predicates?.takeIf { it.isNotEmpty() }?.let {
        if (it.evaluateWhenPredicates(
                breakpointIndex = breakpointIndex,
                isPressed = isPressed,
                offerState = offerState,
            )
        ) {
            // Returned only when the predicates evaluate true for the current breakpoint, press
            // and offer state.
            ConditionalStyleState.Transition
        } else {
            ConditionalStyleState.Normal
        }
    }
}
