package app.audio

/**
 * Nullable because simpleName returns null for anonymous or local classes.
 */
val TAG: String? = RtaAudioPlayer::class.simpleName
