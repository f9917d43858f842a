package app.audio

/**
 * What RtaAudioPlayer.pause() hands back: how much of the answer had played, and the block it
 * stopped in (null when none was playing).
 */
data class CheckoutPayment(
    val playedMs: Long,
    val audioBlock: RtaAudioPlayer.AudioBlock?,
)
