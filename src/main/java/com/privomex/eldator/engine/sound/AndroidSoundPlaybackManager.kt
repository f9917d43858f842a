/*
 * Plays registered sound assets through Android MediaPlayer, one player per instance id.
 * registerAsset writes bytes or copies a file into a cache directory once per asset name. play
 * then launches a coroutine that waits for the delay, builds and prepares a player from that
 * cached file, applies speed and stereo volume, and stores it in activeInstances. Explicit stops
 * and natural completion both go through stopInternal, which cancels the pending job and removes
 * and releases the instance, optionally after a fade. A Visualizer on each player feeds an RMS
 * level that getVolume reads.
 */
package com.privomex.eldator.engine.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.audiofx.Visualizer
import identity.InstanceId
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The default scope runs on the main thread with a SupervisorJob, so one failing playback
 * coroutine does not cancel the others; stopAll cancels this scope for good.
 */
class AndroidSoundPlaybackManager(
    context: Context,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
) : SoundPlaybackEngine {

    companion object {
        /**
         * Number of volume steps in a fade-out; fadeIn uses its own fixed count of 6.
         */
        const val FADE_STEPS = 8
    }

    private val appContext: Context = context.applicationContext
    /**
     * Holds one cached copy per registered asset name, which players read from at play time.
     */
    private val cacheDir: File = File(appContext.cacheDir, "eldator-sound").apply { mkdirs() }

    private val cachedAssets = ConcurrentHashMap<String, CachedAsset>()
    /**
     * activeInstances and jobs share instance ids as keys; an id can have a pending job, a live
     * player, or both.
     */
    private val activeInstances = ConcurrentHashMap<InstanceId, PlaybackInstance>()
    private val jobs = ConcurrentHashMap<InstanceId, Job>()
    private val listeners = CopyOnWriteArraySet<SoundInstanceListener>()

    override fun registerAsset(
        assetName: String,
        data: ByteArray?,
        filePath: String?,
        loopHint: Boolean,
    ) {
        // The first registration of a name wins, and later calls with other data for that name are
        // ignored.
        if (cachedAssets.containsKey(assetName)) return
        // Raw bytes take priority over a path; if neither is usable or the write fails, nothing is
        // cached and play for that name quietly does nothing.
        val file = when {
            data != null -> writeAssetBytes(assetName, data)
            !filePath.isNullOrBlank() -> copyAssetFile(assetName, filePath)
            else -> null
        }
        if (file != null) {
            cachedAssets[assetName] = CachedAsset(file)
        }
    }

    override fun play(
        request: SoundPlaybackRequest,
        delayMs: Double,
        metadata: SoundPlaybackMetadata,
    ) {
        val cached = cachedAssets[request.assetName]
        if (cached == null) {
            return
        }
        // Cancels any earlier, still-pending play for this id so a replay restarts it instead of
        // stacking a second player.
        jobs.remove(request.instanceId)?.cancel()
        val job = scope.launch {
            if (delayMs > 0) {
                // Fractional milliseconds are truncated, e.g. 12.7 waits 12 ms.
                delay(delayMs.toLong())
            }
            val mediaPlayer = MediaPlayer()
            try {
                mediaPlayer.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build(),
                )
                // The stream is closed right after setDataSource, which MediaPlayer permits
                // because it takes its own reference to the descriptor.
                cached.file.inputStream().use { stream ->
                    mediaPlayer.setDataSource(stream.fd)
                }
                // Every loop mode other than None loops the whole file.
                mediaPlayer.isLooping = request.loopMode != LoopMode.None
                mediaPlayer.prepare()
                applyPlaybackSpeed(mediaPlayer, request)
                applyVolume(mediaPlayer, metadata)
                // The computed pair seeds the instance's stored volume, which later fades start
                // from.
                val (left, right) = computeVolumes(metadata)
                val instance = PlaybackInstance(
                    mediaPlayer = mediaPlayer,
                    metadata = metadata,
                    volumeLeft = left,
                    volumeRight = right,
                )
                // Only a non-looping player ends here; forced = true makes this the one path that
                // notifies listeners.
                mediaPlayer.setOnCompletionListener {
                    if (!mediaPlayer.isLooping) {
                        stopInternal(request.instanceId, null, forced = true)
                    }
                }
                instance.visualizer = createVisualizer(mediaPlayer, instance)
                // Releases a player already registered under this id before it is replaced.
                activeInstances[request.instanceId]?.release()
                activeInstances[request.instanceId] = instance
                mediaPlayer.start()
            } catch (error: Throwable) {
                releasePlayer(mediaPlayer)
                activeInstances.remove(request.instanceId)?.release()
            }
        }
        jobs[request.instanceId] = job
        // The two-argument remove drops the entry only if it is still this job, so a newer job for
        // the same id stays tracked.
        job.invokeOnCompletion {
            jobs.remove(request.instanceId, job)
        }
    }

    override fun stop(instanceId: InstanceId, fadeOutMs: Double?) {
        stopInternal(instanceId, fadeOutMs, forced = false)
    }

    override fun fadeIn(
        instanceId: InstanceId,
        metadata: SoundPlaybackMetadata,
        fadeMs: Double,
    ) {
        val instance = activeInstances[instanceId] ?: return
        instance.metadata = metadata
        val mediaPlayer = instance.mediaPlayer
        if (fadeMs > 0) {
            scope.launch {
                val steps = 6
                // Each step waits at least 1 ms, e.g. a fadeMs of 300 gives 50 ms per step.
                val delayPerStep = (fadeMs / steps).coerceAtLeast(1.0)
                val (targetLeft, targetRight) = computeVolumes(metadata)
                repeat(steps) { index ->
                    if (activeInstances[instanceId] !== instance) return@launch
                    val fraction = (index + 1).toFloat() / steps
                    // The stored volume is not updated until the loop ends, so each step
                    // interpolates linearly from the same start, e.g. from 0.2 to 0.8 the first
                    // step is 0.3 and the sixth is 0.8.
                    val left = instance.volumeLeft + (targetLeft - instance.volumeLeft) * fraction
                    val right = instance.volumeRight + (targetRight - instance.volumeRight) * fraction
                    mediaPlayer.setVolume(left, right)
                    delay(delayPerStep.toLong())
                }
                instance.volumeLeft = targetLeft
                instance.volumeRight = targetRight
            }
        } else {
            val (left, right) = computeVolumes(metadata)
            mediaPlayer.setVolume(left, right)
            instance.volumeLeft = left
            instance.volumeRight = right
        }
    }

    override fun getVolume(instanceId: InstanceId): Float {
        // Returns 0 when no instance exists or its visualizer never delivered data.
        return activeInstances[instanceId]?.level ?: 0f
    }

    override fun addListener(listener: SoundInstanceListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: SoundInstanceListener) {
        listeners.remove(listener)
    }

    /**
     * After this the scope is cancelled, so later play or fade calls launch nothing, and listeners
     * are not notified.
     */
    fun stopAll() {
        jobs.values.forEach { it.cancel() }
        jobs.clear()
        activeInstances.values.forEach { it.release() }
        activeInstances.clear()
        scope.cancel()
    }

    private fun stopInternal(instanceId: InstanceId, fadeOutMs: Double?, forced: Boolean) {
        // Also cancels a delayed play that has not yet created its player.
        jobs.remove(instanceId)?.cancel()
        val instance = activeInstances.remove(instanceId) ?: return
        // The instance is already out of the map, so during the fade getVolume returns 0 and a new
        // play with the same id does not touch this player.
        if (!forced && fadeOutMs != null && fadeOutMs > 0.0) {
            scope.launch {
                fadeOut(instance, fadeOutMs)
                instance.release()
            }
        } else {
            instance.release()
        }
        // Explicit stop() calls never notify listeners; only completion does.
        if (forced) {
            notifyListeners(instanceId)
        }
    }

    // Panning towards one side attenuates the opposite channel.
    private fun computeVolumes(metadata: SoundPlaybackMetadata): Pair<Float, Float> {
        val base = metadata.baseVolume.coerceIn(0f, 1f)
        val pan = metadata.pan.coerceIn(-1f, 1f)
        // Example: base 0.8 with pan 0.5 keeps right at 0.8 and gives left 0.8 × 0.5 = 0.4.
        val right = if (pan >= 0f) base else base * (1f + pan)
        val left = if (pan <= 0f) base else base * (1f - pan)
        return left to right
    }

    private fun applyPlaybackSpeed(mediaPlayer: MediaPlayer, request: SoundPlaybackRequest) {
        // Converts semitones to a rate factor: +12 doubles it and -12 halves it, so rate 1.0 with
        // +12 gives 2.0, clamped to 0.25–4.
        val pitchFactor = 2.0.pow(request.pitchSemitoneOffset / 12.0)
        val speed = (request.playbackRate * pitchFactor).toFloat().coerceIn(0.25f, 4f)
        // If the player rejects the parameters, the failure is ignored and playback continues at
        // its current speed.
        runCatching {
            val params = mediaPlayer.playbackParams
            params.speed = speed
            mediaPlayer.playbackParams = params
        }
    }

    private fun applyVolume(mediaPlayer: MediaPlayer, metadata: SoundPlaybackMetadata) {
        val (left, right) = computeVolumes(metadata)
        mediaPlayer.setVolume(left, right)
    }

    private fun createVisualizer(
        mediaPlayer: MediaPlayer,
        instance: PlaybackInstance,
    ): Visualizer? {
        // Any failure in creating or configuring the visualizer gives null, and the instance's
        // level then stays 0.
        return runCatching {
            val visualizer = Visualizer(mediaPlayer.audioSessionId)
            val range = Visualizer.getCaptureSizeRange()
            // Uses the largest capture size the device supports.
            visualizer.captureSize = range[1]
            visualizer.setDataCaptureListener(object : Visualizer.OnDataCaptureListener {
                override fun onWaveFormDataCapture(
                    visualizer: Visualizer?,
                    waveform: ByteArray?,
                    samplingRate: Int,
                ) {
                    if (waveform == null || waveform.isEmpty()) {
                        instance.level = 0f
                        return
                    }
                    instance.level = computeRms(waveform)
                }

                override fun onFftDataCapture(
                    visualizer: Visualizer?,
                    fft: ByteArray?,
                    samplingRate: Int,
                ) = Unit
            }, Visualizer.getMaxCaptureRate() / 2, true, false)
            visualizer.enabled = true
            visualizer
        }.getOrNull()
    }

    // Waveform samples are unsigned 8-bit values centred at 128.
    private fun computeRms(waveform: ByteArray): Float {
        if (waveform.isEmpty()) return 0f
        var sum = 0f
        for (sample in waveform) {
            // Example: byte 0xFF becomes 255 − 128 = 127, giving about 0.99, while 0x80 gives 0.
            val value = (((sample.toInt() and 0xFF) - 128) / 128f)
            sum += value * value
        }
        val rms = sqrt(sum / waveform.size)
        return rms.coerceIn(0f, 1f)
    }

    private fun copyAssetFile(assetName: String, filePath: String): File? {
        val source = File(filePath)
        // A missing source gives null, so the asset stays unregistered.
        if (!source.exists()) {
            return null
        }
        return try {
            val target = File(cacheDir, toCacheFileName(assetName))
            source.copyTo(target, overwrite = true)
            target
        } catch (error: IOException) {
            null
        }
    }

    private suspend fun fadeOut(instance: PlaybackInstance, fadeOutMs: Double) {
        val mediaPlayer = instance.mediaPlayer
        val startLeft = instance.volumeLeft
        val startRight = instance.volumeRight
        val steps = FADE_STEPS
        val delayPerStep = (fadeOutMs / steps).coerceAtLeast(1.0)
        repeat(steps) { index ->
            val fraction = 1f - ((index + 1).toFloat() / steps)
            val left = startLeft * fraction
            val right = startRight * fraction
            mediaPlayer.setVolume(left, right)
            delay(delayPerStep.toLong())
        }
        instance.volumeLeft = 0f
        instance.volumeRight = 0f
        mediaPlayer.setVolume(0f, 0f)
    }

    private fun notifyListeners(instanceId: InstanceId) {
        listeners.forEach { listener ->
            runCatching { listener.onSoundFinished(instanceId) }
        }
    }

    private fun writeAssetBytes(assetName: String, data: ByteArray): File? {
        return try {
            val target = File(cacheDir, toCacheFileName(assetName))
            target.outputStream().use { it.write(data) }
            target
        } catch (error: IOException) {
            null
        }
    }

    private fun releasePlayer(player: MediaPlayer?) {
        runCatching { player?.stop() }
        runCatching { player?.release() }
    }

    private fun toCacheFileName(assetName: String): String {
        val safeName = assetName.substringAfterLast('/').ifBlank { "asset" }
        // Keeps the last path segment with unsafe characters replaced, then appends the full
        // name's hash, so names sharing a segment get separate files, e.g. "sfx/hit 1.ogg" becomes
        // "hit_1.ogg_" plus the hash.
        return safeName.replace(Regex("[^a-zA-Z0-9._-]"), "_") + "_${assetName.hashCode()}"
    }

    private data class CachedAsset(val file: File)

    private class PlaybackInstance(
        val mediaPlayer: MediaPlayer,
        var metadata: SoundPlaybackMetadata,
        var volumeLeft: Float,
        var volumeRight: Float,
    ) {
        /**
         * Written from the visualizer's capture callback and read by getVolume on another thread.
         */
        @Volatile
        var level: Float = 0f
        var visualizer: Visualizer? = null

        fun release() {
            // The visualizer is attached to the player's audio session, so it is released before
            // the player; each step's failure is ignored so the rest still run.
            visualizer?.apply {
                runCatching { enabled = false }
                runCatching { release() }
            }
            visualizer = null
            runCatching { mediaPlayer.stop() }
            runCatching { mediaPlayer.release() }
        }
    }
}
