/*
 * Copies authored state from a template node onto an existing node: shared fields first, then
 * fields of the node kind both share, then settings of behaviors whose class matches one on the
 * template. A type check pairs node and template, so a pair of different kinds gets only the
 * shared fields and behavior settings. Behaviors are matched by exact class, and any field not
 * named here keeps its current value. Eased offset animations are retargeted last, running from
 * the node's old transform to the copied one, after their duration has already been copied.
 */
package app.motion.model

import app.effects.AnchoredOffsetAnimation
import app.effects.EasedOffsetAnimation
import app.effects.FadeScaleBehavior
import app.effects.FollowBehavior
import app.effects.GrowEffect
import app.effects.OpacityEffect
import app.effects.OrbitBehavior
import app.effects.OscillatingSpray
import app.effects.Particle
import app.effects.PhasedAnimation
import app.effects.RotationEffect
import app.effects.ScaleEffect
import app.effects.SpinEffect
import app.effects.SpriteAnimation
import app.effects.SwirlParticle
import app.effects.ValueLabel
import app.effects.WanderMotion

/**
 * Copies state from another node of the same type.
 */
fun SceneNode.copyState(template: SceneNode) {
    // Label, visibility and name are assigned directly; the isVisible setter asks the renderer to
    // re-sort only when visibility actually changes.
    this.label = template.label
    this.isVisible = template.isVisible
    this.name = template.name
    
    // 1. Transform & Organization
    val previousTransform = this.localTransform
    // The old transform is captured just before this call because setTransform overwrites it, and
    // the eased animations at the end need it as their start point; setTransform also marks the
    // world transform dirty.
    this.setTransform(template.localTransform)
    // withIndex goes through the index setter, so a re-sort is requested only when the template's
    // index differs from this node's.
    this.withIndex(template.orderIndex)
    
    // 2. Alpha (copy persistent opacity)
    this.timeline.opacity = template.timeline.opacity

    // 3. Type specific copy
    copyTypeSpecificState(template)
    
    // 4. Copy behavior state
    copyBehaviorState(template)

    // Keep eased transitions using the new authored target transform.
    behaviors.filterIsInstance<EasedOffsetAnimation>().forEach { easedAnimation ->
        easedAnimation.animateTo(previousTransform, this.localTransform)
    }
}

/**
 * Only the first matching branch of the when runs, so a pair that matches an earlier branch never
 * reaches a later one such as BoundedNode, and a pair that matches no branch is left untouched.
 */
