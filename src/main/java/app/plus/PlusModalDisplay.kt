/*
 * Composable hook that renders a given PlusModal, with an EventDispatcher passed alongside.
 */
package app.plus

import androidx.compose.runtime.Composable
import rewards3.EventDispatcher

interface PlusModalDisplay {
    @Composable
    fun DisplayModal(modal: PlusModal, eventDispatcher: EventDispatcher)
}
