package solvitia

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow

/**
 * Receiver form of [ObserveAsEvents].
 */
@Composable
fun <T> Flow<T>.ObserveAsEvents(onEvent: (T) -> Unit) {
    ObserveAsEvents(this, onEvent)
}
