/*
 * Single-method callback that receives the instance id of a finished sound.
 */
package com.privomex.eldator.engine.sound

import identity.InstanceId

fun interface SoundInstanceListener {
    fun onSoundFinished(instanceId: InstanceId)
}
