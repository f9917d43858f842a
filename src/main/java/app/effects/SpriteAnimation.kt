/*
 * Animates an ImageParticle node through its sprite sheet. onStart captures the node as sprite and
 * resets. onUpdate adds dt to an accumulator and advances one frame per 1/framesPerSecond, and
 * each frame change calls showFrame. The frame list is frameSequence when it is non-empty,
 * otherwise every sheet index in order. A node that is not an ImageParticle is never animated.
 */
package app.effects

import app.motion.model.ImageParticle

class SpriteAnimation(
    framesPerSecond: Float = 12f,
    var playbackMode: PlaybackMode = PlaybackMode.LOOP,
    var frameSequence: IntArray? = null,
    var startFrame: Int = 0,
    var isPaused: Boolean = false
) : NodeBehavior() {
    private var sprite: ImageParticle? = null
    private var accumulator = 0f
    private var frameIndex = 0
    /**
     * The 0.01 floor keeps 1/framesPerSecond finite.
     */
    private var framesPerSecond = framesPerSecond.coerceAtLeast(0.01f)
    private var activeFrames = intArrayOf()
    private var pingPongForward = true

    enum class PlaybackMode { LOOP, PING_PONG, ONCE }

    fun getFramesPerSecond(): Float = framesPerSecond
    fun setFramesPerSecond(value: Float) {
        framesPerSecond = value.coerceAtLeast(0.01f)
    }

    override fun onStart() {
        sprite = node as? ImageParticle
        reset(true)
    }

    override fun onUpdate(dt: Float) {
        if (isPaused || framesPerSecond <= 0f) return
        val host = sprite ?: return
        val sheet = host.sheet ?: return
        // The frame list is rebuilt on each update while empty, for example until the sheet
        // reports frames.
        if (activeFrames.isEmpty()) {
            reset(false)
            if (activeFrames.isEmpty()) return
        }
        val frameDuration = 1f / framesPerSecond
        accumulator += dt
        // A large dt advances several frames in one update: at 12 fps, a dt of 0.25 gives three
        // advances.
        while (accumulator >= frameDuration) {
            accumulator -= frameDuration
            advanceFrame(sheet.getFrameCount())
        }
    }

    fun reset(resetPosition: Boolean) {
        activeFrames = frameSequence?.takeIf { it.isNotEmpty() }
            ?: sprite?.sheet?.let { sheet ->
                if (sheet.getFrameCount() > 0) IntArray(sheet.getFrameCount()) { it } else intArrayOf()
            } ?: intArrayOf()
        pingPongForward = true
        if (resetPosition) {
            // startFrame is matched as a value in activeFrames, not as an index. With [4,5,6] and
            // startFrame 5, the index is 1, and an absent value falls back to 0.
            val idx = activeFrames.indexOf(startFrame).takeIf { it >= 0 } ?: 0
            frameIndex = idx
            applyFrame(sprite?.sheet?.getFrameCount() ?: 0)
        } else if (frameIndex >= activeFrames.size && activeFrames.isNotEmpty()) {
            frameIndex = activeFrames.size - 1
        }
    }

    private fun advanceFrame(totalFrames: Int) {
        if (activeFrames.isEmpty()) return
        when (playbackMode) {
            PlaybackMode.LOOP -> {
                frameIndex = (frameIndex + 1) % activeFrames.size
            }
            // With three frames, the indices run 0,1,2,1,0,1. With one frame, the index stays 0.
            PlaybackMode.PING_PONG -> {
                if (pingPongForward) {
                    if (frameIndex >= activeFrames.size - 1) {
                        pingPongForward = false
                        if (activeFrames.size > 1) frameIndex--
                    } else {
                        frameIndex++
                    }
                } else {
                    if (frameIndex <= 0) {
                        pingPongForward = true
                        if (activeFrames.size > 1) frameIndex++
                    } else {
                        frameIndex--
                    }
                }
            }
            PlaybackMode.ONCE -> {
                if (frameIndex < activeFrames.size - 1) {
                    frameIndex++
                } else {
                    // The animation stays paused on the last frame until isPaused is set to false.
                    isPaused = true
                }
            }
        }
        applyFrame(totalFrames)
    }

    private fun applyFrame(totalFrames: Int) {
        val host = sprite ?: return
        if (activeFrames.isEmpty()) return
        val idx = activeFrames[frameIndex]
        // A frame id outside the sheet's range skips showFrame, and the previous frame stays
        // visible.
        if (idx in 0 until totalFrames) {
            host.showFrame(idx)
        }
    }

}
