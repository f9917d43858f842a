package com.privomex.eldator.engine.sound

import identity.InstanceId

/**
 * Receives finish events for instances; attached through SoundPlaybackEngine.addListener.
 */
interface SoundInstanceListener {
    fun onSoundFinished(instanceId: InstanceId)
}