private fun SceneNode.copyTypeSpecificState(template: SceneNode) {
    // We use explicit checks for core node types
    when {
        this is ImageParticle && template is ImageParticle -> {
            // ImageParticle has mutable fields that need preserving
            this.logicalSize = template.logicalSize
            this.currentBitmap = template.currentBitmap
            this.overlayBitmap = template.overlayBitmap
            this.sizeOverride = template.sizeOverride
            this.crossfadeProgress = template.crossfadeProgress
            
            // Asset key and id are assigned before binding; bindSheet also receives the template's
            // frameIndex and assetId, so a node with a sheet ends on the template's frame.
            this.assetKey = template.assetKey
            this.assetId = template.assetId
            val sheet = template.sheet
            if (sheet != null) {
                this.bindSheet(sheet, template.frameIndex, template.assetId)
            } else {
                // Without a sheet the node is reset, and currentBitmap and logicalSize are then
                // assigned again so the template's values are what remain, whatever reset()
                // changed.
                this.reset() 
                this.currentBitmap = template.currentBitmap
                this.logicalSize = template.logicalSize
            }
        }
        this is GradientShapeNode && template is GradientShapeNode -> {
            this.logicalSize = template.logicalSize
            this.shape = template.shape
            this.withStyle(template.style)
        }
        this is MorphNode && template is MorphNode -> {
            // The base shape is set immediately and snapped to before progress and cachedPoints
            // are assigned, so the template's values overwrite whatever those two calls set.
            this.setBaseShape(template.currentShape, immediate = true)
            this.snapTo(template.currentShape, false)
            this.progress = template.progress
            this.cachedPoints = template.cachedPoints
            this.withStyle(template.style)
        }
        this is TextNode && template is TextNode -> {
            this.logicalSize = template.logicalSize
            this.text = template.text
            this.fontFamilyName = template.fontFamilyName
            this.fontSizeSp = template.fontSizeSp
            this.fontWeight = template.fontWeight
            this.textColor = template.textColor
            this.horizontalAlignment = template.horizontalAlignment
            this.allowsWrap = template.allowsWrap
            this.maxLines = template.maxLines
            this.letterSpacingSp = template.letterSpacingSp
            this.lineSpacingSp = template.lineSpacingSp
        }
        // Only the emitter's configuration is copied; the template's live nodes are not, and this
        // emitter's own are cleared after its settings are replaced.
        this is ParticleEmitter && template is ParticleEmitter -> {
            this.factory = template.factory
            this.maxNodes = template.maxNodes
            this.spawnSpread = template.spawnSpread
            this.recycleOldest = template.recycleOldest
            this.templateDefinitionId = template.templateDefinitionId
            this.shapeColorMode = template.shapeColorMode
            this.shapeColorPalette = template.shapeColorPalette
            // Clear existing nodes on reset/copy
            this.clear()
        }
        // Reached only by pairs not matched above, and only logicalSize is copied.
        this is BoundedNode && template is BoundedNode -> {
            this.logicalSize = template.logicalSize
        }
        this is SoundTrackNode && template is SoundTrackNode -> {
            // The old path, fade time and instance are saved before being overwritten, because
            // stopping the sound that is playing needs them.
            val previousAssetPath = assetPath
            val previousFadeMs = fadeMs
            val instance = currentInstanceId

            assetPath = template.assetPath
            trackType = template.trackType
            loopMode = template.loopMode
            autoStart = template.autoStart
            gain = template.gain
            volume = template.volume
            speed = template.speed
            pan = template.pan
            delayMs = template.delayMs
            delayJitterMs = template.delayJitterMs
            groupName = template.groupName
            tag = template.tag
            playInBackground = template.playInBackground
            fadeOnStop = template.fadeOnStop
            callback = template.callback
            muted = template.muted
            fadeMs = template.fadeMs
            playlist = template.playlist

            // The comparison ignores case, so a template path that differs only in letter case
            // counts as the same asset and playback is not restarted.
            if (!previousAssetPath.equals(template.assetPath, ignoreCase = true)) {
                // A previous fade of 0 or less becomes null through takeIf: fadeMs 0.0 passes null
                // as fadeOutMs, while 200.0 passes 200.0.
                player?.stop(instance, fadeOutMs = previousFadeMs.takeIf { it > 0.0 })
                resetInstance()
                // A restart happens only when the copied settings enable auto start and the track
                // is not muted, using the template's delayMs.
                if (autoStart && !muted) {
                    play(delayMs, true, false)
                }
            } else if (fadeOnStop && player != null) {
                fadeOut(350.0)
            }
        }
    }
}

/**
 * For each behavior on this node, finds the first template behavior of exactly the same class and
 * copies its tunable settings. If the template holds two behaviors of one class, only the first is
 * used, and every behavior of that class here copies from it. Behaviors with no counterpart, or of
 * a class not handled below, keep their settings.
 */
