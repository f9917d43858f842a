package com.privomex.eldator.engine.sound

/**
 * One entry of a [SoundPlaylist]: the name of the registered sound asset it plays.
 */
data class PlaylistEntry(val assetName: String)
