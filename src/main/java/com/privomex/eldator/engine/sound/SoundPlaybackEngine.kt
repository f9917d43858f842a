/*
 * Contract for a sound backend: assets are registered by name, and then each played instance is
 * faded, queried or stopped by its instance id.
 */
package com.privomex.eldator.engine.sound

import identity.InstanceId

interface SoundPlaybackEngine {
    fun registerAsset(assetName: String, data: ByteArray?, filePath: String?, loopHint: Boolean)
    fun play(request: SoundPlaybackRequest, delayMs: Double, metadata: SoundPlaybackMetadata)
    fun stop(instanceId: InstanceId, fadeOutMs: Double?)
    fun fadeIn(instanceId: InstanceId, metadata: SoundPlaybackMetadata, fadeMs: Double)
    fun getVolume(instanceId: InstanceId): Float
    /**
     * The listener hooks are no-ops by default, so an implementation need not report finished
     * sounds.
     */
    fun addListener(listener: SoundInstanceListener) {}
    fun removeListener(listener: SoundInstanceListener) {}
}