private fun SceneNode.copyBehaviorState(template: SceneNode) {
    behaviors.forEach { behavior ->
        val templateBehavior = template.behaviors.firstOrNull { it::class == behavior::class }

        if (templateBehavior != null) {
            when {
                behavior is AnchoredOffsetAnimation && templateBehavior is AnchoredOffsetAnimation -> {
                    behavior.alignment = templateBehavior.alignment
                    // The value is copied only when the template has one set, so an unset template
                    // value leaves this behavior's current value in place.
                    if (templateBehavior.isValueSet) {
                        behavior.value = templateBehavior.value
                    }
                    behavior.enabled = templateBehavior.enabled
                    behavior.speed = templateBehavior.speed
                }
                behavior is SpinEffect && templateBehavior is SpinEffect -> {
                    behavior.angularSpeed = templateBehavior.angularSpeed
                    behavior.damping = templateBehavior.damping
                    behavior.snapFactor = templateBehavior.snapFactor
                }
                behavior is SpriteAnimation && templateBehavior is SpriteAnimation -> {
                    behavior.setFramesPerSecond(templateBehavior.getFramesPerSecond())
                    behavior.playbackMode = templateBehavior.playbackMode
                    // copyOf gives this behavior its own array, so later edits to either frame
                    // sequence do not affect the other.
                    behavior.frameSequence = templateBehavior.frameSequence?.copyOf()
                    behavior.startFrame = templateBehavior.startFrame
                    behavior.isPaused = templateBehavior.isPaused
                }
                behavior is WanderMotion && templateBehavior is WanderMotion -> {
                    behavior.baseDirection = templateBehavior.baseDirection
                    behavior.distanceRange = templateBehavior.distanceRange
                    behavior.distanceMultiplier = templateBehavior.distanceMultiplier
                    behavior.jitterAmplitude = templateBehavior.jitterAmplitude
                    behavior.durationRange = templateBehavior.durationRange
                    behavior.pauseDurationRange = templateBehavior.pauseDurationRange
                    behavior.easingPower = templateBehavior.easingPower
                    behavior.travelMode = templateBehavior.travelMode
                    behavior.oscillationAmplitude = templateBehavior.oscillationAmplitude
                    behavior.oscillationFrequency = templateBehavior.oscillationFrequency
                    behavior.oscillationAxis = templateBehavior.oscillationAxis
                    behavior.alignToMotion = templateBehavior.alignToMotion
                    behavior.facingDirection = templateBehavior.facingDirection
                }
                behavior is OscillatingSpray && templateBehavior is OscillatingSpray -> {
                    behavior.angle = templateBehavior.angle
                    behavior.speed = templateBehavior.speed
                    behavior.spread = templateBehavior.spread
                    behavior.oscillationAmplitude = templateBehavior.oscillationAmplitude
                    behavior.oscillationFrequency = templateBehavior.oscillationFrequency
                    behavior.randomizePhase = templateBehavior.randomizePhase
                }
                behavior is ScaleEffect && templateBehavior is ScaleEffect -> {
                    behavior.baseScale = templateBehavior.baseScale
                    behavior.multiplier = templateBehavior.multiplier
                }
                behavior is RotationEffect && templateBehavior is RotationEffect -> {
                    behavior.baseRotation = templateBehavior.baseRotation
                    behavior.multiplier = templateBehavior.multiplier
                }
                behavior is OpacityEffect && templateBehavior is OpacityEffect -> {
                    behavior.baseOpacity = templateBehavior.baseOpacity
                    behavior.multiplier = templateBehavior.multiplier
                }
                behavior is ValueLabel && templateBehavior is ValueLabel -> {
                    behavior.template = templateBehavior.template
                    behavior.emptyText = templateBehavior.emptyText
                    behavior.format = templateBehavior.format
                    behavior.minDecimals = templateBehavior.minDecimals
                    behavior.maxDecimals = templateBehavior.maxDecimals
                    behavior.percentScale = templateBehavior.percentScale
                    behavior.trueText = templateBehavior.trueText
                    behavior.falseText = templateBehavior.falseText
                    behavior.caseMode = templateBehavior.caseMode
                }
                // Only the duration is copied here; copyState retargets every eased animation
                // after this function returns, so the new duration is already in place by then.
                behavior is EasedOffsetAnimation && templateBehavior is EasedOffsetAnimation -> {
                    behavior.setDurationSeconds(templateBehavior.getDurationSeconds())
                }
                behavior is OrbitBehavior && templateBehavior is OrbitBehavior -> {
                    behavior.radiusX = templateBehavior.radiusX
                    behavior.radiusY = templateBehavior.radiusY
                    behavior.angularSpeedDegrees = templateBehavior.angularSpeedDegrees
                    behavior.phaseOffsetDegrees = templateBehavior.phaseOffsetDegrees
                    behavior.clockwise = templateBehavior.clockwise
                    behavior.centerOffset = templateBehavior.centerOffset
                    behavior.targetName = templateBehavior.targetName
                    behavior.enableZFlip = templateBehavior.enableZFlip
                    behavior.frontZIndexOverride = templateBehavior.frontZIndexOverride
                    behavior.backZIndexOverride = templateBehavior.backZIndexOverride
                    behavior.faceTangent = templateBehavior.faceTangent
                }
                behavior is SwirlParticle && templateBehavior is SwirlParticle -> {
                    behavior.lifetimeMillis = templateBehavior.lifetimeMillis
                    behavior.fadeSpeed = templateBehavior.fadeSpeed
                    behavior.riseSpeed = templateBehavior.riseSpeed
                    behavior.baseSwirlRadius = templateBehavior.baseSwirlRadius
                    behavior.baseSwirlSpeed = templateBehavior.baseSwirlSpeed
                    behavior.initialLateralDriftRange = templateBehavior.initialLateralDriftRange
                    behavior.growDurationMillis = templateBehavior.growDurationMillis
                }
                behavior is GrowEffect && templateBehavior is GrowEffect -> {
                    behavior.lifetimeMillis = templateBehavior.lifetimeMillis
                    behavior.maxScale = templateBehavior.maxScale
                }
                behavior is FadeScaleBehavior && templateBehavior is FadeScaleBehavior -> {
                    behavior.lifetime = templateBehavior.lifetime
                    behavior.startOpacity = templateBehavior.startOpacity
                    behavior.endOpacity = templateBehavior.endOpacity
                    behavior.startScale = templateBehavior.startScale
                    behavior.endScale = templateBehavior.endScale
                    behavior.holdOnCompletion = templateBehavior.holdOnCompletion
                }
                behavior is Particle && templateBehavior is Particle -> {
                    behavior.lifetime = templateBehavior.lifetime
                    behavior.minSpeed = templateBehavior.minSpeed
                    behavior.maxSpeed = templateBehavior.maxSpeed
                    behavior.gravity = templateBehavior.gravity
                    behavior.drag = templateBehavior.drag
                    behavior.endScale = templateBehavior.endScale
                    behavior.fadeOut = templateBehavior.fadeOut
                }
                behavior is PhasedAnimation && templateBehavior is PhasedAnimation -> {
                    // toMutableList gives this behavior its own list, so adding or removing phases
                    // on one node leaves the other's list unchanged, though both lists hold the
                    // same phase objects.
                    behavior.phases = templateBehavior.phases.toMutableList()
                    behavior.playbackMode = templateBehavior.playbackMode
                    behavior.autoStart = templateBehavior.autoStart
                }
                behavior is FollowBehavior && templateBehavior is FollowBehavior -> {
                    behavior.setTargetName(templateBehavior.getTargetName())
                    behavior.setOffset(templateBehavior.getOffset())
                    behavior.setFollowX(templateBehavior.getFollowX())
                    behavior.setFollowY(templateBehavior.getFollowY())
                    behavior.setResponsiveness(templateBehavior.getResponsiveness())
                    behavior.setMaxSpeed(templateBehavior.getMaxSpeed())
                    behavior.setSnapThreshold(templateBehavior.getSnapThreshold())
                }
            }
        }
    }
}
