/*
 * Holds composable lambdas as object properties, each created once and shared. Each one gives
 * AdjustableContent a scroll flag: always false at full size, always true in a full-width box 200
 * dp high, or, in boxWidthLambda, computed from the size that AdjustableContent reports back.
 */
package com.renvalio.onboarding.ui.ltkwyflow.composable

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object ComposableSingletons {
    val surfaceTopLambda = @Composable {
        Surface {
            BoxWithConstraints(modifier = Modifier
                .fillMaxSize()) {
                val boolStateWithoutValue = false
                AdjustableContent(
                    isScrollable = boolStateWithoutValue,
                    onHeightChanged = { }
                )
            }
        }
    }

    val surfaceLambda = @Composable {
        Surface {
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                content = boxConstraintsLambda
            )
        }
    }
    /**
     * Example with maxWidth at 360 dp: before any report the stored value is Infinity, so the flag
     * is true. After a report of 300 dp, 360 < 300 is false, so the flag becomes false.
     */
    val boxWidthLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
        // Last reported size; the flag is recomputed whenever it changes
        val dpState = remember { mutableStateOf(Dp.Infinity) }
        val boolState = remember(dpState.value) { mutableStateOf(maxWidth < dpState.value) }
        AdjustableContent(
            isScrollable = boolState.value,
            onHeightChanged = { dp -> dpState.value = dp }
        )
    }
    val boxConstraintsLambda: @Composable BoxWithConstraintsScope.() -> Unit = {
        AdjustableContent(isScrollable = true, onHeightChanged = { })
    }
}
