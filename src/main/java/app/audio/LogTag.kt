/*
 * Supplies a log tag taken from RtaAudioPlayer's simple class name.
 */
package app.audio

object LogTag {
    val tag: String? = RtaAudioPlayer::class.simpleName
}
