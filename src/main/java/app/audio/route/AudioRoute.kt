/*
 * Lists the four output routes audio can be sent to.
 */
package app.audio.route

enum class AudioRoute {
    SPEAKER,
    EARPIECE,
    BLUETOOTH,
    WIRED_HEADSET,
}
