/*
 * Combines two StateFlows: reads compute transform directly, and collectors follow combine.
 */
package solvitia

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

internal fun <A, B, R> combineStates(
    flowA: StateFlow<A>,
    flowB: StateFlow<B>,
    transform: (A, B) -> R,
): StateFlow<R> = DerivedStateFlow({ transform(flowA.value, flowB.value) }, combine(flowA, flowB, transform))
