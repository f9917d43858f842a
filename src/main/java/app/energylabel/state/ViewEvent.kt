/*
 * Events raised by the view. Reload only wraps an error state, and ImageLoadError only wraps a
 * success state.
 */
package app.energylabel.state

sealed class ViewEvent {

    data class Reload(val state : DisplayState.ErrorState): ViewEvent()
    data class InitDisplayState(val state : DisplayState): ViewEvent()
    data class ImageLoadError(val state : DisplayState.SuccessState): ViewEvent()

}
