package com.privomex.assistant.sdk.audio

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import java.io.IOException

private const val PREVIEW_DIR = "voice_previews"

/** Plays the onboarding's voice clips from the app's assets, one at a time. */
class PreviewPlayer(private val context: Context) {
    private var media: MediaPlayer? = null

    init {
        previewAssets = context.assets
    }

    val isPlaying: Boolean get() = runCatching { media?.isPlaying == true }.getOrDefault(false)

    fun stop() {
        runCatching { media?.stop() }
    }

    /** Lets the current clip go, so the next one starts afresh. */
    fun reset() {
        release()
    }

    fun release() {
        media?.release()
        media = null
    }

    internal fun play(path: String) {
        release()
        val player = MediaPlayer()
        try {
            context.assets.openFd(path).use { player.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
            player.prepare()
            player.start()
            media = player
        } catch (e: IOException) {
            // No such clip in the assets: nothing plays.
            player.release()
        }
    }
}

@Composable
fun rememberPreviewPlayer(): PreviewPlayer {
    val context = LocalContext.current
    val player = remember { PreviewPlayer(context.applicationContext) }
    DisposableEffect(player) { onDispose { player.release() } }
    return player
}

fun playAsset(player: PreviewPlayer, path: String) {
    player.play(path)
}

/** The clips of a voice in a language, as asset paths. */
fun listPreviewFiles(language: String, voice: String): List<String> = listOf(PREVIEW_DIR, language, voice).joinToString("/").let {
    // Read from the assets of the last preview player made (each step makes one before listing).
    previewAssets?.list(it)?.sorted()?.map { name -> "$it/$name" }.orEmpty()
}

/** A voice's two intro clips: the first plays on paging, the second from the preview button. */
fun introPath(language: String, voice: String): List<String> =
    listOf(1, 2).map { "$PREVIEW_DIR/$language/$voice/intro_$it.mp3" }

internal var previewAssets: android.content.res.AssetManager? = null
