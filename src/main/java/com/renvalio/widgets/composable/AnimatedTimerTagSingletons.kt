/*
 * Holds two composable lambdas that show timer tags with fixed sample values. The animated one
 * starts with no state and shows nothing, then sets a normal-time state after 5 seconds and a
 * final-minute state 4 seconds later. AnimatedTimerTag is drawn only once a state exists, while
 * the other lambda shows a static TimerTag.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import app.linkify.UiText
import ui.prompts.TimerState

object AnimatedTimerTagSingletons {
  val animatedTimerTagLambda: @Composable () -> Unit = {
    val timerState = remember { mutableStateOf<TimerState?>(null) }
    Box(modifier = Modifier.size(100.dp), contentAlignment = Alignment.TopStart) {
      // Keyed on Unit, the effect runs once when it enters composition, so recomposition does not
      // restart the two timed changes.
      LaunchedEffect(Unit) {
        // Wait 5 seconds
        delay(5000)
        timerState.value = TimerState.NormalTime(UiText.fromString("10:00"))
        // Wait another 4 seconds
        delay(4000)
        timerState.value = TimerState.FinalMinute(UiText.fromString("00:59"))
      }
      timerState.value?.let {
        AnimatedTimerTag(it, Modifier.width(100.dp))
      }
    }
  }

  val timerTagLambda: @Composable () -> Unit = {
    TimerTag(
      TimerState.NormalTime(UiText.fromString("05:30")),
      modifier = Modifier.size(55.dp, 24.dp)
    )
  }
}
