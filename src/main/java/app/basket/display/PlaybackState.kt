/*
 * Three playback states, declared in the order idle, playing, finished, with no data attached.
 */
package app.basket.display

enum class PlaybackState {
    IDLE,
    PLAYING,
    FINISHED
}
