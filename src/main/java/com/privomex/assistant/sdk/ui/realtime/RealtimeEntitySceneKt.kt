/*
 * Builds the realtime assistant's animated scene: a central morphing entity whose shape, spin,
 * glow and offset follow connection status, voice level, sentiment and a small mini-game,
 * surrounded by spawners for food, voice echoes, sparkles, enemies, bullets and a boss. Nodes and
 * spawners are created once inside remember, and their behaviors read State objects through
 * lambdas, so they see current values when called instead of values captured at creation.
 * Transcript deltas are split into words. Shape keywords trigger a hand-write motion under a
 * cooldown, and other words are remembered so they can steer which food sprite appears. A dynamic
 * layer loaded from an optional SceneStage and a fixed system layer render together, with a retry
 * or score panel overlaid on connection error.
 */
package com.privomex.assistant.sdk.ui.realtime

import android.annotation.SuppressLint
import android.graphics.RuntimeShader
import android.os.Build
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import sound.SoundPlayer
import background.BackgroundAnimator
import background.darkBackgroundPalette
import background.entityShaderStyle
import background.fallbackEntityStyle
import background.lightBackgroundPalette
import background.shaderBackground
import behaviors.AimBehavior
import behaviors.ChaseBehavior
import behaviors.ConnectingBehavior
import behaviors.DriftBehavior
import behaviors.DropPhysics
import behaviors.EchoBehavior
import behaviors.FadeBehavior
import behaviors.GlowBehavior
import behaviors.HealthBehavior
import behaviors.LifetimeBehavior
import behaviors.MotionSequence
import behaviors.SentimentBehavior
import behaviors.SpeedBehavior
import behaviors.SpinBehavior
import behaviors.TapBehavior
import behaviors.VoiceReactiveBehavior
import app.brand.BrandGradientStops
import brand.defaultBrandGradient
import collision.Collider
import collision.ColliderShape
import com.privomex.assistant.sdk.clients.realtime.model.events.server.Sentiment
import com.privomex.assistant.sdk.realtime.uievents.ConnectionErrorEvent
import com.privomex.eldator.engine.CanvasSceneStageRenderer
import com.privomex.eldator.engine.Fill
import com.privomex.eldator.engine.LayerStage
import com.privomex.eldator.engine.LayerSwitcher
import com.privomex.eldator.engine.Scene
import com.privomex.eldator.engine.SceneLayer
import com.privomex.eldator.engine.SceneLoader
import com.privomex.eldator.engine.SceneStage
import com.privomex.eldator.engine.SpawnContext
import com.privomex.eldator.engine.SpriteSheet
import com.privomex.eldator.engine.Transition
import com.privomex.eldator.engine.model.AvatarShape
import com.privomex.eldator.engine.model.excludedWords
import com.privomex.eldator.engine.model.shapeKeywords
import com.privomex.eldator.engine.sound.rememberAndroidSoundPlaybackManager
import effects.BurstEmitter
import effects.Flash
import effects.SpawnGate
import effects.VoiceTrigger
import entity.BossBehavior
import entity.ConnectionStateBehavior
import entity.ContentEmitterBehavior
import entity.IdleWakeBehavior
import entity.MiniGameBehavior
import entity.MiniGameOffsetBehavior
import java.util.Locale
import kotlin.math.max
import kotlin.random.Random
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import nodes.MorphingShapeNode
import nodes.Node
import nodes.ShapeNode
import nodes.SpawnerNode
import nodes.SpriteNode
import nodes.Transform
import nodes.dpToPx
import resources.R
import sentiment.sentimentIntensity
import shaders.EntityShaderState
import shaders.rememberRealtimeBackgroundShader
import shaders.rememberShader
import spawning.FoodSpawnGate
import spawning.MiniGameSpawnGate
import sprites.rememberBulletSpriteSheet
import sprites.rememberFoodSpriteSheet
import app.theme3.JetThemeValues as AssistantTheme
import vm.VisualState

/**
 * Parameters given as plain values, such as the stroke colour and brand gradient, reach the
 * remembered nodes only through the animated colour states below. sceneStage is observed through
 * its id and timestamp, not by identity.
 */
