package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.x4_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import text.DisplayText
import timer.TimerTagState

/**
 * Keyed on Unit, so the sequence runs once when the lambda enters composition; recompositions
 * don't restart the delays.
 */
object AnimatedTimerTagSingletons {
  val animatedTimerTagLambda: @Composable () -> Unit = {
    val timerState = remember { mutableStateOf<TimerTagState?>(null) }
    Box(modifier = x4_2.v(Modifier, 100.dp), contentAlignment = Alignment.TopStart) {
      LaunchedEffect(Unit) {
        // Wait 5 seconds
        delay(5000)
        timerState.value = TimerTagState.Normal(DisplayText.of("10:00"))
        // Wait another 4 seconds
        delay(4000)
        timerState.value = TimerTagState.Urgent(DisplayText.of("00:59"))
      }
      // Nothing is drawn while the state is null: the tag appears at 5 s and turns Urgent at 9 s
      // (5000 + 4000 ms).
      timerState.value?.let {
        AnimatedTimerTag(it, x4_2.i(Modifier, 100.dp))
      }
    }
  }

  val timerTagLambda: @Composable () -> Unit = {
    TimerTag(
      TimerTagState.Normal(DisplayText.of("05:30")),
      modifier = x4_2.z(Modifier, 55.dp, 24.dp)
    )
  }
}
