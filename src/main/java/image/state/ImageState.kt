package image.state

import androidx.compose.ui.graphics.painter.Painter

/**
 * The state of an image generated in the background (the QR code painter): loading, done with
 * its painter, or failed.
 */
sealed interface ImageState {
    data object LoadingState : ImageState

    data class SuccessState(val painter: Painter) : ImageState

    data object ErrorState : ImageState
}