@SuppressLint("UnusedBoxWithConstraintsScope", "DefaultLocale")
@Composable
internal fun RealtimeEntityScene(
    shapeState: ShapeStateHolder,
    realtimeSpeechAudioIntensity: MutableState<Float>,
    micSpeechAudioIntensity: MutableState<Float>,
    isDisplayingContent: State<Boolean>,
    uncomfortableSentimentStrokeColor: Color,
    sentiment: State<Sentiment>,
    brandGradient: BrandGradientStops = defaultBrandGradient(),
    sessionStatus: State<ConnectionState>,
    isIdleState: State<Boolean>,
    speedMultiplier: Animatable<Float, AnimationVector1D>,
    transcriptDeltaFlow: Flow<String>,
    sceneStage: SceneStage? = null,
    onEntityTap: () -> Unit,
    tallestCardTopFromCenter: MutableFloatState,
    onWake: () -> Unit,
    errorEvent: MutableState<ConnectionErrorEvent?>,
    entityState: State<VisualState>,
    onRetryConnection: () -> Unit,
    tapHandWriteAnimationMotion: (KClass<out AvatarShape>, Long) -> Unit = { _, _ -> },
) {
    // Captured by the remembered enemy, bullet and boss spawners to turn collider radii from dp
    // into pixels.
    val density = LocalDensity.current
    val foodSprites = rememberFoodSpriteSheet()
    // Only frame 0 of the bullet sheet is used, fetched once when shootTrigger is built.
    val bulletSprites = rememberBulletSpriteSheet()

    // Recently heard words that have a matching food sprite, weighted by how often they were heard
    val floatingEmojis = remember { mutableStateMapOf<String, EmojiMemory>() }

    // The effect below raises this spin to 60 only while the state is Working and the shape is
    // LoadingShape. The shape-change effect further down also resets it for any other shape.
    val angularSpeed = remember { SpinBehavior(0f, 0.6f, 12f) }
    // A looping sequence with a single Wait(140f) step, restarted on every shape change.
    val rotationMotion = remember {
        MotionSequence(mutableListOf(MotionSequence.Step.Wait(140f)), MotionSequence.PlayMode.LOOP, true)
    }
    // Keyed on both the shape and the visual state, so the fast spin starts or stops as soon as
    // either one changes.
    LaunchedEffect(shapeState.shape, entityState.value) {
        if (entityState.value is VisualState.Working && shapeState.shape is AvatarShape.LoadingShape) {
            angularSpeed.setSpeed(60f)
        } else {
            angularSpeed.reset(true)
        }
    }

    // Fed to the shader as morphAlpha. It goes to 1 when the shape becomes RadiantShape and back
    // to 0 otherwise.
    val avatarRunOutAlpha = remember { Animatable(0f) }
    // Holds the coroutine that raises avatarRunOutAlpha. That coroutine runs in audioScope rather
    // than in the effect, so the next shape change must cancel it explicitly.
    val shapePulseJob = remember { mutableStateOf<Job?>(null) }

    val noteSpawnEffect = remember {
        SentimentBehavior({ sentimentIntensity(sentiment.value) })
    }
    // Score shared by food taps, bullet hits and boss kills. It also scales enemy chase and bullet
    // speed and chooses between the retry and score panels.
    val hitCounter = remember { mutableIntStateOf(0) }
    // Written only through MiniGameBehavior's callback. It is read by the emitter, the offset
    // behavior, both mini-game spawn gates and shouldShowIdle.
    val miniGamePhase = remember { mutableStateOf(MiniGameType.NONE) }
    // Horizontal drag position, normalised to -1..1
    var bgCounter by remember { mutableFloatStateOf(0f) }
    // Attached to gallThrower and triggered from onEnemyHit.
    val bgPulse = remember { Flash() }
    val drift = remember {
        DriftBehavior(2f, anchorOffset = Offset(0f, 100f))
    }
    // On wake it plays the feeding sound and forwards to onWake. Idle state, session status and
    // content visibility are read live on each call.
    val dropZone = remember {
        IdleWakeBehavior(
            { isIdleState.value },
            { sessionStatus.value },
            { isDisplayingContent.value },
            { SoundPlayer.playFeeding() },
            onWake,
        )
    }
    // Content visibility, mini-game phase and the tallest card's distance from centre are read
    // live. The remaining lambdas return constants.
    val emitter = remember {
        ContentEmitterBehavior(
            { isDisplayingContent.value },
            { miniGamePhase.value },
            { tallestCardTopFromCenter.floatValue },
            { 120f },
            { 0.4f },
            { 1f },
            { 160f },
            { 0.8f },
        )
    }
    val burstEffect = remember {
        ConnectingBehavior({ sessionStatus.value == ConnectionState.CONNECTING })
    }

    // Each colour eases toward its new target over 500 ms. The shader receives the State itself,
    // so a theme or sentiment change cross-fades instead of jumping.
    val brandStrokeColor = animateColorAsState(
        targetValue = uncomfortableSentimentStrokeColor,
        animationSpec = tween(500, easing = FastOutSlowInEasing),
    )
    val brandColor1 = animateColorAsState(
        targetValue = brandGradient.top,
        animationSpec = tween(500, easing = FastOutSlowInEasing),
    )
    val brandColor2 = animateColorAsState(
        targetValue = brandGradient.mid,
        animationSpec = tween(500, easing = FastOutSlowInEasing),
    )
    val brandColor3 = animateColorAsState(
        targetValue = brandGradient.bottom,
        animationSpec = tween(500, easing = FastOutSlowInEasing),
    )

    // Tap pulse that onEntityTapped snaps to 1 and decays to 0 over 300 ms. For example, with mic
    // 0.2, realtime 0.5 and a fresh tap, the target is 1. As the pulse fades, the target settles
    // back to 0.5, and smoothSpeech follows linearly over 300 ms.
    val speechTarget = remember { Animatable(0f) }
    val smoothSpeech = animateFloatAsState(
        targetValue = max(
            max(micSpeechAudioIntensity.value, realtimeSpeechAudioIntensity.value),
            speechTarget.value,
        ),
        animationSpec = tween(300, easing = LinearEasing),
        label = "VoiceEnergySmooth",
    )

    // Built once from State references, so later changes in voice energy, colour or alpha reach
    // the shader without rebuilding this holder.
    val shaderPanel = remember {
        EntityShaderState(
            voiceEnergy = smoothSpeech,
            strokeColor = brandStrokeColor,
            startColor = brandColor1,
            middleColor = brandColor2,
            endColor = brandColor3,
            morphAlpha = avatarRunOutAlpha,
        )
    }
    // Tied to this composition and cancelled when it leaves. It runs the tap pulse, the
    // RadiantShape alpha animation and layer loading.
    val audioScope = rememberCoroutineScope()
    val soundsPlayer = rememberAndroidSoundPlaybackManager()
    // RuntimeShader exists only from API 33. Below that this is null and the entity falls back to
    // fallbackEntityStyle.
    val hasRuntimeShader: RuntimeShader? = if (Build.VERSION.SDK_INT >= 33) {
        rememberShader(" + 0.5")
    } else {
        null
    }
    // Same API 33 requirement. When this is null, sceneBackground falls back to a plain gradient
    // fill.
    val bgRealtime: RuntimeShader? = if (Build.VERSION.SDK_INT >= 33) {
        rememberRealtimeBackgroundShader()
    } else {
        null
    }
    // Passed to the shader background, and reset whenever the gradient fallback is chosen.
    val dollarCache = remember { BackgroundAnimator() }

    // The central entity, drawn at render order 100. Its behaviors share the remembered state
    // above. The trailing cast gives back a MorphingShapeNode, which the shape-change effect needs
    // for morphTo and which other spawners read for position.
    val animationTapNode = remember {
        MorphingShapeNode(AvatarShape.CircleShape(), rotateToFaceVelocity = true)
            .withStyle(
                if (hasRuntimeShader != null && Build.VERSION.SDK_INT >= 33) {
                    entityShaderStyle(hasRuntimeShader, shaderPanel)
                } else {
                    fallbackEntityStyle()
                }
            )
            .setRenderOrder(100)
            .setTransform(Transform(Offset.Zero, 1f))
            .behave(TapBehavior { onEntityTapped(audioScope, sessionStatus, onEntityTap, speechTarget) })
            .behave(angularSpeed)
            .behave(
                ConnectionStateBehavior(
                    { sessionStatus.value },
                    { isIdleState.value },
                    { speedMultiplier.value },
                    { sessionStatus.value == ConnectionState.CONNECTED },
                )
            )
            .behave(dropZone)
            .behave(emitter)
            .behave(noteSpawnEffect)
            .behave(
                MiniGameBehavior(
                    { sessionStatus.value },
                    { hitCounter.intValue },
                    shapeState,
                ) { miniGamePhase.value = it }
            )
            .behave(MiniGameOffsetBehavior({ miniGamePhase.value }, { bgCounter }, maxOffset = 160.dp))
            .behave(
                VoiceReactiveBehavior(
                    { max(micSpeechAudioIntensity.value, realtimeSpeechAudioIntensity.value) },
                    { sentimentIntensity(sentiment.value) },
                )
            )
            .behave(rotationMotion)
            .behave(GlowBehavior(isActive = { sessionStatus.value == ConnectionState.CONNECTED }))
            .behave(drift) as MorphingShapeNode
    }

    // Remembered so every spawned food shares one callback. A tap adds one to the score and
    // expires that food item.
    val onFoodTapped: (Node) -> Unit = remember { { food -> onCounterTick(hitCounter, food) } }
    val foodBonusFlash = remember { Flash() }
    // Last non-keyword word heard. An empty string means nothing is pending, and spawnFood clears
    // the word once it reads it.
    val pendingFoodWord = remember { mutableStateOf("") }
    // Words older than 120000 ms (two minutes) are dropped from the choice. Both gates pause
    // spawning, and the shape-change effect turns the spawner off when the shape has no control
    // points.
    val foodSpawner = remember {
        SpawnerNode({ spawnFood(pendingFoodWord, foodSprites, onFoodTapped, floatingEmojis, 120000L) }, 30)
            .setTransform(Transform(Offset.Zero, 1f))
            .behave(FoodSpawnGate({ isIdleState.value }, { sessionStatus.value }, { isDisplayingContent.value }))
            .behave(
                SpawnGate(
                    onSpawn = { SoundPlayer.playPop() },
                    isPaused = { shouldShowIdle(sessionStatus, miniGamePhase, isIdleState) },
                )
            )
            .behave(foodBonusFlash)
    }

    val isDarkTheme = isSystemInDarkTheme()
    val backgroundPalette = if (isDarkTheme) darkBackgroundPalette() else lightBackgroundPalette()
    // rememberUpdatedState lets the once-created shadowSpawner lambda see theme switches made
    // after it was built.
    val currentDarkTheme = rememberUpdatedState(isDarkTheme)
    // The VoiceTrigger fires from the rising realtime speech level, and each spawn copies the
    // entity's current shape and transform as a fading echo.
    val shadowSpawner = remember {
        SpawnerNode({ _ -> spawnShadow(shapeState, currentDarkTheme.value, animationTapNode) })
            .behave(
                VoiceTrigger(
                    { realtimeSpeechAudioIntensity.value },
                    { current, previous -> isVoiceAboveThreshold(current, previous) },
                )
            )
    }
    // Attached to fallingFoodSpawner and also captured by the enemy and boss colliders, which call
    // burstAt at the bullet's position on contact.
    val hitBurst = remember { BurstEmitter(3..4) { true } }
    val fallingFoodSpawner = remember {
        SpawnerNode({ buildAvatarImage(foodSprites) }, 16).behave(hitBurst)
    }
    // Fired at the entity's position when the shape becomes RadiantShape.
    val sparkleBurst = remember { BurstEmitter(3..4) { true } }
    val sparkleSpawner = remember {
        SpawnerNode({ spawnSparkle() }, 16).behave(sparkleBurst)
    }
    // Enemies spawn only in the FOOD_FIGHT phase. The gate's timing lambda draws a fresh value
    // from 1000 up to 2999 ms on each call.
    val enemyLayer = remember {
        SpawnerNode({ spawnEnemy(foodSprites, density, hitCounter, hitBurst) }, 12)
            .setTransform(Transform(Offset.Zero))
            .behave(
                MiniGameSpawnGate(
                    { miniGamePhase.value },
                    MiniGameType.FOOD_FIGHT,
                    { Random.nextLong(1000L, 3000L) },
                )
            )
    }
    // Bullets use the same FOOD_FIGHT gate with a fixed 900 ms value and aim along the entity's
    // current x position.
    val shootTrigger = remember {
        val bulletBitmap = bulletSprites.getFrame(0)
        SpawnerNode({ spawnBullet(bulletBitmap, density, animationTapNode, hitCounter, bgPulse) }, 12)
            .behave(MiniGameSpawnGate({ miniGamePhase.value }, MiniGameType.FOOD_FIGHT, { 900L }))
    }
    // Carries bgPulse, so every Flash trigger from onEnemyHit acts on this boss spawner.
    val gallThrower = remember {
        SpawnerNode({ spawnBoss(foodSprites, density, hitBurst, hitCounter) }).behave(bgPulse)
    }

    // Restarts on every shape change. Because animateTo(0f) suspends here, the food toggle and
    // motion restart run only after the 250 ms fade ends. If the shape changes again before then,
    // the whole effect is cancelled and rerun.
    LaunchedEffect(shapeState.shape) {
        animationTapNode.morphTo(shapeState.shape, false, 350f)
        if (shapeState.shape !is AvatarShape.LoadingShape) {
            // LoadingShape is left alone here, because the Working-state effect decides its spin.
            angularSpeed.reset(true)
        }
        shapePulseJob.value?.cancel()
        if (shapeState.shape is AvatarShape.RadiantShape) {
            sparkleBurst.burstAt(animationTapNode.transform.position)
            // Launched in audioScope so this effect's own cancellation doesn't stop it. The job is
            // kept so the next change can cancel it first.
            shapePulseJob.value = audioScope.launch {
                avatarRunOutAlpha.animateTo(1f)
            }
        } else {
            avatarRunOutAlpha.animateTo(0f, tween(250))
            shapePulseJob.value = null
        }
        // For example, a shape with an empty control point list stops food spawning until a shape
        // with points arrives.
        foodSpawner.setEnabled(shapeState.shape.controlPoints.isNotEmpty())
        rotationMotion.restart()
    }

    // Last time each shape was triggered by a spoken keyword
    val shapeCooldowns = remember { mutableStateMapOf<KClass<out AvatarShape>, Long>() }
    // Keys are lowercased with Locale.ROOT to match the transcript words, which are lowercased the
    // same way regardless of device locale.
    val shapeKeywordMap = remember { shapeKeywords().mapKeys { it.key.lowercase(Locale.ROOT) } }
    // Matches runs of Unicode letters, so digits and punctuation split words. For example, "don't"
    // becomes "don" and "t".
    val wordRegex = remember { Regex("\\p{L}+") }
    val excludedWordSet = remember { excludedWords().toSet() }

    // While content is displayed, whole deltas are ignored. Otherwise every word is checked in
    // order within one delta.
    LaunchedEffect(transcriptDeltaFlow) {
        transcriptDeltaFlow.collect { delta ->
            if (isDisplayingContent.value) return@collect
            for (match in wordRegex.findAll(delta)) {
                val word = match.value.lowercase(Locale.ROOT)
                if (word in excludedWordSet) continue
                val shapeClass = shapeKeywordMap[word]
                if (shapeClass != null) {
                    val now = System.currentTimeMillis()
                    val lastTriggered = shapeCooldowns[shapeClass]
                    if (lastTriggered == null || now - lastTriggered >= 5000L) {
                        shapeCooldowns[shapeClass] = now
                        tapHandWriteAnimationMotion(shapeClass, 5000L)
                        // Runs as a child coroutine so the 2× speed burst, eased back to 1 over
                        // 1000 ms, does not hold up collecting further deltas.
                        launch {
                            speedMultiplier.snapTo(2f)
                            speedMultiplier.animateTo(1f, tween(1000))
                        }
                    }
                } else {
                    recordWordHit(floatingEmojis, word)
                    // Each new non-keyword word overwrites the last, so only the final such word
                    // in a delta reaches the next food spawn.
                    pendingFoodWord.value = word
                    foodBonusFlash.trigger()
                }
            }
        }
    }

    // Recomputed when any key changes. The shader path reads palette colours and the entity
    // position through lambdas, while the fallback resets the animator and uses the theme
    // gradient.
    val backgroundGradient = AssistantTheme.gradients.aiContainerDefault
    val sceneBackground = remember(backgroundGradient, bgRealtime, animationTapNode, dollarCache, backgroundPalette) {
        if (bgRealtime != null && Build.VERSION.SDK_INT >= 33) {
            shaderBackground(
                bgRealtime,
                dollarCache,
                { backgroundPalette.primary },
                { backgroundPalette.secondary },
                { backgroundPalette.accent },
                { backgroundPalette.background },
                { animationTapNode.transform.position },
            )
        } else {
            dollarCache.reset()
            Fill.Gradient(backgroundGradient)
        }
    }

    // The background is set here only once, at creation. Later background changes go through
    // layerSwitcher in the effect keyed on sceneBackground.
    val systemLayer = remember {
        SceneLayer(
            listOf(
                shadowSpawner,
                animationTapNode,
                foodSpawner,
                enemyLayer,
                shootTrigger,
                fallingFoodSpawner,
                sparkleSpawner,
                gallThrower,
            )
        ).also { it.setBackground(sceneBackground) }
    }
    // Starts empty, and its content is swapped by layerSwitcher when a stage loads or unloads.
    val dynamicLayer = remember { SceneLayer(emptyList()) }
    val sceneLoader = remember { SceneLoader() }
    // Unloads any loaded stage when this composable leaves the composition.
    DisposableEffect(sceneLoader) {
        onDispose { sceneLoader.unload() }
    }
    // The dynamic stage sits at order 0 and the system stage at 100, so the entity's layer sits
    // above loaded stage content.
    val scene = remember {
        Scene(
            listOf(
                LayerStage("dynamic", dynamicLayer, 0, true),
                LayerStage("system", systemLayer, 100, true),
            )
        )
    }
    val layerSwitcher = remember { LayerSwitcher(dynamicLayer) }
    // Each loaded layer first gets the current sound player, then cross-fades in over 800 ms. The
    // listener is cleared on dispose so a later load can't reach a stale scope.
    DisposableEffect(sceneLoader, soundsPlayer) {
        sceneLoader.setListener { loadedLayer ->
            audioScope.launch {
                loadedLayer.attachSound(soundsPlayer)
                layerSwitcher.transitionTo(loadedLayer, 800)
            }
        }
        onDispose { sceneLoader.setListener(null) }
    }
    LaunchedEffect(sceneBackground) {
        layerSwitcher.setBackground(sceneBackground)
    }
    // Reattaches sound to both layers whenever the playback manager instance changes.
    LaunchedEffect(soundsPlayer) {
        systemLayer.attachSound(soundsPlayer)
        dynamicLayer.attachSound(soundsPlayer)
    }
    // Keying on the timestamp as well as the id means re-sending the same stage reloads it. A null
    // stage unloads and fades the dynamic layer out over 800 ms.
    LaunchedEffect(sceneStage?.id, sceneStage?.timestamp, soundsPlayer) {
        dynamicLayer.attachSound(soundsPlayer)
        if (sceneStage == null) {
            sceneLoader.unload()
            layerSwitcher.transitionTo(null, 800)
        } else {
            sceneLoader.load(sceneStage, Transition.CrossFade(800))
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // For example, on a 1000 px wide box, x = 0 gives -1, x = 500 gives 0 and x = 1000
                // gives 1. Drags past the edges are clamped.
                detectDragGestures { change, _ ->
                    bgCounter = (change.position.x / size.width * 2f - 1f).coerceIn(-1f, 1f)
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        CanvasSceneStageRenderer(Modifier.fillMaxSize(), scene, "system", soundPlaybackManager = soundsPlayer)
        // The retry panel shows on a connection error while the score is at most 10; the score
        // panel below shows above 10.
        if (sessionStatus.value == ConnectionState.CONNECTION_ERROR && !isDisplayingContent.value &&
            hitCounter.intValue <= 10
        ) {
            ErrorPanel(errorEvent, onRetryConnection)
        }
        if (sessionStatus.value == ConnectionState.CONNECTION_ERROR && !isDisplayingContent.value &&
            hitCounter.intValue > 10
        ) {
            ScorePanel(hitCounter)
        }
    }
}

/**
 * Weight and recency of one heard word. recordWordHit caps count at 10, pickFoodWord keeps it at
 * least 1, and lastSeenMillis drives both expiry and pruning.
 */
private class EmojiMemory(var count: Int, var lastSeenMillis: Long)

private fun onEntityTapped(
    audioScope: CoroutineScope,
    sessionStatus: State<ConnectionState>,
    onEntityTap: () -> Unit,
    speechTarget: Animatable<Float, AnimationVector1D>,
) {
    /**
     * The pulse runs in the composition scope, because this function is called from a
     * non-suspending tap callback.
     */
    audioScope.launch {
        speechTarget.snapTo(1f)
        speechTarget.animateTo(0f, tween(300))
    }
    if (sessionStatus.value == ConnectionState.CONNECTED) {
        onEntityTap()
    }
}

/**
 * Only the first LifetimeBehavior is expired. A node without one stays on screen, though the score
 * still rises.
 */
private fun onCounterTick(
    hitCounter: MutableIntState,
    food: Node,
) {
    SoundPlayer.playFeeding()
    hitCounter.intValue = hitCounter.intValue + 1
    food.behaviors.filterIsInstance<LifetimeBehavior>().firstOrNull()?.expire()
}

/**
 * Assumes the sheet has at least one frame, since Random.nextInt needs a positive bound.
 */
private fun spawnFood(
    pendingFoodWord: MutableState<String>,
    foodSprites: SpriteSheet,
    onFoodTapped: (Node) -> Unit,
    floatingEmojis: SnapshotStateMap<String, EmojiMemory>,
    maxWordAgeMillis: Long,
): Node {
    SoundPlayer.playPop()
    val pendingWord = pendingFoodWord.value
    // A pending word takes priority and is cleared as soon as it is read, even when no frame
    // matches it. Only without one does the weighted memory pick run, and a random frame is the
    // last resort.
    val bitmap = if (pendingWord.length > 0) {
        val namedFrame = foodSprites.getFrameByKey(pendingWord)
        pendingFoodWord.value = ""
        namedFrame ?: foodSprites.getFrame(Random.nextInt(foodSprites.getFrameCount()))
    } else {
        val pickedWord = pickFoodWord(floatingEmojis, maxWordAgeMillis)
        if (pickedWord != null) {
            foodSprites.getFrameByKey(pickedWord)
                ?: foodSprites.getFrame(Random.nextInt(foodSprites.getFrameCount()))
        } else {
            foodSprites.getFrame(Random.nextInt(foodSprites.getFrameCount()))
        }
    }
    return SpriteNode(bitmap)
        .setRenderOrder(150)
        .setTransform(Transform(Offset.Zero, 1f))
        .behave(DropPhysics(4000f, 2f, 400f, 120f, 0.5f))
        .behave(LifetimeBehavior())
        .behave(TapBehavior(onFoodTapped))
}

/**
 * Conditions are checked in order. CONNECTING always pauses, and CONNECTED never does, even when
 * idle. A connection error pauses only during BUBBLE_POP; otherwise it falls through to the idle
 * flag.
 */
private fun shouldShowIdle(
    sessionStatus: State<ConnectionState>,
    miniGamePhase: MutableState<MiniGameType>,
    isIdleState: State<Boolean>,
): Boolean = when {
    sessionStatus.value == ConnectionState.CONNECTING -> true
    sessionStatus.value == ConnectionState.CONNECTED -> false
    sessionStatus.value == ConnectionState.CONNECTION_ERROR &&
        miniGamePhase.value == MiniGameType.BUBBLE_POP -> true
    isIdleState.value -> true
    else -> false
}

/**
 * The transform is copied so the echo stays where the entity was at spawn time. Both colours share
 * the same alpha byte, so only the grey shade differs by theme.
 */
private fun spawnShadow(
    shapeState: ShapeStateHolder,
    isDarkTheme: Boolean,
    animationTapNode: MorphingShapeNode,
): Node =
    ShapeNode(shapeState.shape)
        .withFill(Fill.Solid(Color(if (isDarkTheme) 0x21111111 else 0x21AAAAAA)))
        .setTransform(animationTapNode.transform.copy())
        .behave(EchoBehavior())
        .setRenderOrder(50)

/**
 * Both conditions must hold. For example, 0.30 after 0.25 returns true, while 0.30 after 0.295
 * returns false because the rise is under 0.01.
 */
private fun isVoiceAboveThreshold(intensity: Float, lastIntensity: Float): Boolean =
    intensity > 0.01f && intensity - lastIntensity > 0.01f

/**
 * A random food frame drawn at 54 dp and render order 999 that fades out.
 */
private fun buildAvatarImage(foodSprites: SpriteSheet): Node {
    val bitmap = foodSprites.getFrame(Random.nextInt(foodSprites.getFrameCount()))
    return SpriteNode(bitmap, DpSize(54.dp, 54.dp))
        .setRenderOrder(999)
        .behave(FadeBehavior())
}

/**
 * nextInt's upper bound is exclusive, so the sparkle is 64 to 127 dp across, in translucent brand
 * colours.
 */
private fun spawnSparkle(): Node {
    val size = Random.nextInt(64, 128)
    return ShapeNode(AvatarShape.RadiantShape(), DpSize(size.dp, size.dp))
        .withFill(
            Fill.Gradient(
                Brush.sweepGradient(
                    listOf(
                        defaultBrandGradient().top.copy(alpha = 0.3f),
                        defaultBrandGradient().mid.copy(alpha = 0.3f),
                        defaultBrandGradient().bottom.copy(alpha = 0.3f),
                    )
                )
            )
        )
        .setRenderOrder(100)
        .behave(FadeBehavior(2000L, 1000f))
}

/**
 * Chase speed is the score times 10; for example, a score of 5 gives 50. The collider radius is
 * half the 64 dp sprite, and it reacts only to "bullet" contacts, bursting at the bullet and
 * expiring this enemy.
 */
private fun spawnEnemy(
    foodSprites: SpriteSheet,
    density: Density,
    hitCounter: MutableIntState,
    hitBurst: BurstEmitter,
): Node {
    val bitmap = foodSprites.getFrame(Random.nextInt(foodSprites.getFrameCount()))
    SoundPlayer.playFeeding()
    val lifetime = LifetimeBehavior()
    return SpriteNode(bitmap, DpSize(64.dp, 64.dp))
        .setRenderOrder(150)
        .behave(ChaseBehavior({ hitCounter.intValue * 10f }))
        .behave(lifetime)
        .behave(
            Collider(
                ColliderShape.Circle(dpToPx(32.dp, density)),
                "enemy",
                setOf("bullet"),
                { other ->
                    hitBurst.burstAt(other.transform.position)
                    lifetime.expire()
                },
            )
        )
}

/**
 * The collider radius is half the 24 dp sprite. The bullet reacts to both "enemy" and "boss" tags,
 * and its speed, like chase speed, is the score times 10.
 */
private fun spawnBullet(
    bitmap: ImageBitmap,
    density: Density,
    animationTapNode: MorphingShapeNode,
    hitCounter: MutableIntState,
    bgPulse: Flash,
): Node {
    SoundPlayer.playShot()
    val lifetime = LifetimeBehavior()
    return SpriteNode(bitmap, DpSize(24.dp, 24.dp))
        .setTransform(Transform(Offset.Zero, 1f))
        .setRenderOrder(90)
        .behave(lifetime)
        .behave(AimBehavior({ animationTapNode.transform.position.x }))
        .behave(SpeedBehavior { hitCounter.intValue * 10f })
        .behave(
            Collider(
                ColliderShape.Circle(dpToPx(12.dp, density)),
                "bullet",
                setOf("enemy", "boss"),
                { enemy -> onEnemyHit(hitCounter, bgPulse, lifetime, enemy) },
            )
        )
}

/**
 * Runs for every bullet contact, boss included. It scores one point and removes the bullet; the
 * enemy parameter is not used.
 */
@Suppress("UNUSED_PARAMETER")
private fun onEnemyHit(
    hitCounter: MutableIntState,
    bgPulse: Flash,
    lifetime: LifetimeBehavior,
    enemy: Node,
) {
    hitCounter.intValue = hitCounter.intValue + 1
    SoundPlayer.playPop()
    // Every 16th hit sends the boss flash
    if (hitCounter.intValue % 16 == 0) {
        bgPulse.trigger()
    }
    lifetime.expire()
}

/**
 * The collider radius is half the 140 dp sprite, and the boss reacts only to bullets.
 */
private fun spawnBoss(
    foodSprites: SpriteSheet,
    density: Density,
    hitBurst: BurstEmitter,
    hitCounter: MutableIntState,
): Node {
    val bitmap = foodSprites.getFrame(Random.nextInt(foodSprites.getFrameCount()))
    val health = HealthBehavior(3)
    return SpriteNode(bitmap, DpSize(140.dp, 140.dp))
        .setRenderOrder(999)
        .behave(health)
        .behave(BossBehavior())
        .behave(
            Collider(
                ColliderShape.Circle(dpToPx(70.dp, density)),
                "boss",
                setOf("bullet"),
                { other -> onBossHit(hitBurst, health, hitCounter, other) },
            )
        )
}

/**
 * Bursts at the bullet, then applies damage. Any hit that leaves health at or below zero adds a
 * 5-point bonus, on top of the bullet's own point.
 */
private fun onBossHit(
    hitBurst: BurstEmitter,
    health: HealthBehavior,
    hitCounter: MutableIntState,
    other: Node,
) {
    hitBurst.burstAt(other.transform.position)
    health.damage()
    if (health.health <= 0) {
        hitCounter.intValue = hitCounter.intValue + 5
    }
}

// Drops stale words, then picks one at random weighted by its hit count
private fun pickFoodWord(
    floatingEmojis: SnapshotStateMap<String, EmojiMemory>,
    maxAgeMillis: Long,
): String? {
    // Expired keys are collected first and removed afterwards, so the snapshot map is never
    // changed while it is being filtered.
    val now = System.currentTimeMillis()
    val expired = floatingEmojis.filter { now - it.value.lastSeenMillis > maxAgeMillis }
    for (key in expired.keys) {
        floatingEmojis.remove(key)
    }
    val candidates = floatingEmojis.entries.filter {
        now - it.value.lastSeenMillis <= maxAgeMillis && it.value.count > 0
    }
    if (candidates.isEmpty()) {
        return null
    }
    // For example, weights apple = 4 and pear = 2 give a total of 6. Rolls 0 to 3 pick apple, and
    // rolls 4 to 5 subtract 4 and pick pear.
    var roll = Random.nextInt(candidates.sumOf { it.value.count })
    for ((key, memory) in candidates) {
        if (roll < memory.count) {
            // A picked word loses one weight but never below 1, so only expiry removes it. Picking
            // also refreshes its age.
            memory.count = (memory.count - 1).coerceAtLeast(1)
            memory.lastSeenMillis = now
            return key
        }
        roll -= memory.count
    }
    // Reached only if the loop finds no match.
    return candidates.first().key
}

// Keeps at most the 12 most recently heard words once more than 16 are stored
private fun recordWordHit(
    floatingEmojis: SnapshotStateMap<String, EmojiMemory>,
    word: String,
) {
    // Each hearing adds 2 to the weight, capped at 10, so a new word starts at 2 and reaches the
    // cap after five hearings.
    val now = System.currentTimeMillis()
    val memory = floatingEmojis.getOrPut(word) { EmojiMemory(0, now) }
    memory.lastSeenMillis = now
    memory.count = (memory.count + 2).coerceAtMost(10)
    // For example, with 17 stored words the 5 oldest by lastSeenMillis are removed and 12 remain.
    if (floatingEmojis.size > 16) {
        floatingEmojis.entries
            .sortedByDescending { it.value.lastSeenMillis }
            .drop(12)
            .map { it.key }
            .forEach { floatingEmojis.remove(it) }
    }
}

@Composable
private fun BoxScope.ErrorPanel(
    errorEvent: MutableState<ConnectionErrorEvent?>,
    onRetryConnection: () -> Unit,
) {
    // Falls back to the generic error string when there is no event or its error has no message.
    val msg = errorEvent.value?.error?.message
        ?: stringResource(R.string.assistant_unhandled_error)
    // Anchored at the bottom centre and raised a further 64 dp.
    Box(
        Modifier
            .wrapContentSize()
            .align(Alignment.BottomCenter)
            .padding(AssistantTheme.spacings.medium)
            .offset(y = (-64).dp)
            .background(AssistantTheme.colors.surfaceSecondary)
    ) {
        Column(
            Modifier
                .align(Alignment.Center)
                .padding(AssistantTheme.spacings.contentPadding),
            verticalArrangement = Arrangement.spacedBy(AssistantTheme.spacings.itemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = msg,
                color = AssistantTheme.colors.bodyText,
                textAlign = TextAlign.Center,
                style = AssistantTheme.typography.bodyMedium,
            )
            Button(
                onClick = onRetryConnection,
                colors = ButtonDefaults.buttonColors(
                    containerColor = AssistantTheme.colors.buttonContainer,
                    contentColor = AssistantTheme.colors.buttonContent,
                ),
            ) {
                Text(text = stringResource(R.string.assistant_retry))
            }
        }
    }
}

@Composable
private fun BoxScope.ScorePanel(hitCountState: MutableIntState) {
    Box(
        Modifier
            .wrapContentSize()
            .align(Alignment.TopCenter)
            .padding(AssistantTheme.spacings.medium)
            .background(AssistantTheme.colors.surfaceSecondary)
    ) {
        // Zero-padded to five digits, so 42 shows as "00042". It uses the default locale, as the
        // DefaultLocale suppression on the scene allows.
        Text(
            text = String.format("%05d", hitCountState.intValue),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(AssistantTheme.spacings.contentPadding),
            color = AssistantTheme.colors.bodyText,
            textAlign = TextAlign.Center,
            style = AssistantTheme.typography.bodyMedium,
        )
    }
}
