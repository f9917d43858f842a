/*
 * Provides two composable preview lambdas for SmallThumbButton. The first shows fixed combinations
 * of direction (isDown), the enabled argument and size in labeled rows, with no-op click handlers.
 * The second remembers one MutableState<ThumbDirection> shared by an up button and a down button.
 * Each tap goes through toggleUpState or toggleDownState, which read and write that state through
 * getThumbState and setThumbState. The new value then sets both buttons' enabled arguments on the
 * next recomposition. The state lasts only as long as the composition that remembers it.
 */
package app.feedback.thumbs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues

/**
 * These handlers do nothing, so tapping a static preview button leaves its fixed selected
 * flag (enabled) unchanged.
 */
private fun onThumbUpRestClick() {}
private fun onThumbUpSelectedClick() {}
private fun onThumbDownRestClick() {}
private fun onThumbDownSelectedClick() {}
private fun onUp32Click() {}
private fun onUp40Click() {}
private fun onDown48Click() {}

/* Stateful helpers */
private fun getThumbState(state: MutableState<ThumbDirection>): ThumbDirection = state.value
/**
 * Writing state.value is a snapshot-state write, so any composable that read the value during
 * composition is recomposed.
 */
private fun setThumbState(state: MutableState<ThumbDirection>, direction: ThumbDirection) { state.value = direction }
// Tapping the already selected direction clears the selection.
private fun toggleUpState(state: MutableState<ThumbDirection>) {
    val current = getThumbState(state)
    // Worked cases: Up becomes None, while None or Down becomes Up, so moving from down to up
    // takes a single tap.
    setThumbState(state, if (current == ThumbDirection.Up) ThumbDirection.None else ThumbDirection.Up)
}
/**
 * This mirrors toggleUpState: Down becomes None, while None or Up becomes Down.
 */
private fun toggleDownState(state: MutableState<ThumbDirection>) {
    val current = getThumbState(state)
    setThumbState(state, if (current == ThumbDirection.Down) ThumbDirection.None else ThumbDirection.Down)
}

/* Previews */
val smallThumbButtonsPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Section headers take their color and typography from JetThemeValues, so they follow the
        // app theme rather than fixed values.
        Text(
            "\uD83D\uDC4D Up states",
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.titleSmall
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each pair differs only in enabled (false, then true), so the two buttons show the
            // rest and selected looks side by side.
            SmallThumbButton("Thumb up (rest)", isDown = false, enabled = false, onClick = ::onThumbUpRestClick)
            SmallThumbButton("Thumb up (selected)", isDown = false, enabled = true, onClick = ::onThumbUpSelectedClick)
        }

        // The Column's spacedBy(16.dp) also puts a gap around this spacer, so a row and the next
        // header end up 16 + 8 + 16 = 40dp apart.
        Spacer(Modifier.height(8.dp))
        Text(
            "\uD83D\uDC4E Down states",
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.titleSmall
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            SmallThumbButton("Thumb down (rest)", isDown = true, enabled = false, onClick = ::onThumbDownRestClick)
            SmallThumbButton("Thumb down (selected)", isDown = true, enabled = true, onClick = ::onThumbDownSelectedClick)
        }

        Spacer(Modifier.height(8.dp))
        Text(
            "Sizes",
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.titleSmall
        )
        // The buttons here have different sizes, so top alignment lines up their top edges instead
        // of their centers.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The explicit size overrides SmallThumbButton's default, giving 32, 40 and 48dp
            // buttons next to each other for comparison.
            SmallThumbButton("Up 32", isDown = false, enabled = true, size = 32.dp, onClick = ::onUp32Click)
            SmallThumbButton("Up 40", isDown = false, enabled = true, size = 40.dp, onClick = ::onUp40Click)
            SmallThumbButton("Down 48", isDown = true, enabled = true, size = 48.dp, onClick = ::onDown48Click)
        }
    }
}

/* Interactive demo */
val statefulThumbButtonsPreview: @Composable () -> Unit = {
    val state = remember { mutableStateOf(ThumbDirection.None) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The selected flag (SmallThumbButton's enabled) is recomputed from the shared state on
        // every recomposition, so at most one of the two buttons shows as selected.
        SmallThumbButton(
            "Thumb up",
            isDown = false,
            enabled = getThumbState(state) == ThumbDirection.Up,
            onClick = { toggleUpState(state) }
        )
        // This Row uses Arrangement.Start with no built-in spacing, so this spacer alone gives the
        // fixed 8dp gap between the two buttons.
        Spacer(Modifier.width(8.dp))
        SmallThumbButton(
            "Thumb down",
            isDown = true,
            enabled = getThumbState(state) == ThumbDirection.Down,
            onClick = { toggleDownState(state) }
        )
    }
}
