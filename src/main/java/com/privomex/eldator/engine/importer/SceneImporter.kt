/*
 * Turns the JSON data of an unpacked scene package into engine objects: scene nodes, their
 * behaviors, signal inputs and sound playlists. extractPackage unzips a package stream into a
 * fresh temp directory and hands back the scene.json text with a cleanup callback. buildNode picks
 * a per-type builder by the node's type string, then applies shared properties and behaviors;
 * buildBehavior reads loosely typed parameters through the map accessors and attaches bindings
 * with applySignalBindings. An ImportContext passed through these calls supplies the sound, bitmap
 * and emitter-definition lookups and bitmap resolution. Missing or malformed values mostly fall
 * back to defaults or are dropped; package extraction is the part that throws.
 */
package com.privomex.eldator.engine.importer

import android.graphics.BitmapFactory
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.eldator.engine.EngineContext
import com.privomex.eldator.engine.Style
import com.privomex.eldator.engine.model.AvatarShape
import com.privomex.eldator.engine.model.ShapeDefinitionRegistry
import com.privomex.eldator.engine.sound.LoopMode
import com.privomex.eldator.engine.sound.PlaybackMode
import com.privomex.eldator.engine.sound.SoundPlaylist
import com.privomex.eldator.engine.sound.PlaylistEntry
import com.privomex.eldator.engine.sound.TrackType
import app.effects.AnchoredOffsetAnimation
import app.effects.EasedOffsetAnimation
import app.effects.FadeScaleBehavior
import app.effects.FollowBehavior
import app.effects.GrowEffect
import app.effects.InteractionParser
import app.effects.NodeBehavior
import app.effects.OpacityEffect
import app.effects.OrbitBehavior
import app.effects.OscillatingSpray
import app.effects.Particle
import app.effects.PhasedAnimation
import app.effects.RotationEffect
import app.effects.ScaleEffect
import app.effects.ScalingFadeEffect
import app.effects.SpinEffect
import app.effects.SpriteAnimation
import app.effects.SwirlParticle
import app.effects.TimedEmitterBehavior
import app.effects.TriggerController
import app.effects.ValueLabel
import app.effects.WanderMotion
import app.motion.model.Arrangement as Anchor
import app.motion.model.BoundedNode
import app.motion.model.HorizontalAlignment
import app.motion.model.TextFontWeight
import app.motion.model.GradientShapeNode
import app.motion.model.ImageParticle
import app.motion.model.MorphNode
import app.motion.model.NodeTransform
import app.motion.model.ParticleEmitter
import app.motion.model.ParticleEmitter.ShapeColorMode
import app.motion.model.SceneNode
import app.motion.model.SoundTrackNode
import app.motion.model.TextNode
import animation.emitter.RandomBurstEmitter
import eldator.signal.SignalBinding
import eldator.signal.SignalEnumMetadata
import eldator.signal.EldaTorSignalInput
import eldator.signal.SignalValue
import eldator.signal.SignalValueType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.UUID
import java.util.zip.ZipInputStream
import kotlin.math.absoluteValue

/**
 * Shared decoder for the morph-sequence payload: unknown keys are ignored so extra fields in a
 * payload do not make decoding fail.
 */
private val json = Json {
    ignoreUnknownKeys = true
    explicitNulls = false
}

/**
 * Adapts the zero-argument template factory to the emitter's engine-taking factory type; the
 * factory runs on every call, so each spawn gets a newly built node.
 */
private fun invokeNodeFactory(factory: () -> SceneNode, engine: EngineContext): SceneNode = factory()

/**
 * Builds the primary shape first, then optionally replaces the base shape at once and queues a
 * morph target, so the node animates from its base toward the target; the visual style goes on
 * last.
 */
private fun buildMorphingShapeNode(node: SceneNodeDto): MorphNode {
    val style = resolveShapeStyle(node, node.shapeKind, node.customShapeId)
    val morph = MorphNode(style)
    // Guarded so an absent base does not go through resolveShapeStyle, which would yield a circle
    // and overwrite the primary shape.
    if (node.baseShapeKind != null || node.baseCustomShapeId != null) {
        val base = resolveShapeStyle(node, node.baseShapeKind, node.baseCustomShapeId)
        morph.setBaseShape(base, immediate = true)
    }
    // A target is queued only when one is named; otherwise the node stays on its starting shape.
    if (node.morphTargetKind != null || node.morphTargetCustomShapeId != null) {
        val target = resolveShapeStyle(node, node.morphTargetKind, node.morphTargetCustomShapeId)
        morph.queueMorph(target)
    }
    buildVisualStyle(node.visualStyle)?.let { morph.withStyle(it) }
    return morph
}

/**
 * Resolves the sound's asset name in order: the asset registered under the sound's assetId, then
 * the sound's own assetName trimmed, then an empty string.
 */
private fun buildSoundNode(node: SceneNodeDto, context: ImportContext): SoundTrackNode {
	val sound = node.sound
	// A blank id is skipped, and an id missing from soundAssets gives a null asset, so the inline
	// name is used instead.
	val asset = sound?.assetId?.takeIf { it.isNotBlank() }?.let { context.soundAssets[it] }
	val resolvedName = asset?.assetName
		?: sound?.assetName?.takeIf { it.isNotBlank() }?.trim()
		?: ""

	// An unresolved name is replaced by a fixed non-empty path so the SoundTrackNode can still be
	// constructed.
	val assetPath = resolvedName.ifEmpty { "__missing_sound_asset__" }
	// Each scalar property falls back to the node's own constructor value when the DTO field is
	// null, via the self-referencing elvis; groupName, tag, callback and playlist are instead set
	// to null when absent.
	return SoundTrackNode(assetPath).apply {
		trackType = TrackType.fromString(sound?.trackType)
		loopMode = LoopMode.fromString(sound?.loopMode)
		autoStart = sound?.autoplay ?: autoStart
		gain = sound?.volume?.toFloat() ?: gain
		volume = sound?.pan?.toFloat() ?: volume
		speed = sound?.playbackRate?.toFloat() ?: speed
		pan = sound?.pitchSemitoneOffset?.toFloat() ?: pan
		delayMs = sound?.delayMs ?: delayMs
		delayJitterMs = sound?.delayJitterMs ?: delayJitterMs
		groupName = sound?.rmsBindingKey
		tag = sound?.group
		playInBackground = sound?.stopOnDespawn ?: playInBackground
		fadeOnStop = sound?.persistAcrossScenes ?: fadeOnStop
		// A waveform preview on the sound itself takes precedence over the one stored with the
		// asset.
		callback = sound?.waveformPreview?.toSoundWaveform() ?: asset?.waveformPreview?.toSoundWaveform()
		muted = sound?.muted ?: muted
		fadeMs = sound?.fadeOutMs ?: fadeMs
		// The playlist stays null when the sound has none or when none of its entries resolve to a
		// name.
		playlist = sound?.playlist?.let { buildSoundPlaylist(it, context) }
	}
}

/**
 * A non-morphing shape: same shape resolution as morph nodes, plus an optional style and a logical
 * size from the DTO.
 */
private fun buildStaticShapeNode(node: SceneNodeDto): GradientShapeNode {
    val style = resolveShapeStyle(node, node.shapeKind, node.customShapeId)
    val shapeNode = GradientShapeNode(style)
    buildVisualStyle(node.visualStyle)?.let { shapeNode.withStyle(it) }
    node.size?.let { shapeNode.logicalSize = it.toDpSize() }
    return shapeNode
}

/**
 * Gets a unique directory name by creating a unique temp file, deleting it and making a directory
 * at the same path; either step failing raises IllegalStateException, while createTempFile itself
 * may raise IOException.
 */
@Throws(IOException::class)
private fun createTempDirectory(prefix: String = "eldator_pkg"): File {
    val temp = File.createTempFile(prefix, "").apply {
        if (!delete()) throw IllegalStateException("Unable to delete temp file $absolutePath")
    }
    if (!temp.mkdirs()) throw IllegalStateException("Unable to create temp directory ${temp.absolutePath}")
    return temp
}

/**
 * Fills text defaults when fields are absent: a 320x160 dp box, white text, 28 sp, wrapping on, 4
 * sp line spacing and no letter spacing; a blank font name becomes null.
 */
private fun buildTextNode(node: SceneNodeDto): TextNode {
    val size = node.size?.toDpSize() ?: DpSize(320.dp, 160.dp)
    val color = node.textColor?.toColor() ?: Color.White
    val alignment = HorizontalAlignment.parse(node.textAlignment)
    val weight = TextFontWeight.parse(node.fontWeight)
    return TextNode(
        text = node.text ?: "",
        logicalSize = size,
        fontFamilyName = node.fontName?.takeIf { it.isNotBlank() },
        fontSizeSp = node.fontSize?.toFloat() ?: 28f,
        fontWeight = weight,
        textColor = color,
        horizontalAlignment = alignment,
        allowsWrap = node.textAllowsWrap ?: true,
        maxLines = node.textMaxLines,
        lineSpacingSp = (node.textLineSpacing ?: 4.0).toFloat(),
        letterSpacingSp = (node.textLetterSpacing ?: 0.0).toFloat()
    )
}

/**
 * Emitter template of last resort: a circle filled with a vertical gradient from white to a second
 * fixed color.
 */
private fun createFallbackNode(): SceneNode {
    val node = MorphNode(AvatarShape.CircleShape())
    node.withStyle(
        Style.BrushStyle(
            Brush.verticalGradient(colors = listOf(Color.White, Color(0xFFD6F0FF)))
        )
    )
    return node
}

/**
 * Gives a zero-like default for each value type. An enumeration takes its first case; with no
 * metadata or no cases it gets an empty case name under a placeholder "enum" metadata.
 */
private fun createDefaultSignalValue(type: SignalValueType, metadata: SignalEnumMetadata?): SignalValue =
    when (type) {
        SignalValueType.FLOAT -> SignalValue.FloatValue(0f)
        SignalValueType.INT -> SignalValue.IntValue(0)
        SignalValueType.BOOL -> SignalValue.BoolValue(false)
        SignalValueType.STRING -> SignalValue.StringValue("")
        SignalValueType.ENUMERATION -> {
            val meta = metadata ?: SignalEnumMetadata("enum", emptyList())
            SignalValue.EnumValue(meta.cases.firstOrNull() ?: "", meta)
        }
        SignalValueType.VECTOR2 -> SignalValue.Vector2Value(Offset.Zero)
        SignalValueType.COLOR -> SignalValue.ColorValue(Color.White)
        SignalValueType.GRADIENT -> SignalValue.GradientValue(listOf(Color.White))
        SignalValueType.EVENT -> SignalValue.EmptyValue
    }

/**
 * Returns null when the definition or its mode is missing, or when the mode string does not parse,
 * letting buildEmitterNode fall through to its own choice.
 */
private fun resolveEmitterBlendMode(context: ImportContext, id: String): ShapeColorMode? {
    val definition = context.emitterDefinitions[id] ?: return null
    val mode = definition.shapeColorMode ?: return null
    return ShapeColorMode.parse(mode)
}

/**
 * Yields an empty list when the definition or its palette is absent, so callers never have to
 * handle null.
 */
private fun resolveEmitterColors(context: ImportContext, id: String): List<Color> {
    val definition = context.emitterDefinitions[id] ?: return emptyList()
    return definition.shapeColorPalette?.map { it.toColor() } ?: emptyList()
}

/**
 * Compares canonical paths, which resolve ".." segments and symbolic links. The trailing separator
 * keeps a sibling such as "/tmp/pkg2/a" from matching base "/tmp/pkg". Any exception while
 * resolving paths counts as outside.
 */
private fun isWithinDirectory(baseDir: File, file: File): Boolean = runCatching {
    val basePath = File(baseDir, "").canonicalPath
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    file.canonicalPath.startsWith(prefix)
}.getOrDefault(false)

/**
 * Tries the name as a relative path first, then only its last "/"-separated segment for packages
 * whose files lie flat. For example, "images/a.png" tries base/images/a.png, then base/a.png.
 * Returns null for a blank name, a path outside baseDir, a missing file or an undecodable image.
 */
internal fun loadBitmapFile(baseDir: File, name: String): ImageBitmap? {
    val sanitized = name.trim()
    if (sanitized.isEmpty()) return null
    val candidate = File(baseDir, sanitized)
    if (isWithinDirectory(baseDir, candidate) && candidate.exists()) {
        return BitmapFactory.decodeFile(candidate.absolutePath)?.asImageBitmap()
    }
    val alt = File(baseDir, sanitized.substringAfterLast('/'))
    if (isWithinDirectory(baseDir, alt) && alt.exists()) {
        return BitmapFactory.decodeFile(alt.absolutePath)?.asImageBitmap()
    }
    return null
}

/**
 * Null for arrays, objects and non-numeric primitives; a quoted number such as "1.5" still parses
 * because doubleOrNull reads the primitive's content.
 */
internal fun JsonElement.jsonToDouble(): Double? = (this as? JsonPrimitive)?.doubleOrNull

/**
 * A blank path gives null without touching the file system, and any exception during decoding is
 * turned into null.
 */
internal fun decodeBitmapPath(path: String): ImageBitmap? {
    return runCatching {
        if (path.isBlank()) null else BitmapFactory.decodeFile(path)?.asImageBitmap()
    }.getOrElse { null }
}

/**
 * Uses the same two-step lookup as loadBitmapFile, but returns raw bytes. If the first candidate
 * exists but cannot be read, the result is null and the flat-name candidate is not tried.
 */
internal fun readFileBytes(baseDir: File, name: String): ByteArray? {
    val sanitized = name.trim()
    if (sanitized.isEmpty()) return null
    val candidate = File(baseDir, sanitized)
    if (isWithinDirectory(baseDir, candidate) && candidate.exists()) return runCatching { candidate.readBytes() }.getOrNull()
    val alt = File(baseDir, sanitized.substringAfterLast('/'))
    if (isWithinDirectory(baseDir, alt) && alt.exists()) return runCatching { alt.readBytes() }.getOrNull()
    return null
}

/**
 * Dispatches on the case-insensitive "kind" field and reads the payload from the key named after
 * that kind. A missing or mistyped payload gives null, which buildSignalInput replaces with the
 * type's default. Integers are parsed from text, so "3" works and "3.0" does not.
 */
private fun parseJsonSignalValue(dto: JsonObject, metadata: SignalEnumMetadata?): SignalValue? {
    val kind = dto["kind"]?.jsonPrimitive?.contentOrNull ?: return null
    return when (kind.lowercase(Locale.ROOT)) {
        "float" -> dto["float"]?.jsonPrimitive?.doubleOrNull?.let { SignalValue.FloatValue(it.toFloat()) }
        "int" -> dto["int"]?.jsonPrimitive?.contentOrNull?.toIntOrNull()?.let { SignalValue.IntValue(it) }
        "bool" -> dto["bool"]?.jsonPrimitive?.booleanOrNull?.let { SignalValue.BoolValue(it) }
        "string" -> dto["string"]?.jsonPrimitive?.contentOrNull?.let { SignalValue.StringValue(it) }
        "event" -> SignalValue.EmptyValue
        "color" -> {
            val colorObj = dto["color"]?.jsonObject
            val color = colorObj?.let(::parseColor)
            color?.let { SignalValue.ColorValue(it) }
        }
        "gradient" -> {
            // Entries that lack a red, green or blue component are dropped; if none remain the
            // whole value is null rather than an empty gradient.
            val array = dto["gradient"]?.jsonArray ?: return null
            val stops = array.mapNotNull { parseColor(it.jsonObject) }
            if (stops.isEmpty()) null else SignalValue.GradientValue(stops)
        }
        "vector" -> {
            val obj = dto["vector"]?.jsonObject ?: return null
            // A missing or non-numeric component becomes 0, so {"x": 5} yields (5, 0).
            val x = obj["x"]?.jsonPrimitive?.doubleOrNull?.toFloat() ?: 0f
            val y = obj["y"]?.jsonPrimitive?.doubleOrNull?.toFloat() ?: 0f
            SignalValue.Vector2Value(Offset(x, y))
        }
        "enumcase" -> {
            // The kind is matched in lowercase as "enumcase", but the case name is read from the
            // camel-case key "enumCase".
            val caseName = dto["enumCase"]?.jsonPrimitive?.contentOrNull ?: return null
            // Metadata comes from the signal input first, then from metadata embedded in the
            // value, then from an empty placeholder.
            val enumMetadata = metadata ?: dto["enumMetadata"]?.jsonObject?.let(::parseEnumMetadata)
                ?: SignalEnumMetadata("enum", emptyList())
            SignalValue.EnumValue(caseName, enumMetadata)
        }
        else -> null
    }
}

/**
 * Builds the definition's template with emitters disabled, so a template cannot itself spawn
 * emitters; returns null for unknown ids or unsupported template types.
 */
private fun resolveEmitterNode(context: ImportContext, id: String): SceneNode? {
    val dto = context.emitterDefinitions[id] ?: return null
    val node = buildNode(dto.template, context, allowEmitter = false)
    return node
}

/**
 * A registered custom id wins; a blank or unregistered id falls back to the shape kind string.
 */
private fun resolveShapeStyle(node: SceneNodeDto, kind: String?, customId: String?): AvatarShape {
    if (!customId.isNullOrBlank()) {
        ShapeDefinitionRegistry.getDefinition(customId)?.let { return it }
    }
    return resolveShapeKind(kind)
}

/**
 * A "custom:" prefix (any case) looks up the trimmed text after the first colon, so "Custom:
 * star1" looks up "star1"; other names are matched case-insensitively. A null kind, an unknown
 * name or an unregistered custom id all give a circle.
 */
internal fun resolveShapeKind(kind: String?): AvatarShape = when {
    kind == null -> AvatarShape.CircleShape()
    kind.startsWith("custom:", ignoreCase = true) -> {
        val remainder = kind.substringAfter(':').trim()
        if (remainder.isNotEmpty()) {
            ShapeDefinitionRegistry.getDefinition(remainder)?.let { return it }
        }
        AvatarShape.CircleShape()
    }
    else -> when (kind.lowercase(Locale.ROOT)) {
        "circle" -> AvatarShape.CircleShape()
        "squirclelarge" -> AvatarShape.RoundedBoxShape()
        "squirclesmall" -> AvatarShape.SquircleSmallShape()
        "roundedbox" -> AvatarShape.RoundedBoxShape()
        "smiley" -> AvatarShape.HappyShape()
        "sad" -> AvatarShape.SadShape()
        "jetbadge" -> AvatarShape.JetBadgeShape()
        "triangle" -> AvatarShape.TriangleShape()
        "heart" -> AvatarShape.HeartShape()
        "arrow" -> AvatarShape.ArrowShape()
        "kidstar" -> AvatarShape.KidStarShape()
        "cloud" -> AvatarShape.CloudShape()
        "radiant" -> AvatarShape.RadiantShape()
        "arcadebat" -> AvatarShape.ArcadeBatShape()
        "pixelblockplus" -> AvatarShape.PixelBlockPlusShape()
        "pixelblocki" -> AvatarShape.PixelBlockIShape()
        "pixelblockj" -> AvatarShape.PixelBlockJShape()
        "pixelblockl" -> AvatarShape.PixelBlockLShape()
        "pixelblocko" -> AvatarShape.PixelBlockOShape()
        "pixelblocks" -> AvatarShape.PixelBlockSShape()
        "pixelblockt" -> AvatarShape.PixelBlockTShape()
        "pixelblockz" -> AvatarShape.PixelBlockZShape()
        "loading" -> AvatarShape.LoadingShape()
        else -> AvatarShape.CircleShape()
    }
}

/**
 * Maps a behavior type string, matched exactly and case-sensitively, to a configured behavior.
 * Each branch reads parameters with defaults that are either literals or the new object's own
 * current values, clamps them into valid ranges, then attaches signal bindings. Unknown types give
 * null, and buildNode drops those.
 */
private fun buildBehavior(behavior: BehaviorDto): NodeBehavior? {
    val params = behavior.parameters
    when (behavior.type) {
        "FollowBehavior" -> {
            val target = params.getString("targetName", "")
            val offsetX = params.getFloat("offsetX", 0f)
            val offsetY = params.getFloat("offsetY", 0f)
            val followX = params.getBoolean("followX", true)
            val followY = params.getBoolean("followY", true)
            // These three are floored at zero; the offsets and the axis flags are taken as given.
            val responsiveness = params.getFloat("responsiveness", 8f).coerceAtLeast(0f)
            val maxSpeed = params.getFloat("maxSpeed", 600f).coerceAtLeast(0f)
            val snapThreshold = params.getFloat("snapThreshold", 4f).coerceAtLeast(0f)
            return FollowBehavior(
                targetName = target,
                offset = Offset(offsetX, offsetY),
                followX = followX,
                followY = followY,
                responsiveness = responsiveness,
                maxSpeed = maxSpeed,
                snapThreshold = snapThreshold,
            ).applySignalBindings(behavior)
        }
        "SpawnBehavior" -> {
            // Defaults come from the freshly built effect, so any parameter that is absent leaves
            // the effect's own value; opacities are clamped to 0..1 and times and scales to zero
            // or above.
            val spawn = ScalingFadeEffect()
            spawn.duration = params.getFloat("duration", spawn.duration).coerceAtLeast(0f)
            spawn.delay = params.getFloat("delay", spawn.delay).coerceAtLeast(0f)
            spawn.delayJitter = params.getFloat("delayJitter", spawn.delayJitter).coerceAtLeast(0f)
            spawn.startOpacity = params.getFloat("startOpacity", spawn.startOpacity).coerceIn(0f, 1f)
            spawn.endOpacity = params.getFloat("endOpacity", spawn.endOpacity).coerceIn(0f, 1f)
            spawn.startScale = params.getFloat("startScale", spawn.startScale).coerceAtLeast(0f)
            spawn.endScale = params.getFloat("endScale", spawn.endScale).coerceAtLeast(0f)
            val offsetX = params.getFloat("offsetX", spawn.startOffset.x)
            val offsetY = params.getFloat("offsetY", spawn.startOffset.y)
            spawn.startOffset = Offset(offsetX, offsetY)
            // The name is uppercased before the enum lookup, so "linear" is looked up as "LINEAR";
            // an unknown name makes valueOf throw, and the current easing is kept.
            spawn.easing = runCatching {
                ScalingFadeEffect.Easing.valueOf(params.getString("easing", spawn.easing.name).uppercase(Locale.ROOT))
            }.getOrDefault(spawn.easing)
            spawn.triggerOnSceneReady = params.getBoolean("triggerOnSceneReady", spawn.triggerOnSceneReady)
            spawn.retriggerOnVisibility = params.getBoolean("retriggerOnVisibility", spawn.retriggerOnVisibility)
            spawn.holdFinalState = params.getBoolean("holdFinalState", spawn.holdFinalState)
            spawn.autoTriggerDespawn = params.getBoolean("autoTriggerDespawn", spawn.autoTriggerDespawn)
            spawn.autoDespawnDelay = params.getFloat("autoDespawnDelay", spawn.autoDespawnDelay).coerceAtLeast(0f)
            spawn.autoDespawnJitter = params.getFloat("autoDespawnJitter", spawn.autoDespawnJitter).coerceAtLeast(0f)
            return spawn.applySignalBindings(behavior)
        }
        "DespawnBehavior" -> {
            // The despawn type is built as a TimedEmitterBehavior: it reads the same fade, scale
            // and easing parameters as spawn, plus an end offset and the emission settings.
            val despawn = TimedEmitterBehavior()
            despawn.duration = params.getFloat("duration", despawn.duration).coerceAtLeast(0f)
            despawn.delay = params.getFloat("delay", despawn.delay).coerceAtLeast(0f)
            despawn.delayJitter = params.getFloat("delayJitter", despawn.delayJitter).coerceAtLeast(0f)
            despawn.startOpacity = params.getFloat("startOpacity", despawn.startOpacity).coerceIn(0f, 1f)
            despawn.endOpacity = params.getFloat("endOpacity", despawn.endOpacity).coerceIn(0f, 1f)
            despawn.startScale = params.getFloat("startScale", despawn.startScale).coerceAtLeast(0f)
            despawn.endScale = params.getFloat("endScale", despawn.endScale).coerceAtLeast(0f)
            despawn.endOffset = Offset(
                params.getFloat("endOffsetX", despawn.endOffset.x),
                params.getFloat("endOffsetY", despawn.endOffset.y),
            )
            despawn.easing = runCatching {
                ScalingFadeEffect.Easing.valueOf(
                    params.getString("easing", despawn.easing.name).uppercase(Locale.ROOT)
                )
            }.getOrDefault(despawn.easing)
            despawn.holdFinalState = params.getBoolean("holdFinalState", despawn.holdFinalState)
            despawn.emitOnCompletion = params.getBoolean("emitOnCompletion", despawn.emitOnCompletion)
            // A negative count is raised to 0.
            despawn.emissionSpawnCount = params.getInt("emissionSpawnCount", despawn.emissionSpawnCount).coerceAtLeast(0)
            despawn.emissionSpread = Offset(
                params.getFloat("emissionSpreadX", despawn.emissionSpread.x),
                params.getFloat("emissionSpreadY", despawn.emissionSpread.y),
            )
            despawn.emissionInheritTransform =
                params.getBoolean("emissionInheritTransform", despawn.emissionInheritTransform)
            // The template id is replaced only by a non-blank trimmed value; otherwise the
            // behavior's own default stays.
            params["emissionTemplateID"]?.string?.trim()?.takeIf { it.isNotEmpty() }?.let {
                despawn.emissionTemplateId = it
            }
            return despawn.applySignalBindings(behavior)
        }
        "GeneralMotionBehavior", "RandomDriftBehavior" -> {
            val baseDirX = params.getFloat("dirX", 0f)
            val baseDirY = params.getFloat("dirY", -1f)
            val distanceMin = params.getFloat("distanceMin", 60f)
            val distanceMax = params.getFloat("distanceMax", 140f)
            val distanceMultiplier = params.getFloat("distanceMultiplier", 1f)
            val jitterX = params.getFloat("jitterX", 40f)
            val jitterY = params.getFloat("jitterY", 20f)
            val durationMin = params.getFloat("durationMin", 1.2f)
            val durationMax = params.getFloat("durationMax", 2.8f)
            val pauseMin = params.getFloat("pauseMin", 0.1f)
            val pauseMax = params.getFloat("pauseMax", 0.6f)
            // Floored at 0.1 so the easing curve always has a positive exponent.
            val easingPower = params.getFloat("easingPower", 2f).coerceAtLeast(0.1f)
            val modeName = params.getString("mode", "wander").lowercase(Locale.ROOT)

            val wander = WanderMotion().apply {
                baseDirection = Offset(baseDirX, baseDirY)
                // Bounds given in reverse are swapped: distanceMin 200 with distanceMax 100 gives
                // 100..200. The duration and pause ranges below follow the same rule.
                distanceRange = distanceMin.coerceAtMost(distanceMax)..distanceMin.coerceAtLeast(distanceMax)
                this.distanceMultiplier = distanceMultiplier.coerceAtLeast(0.01f)
                // Negative jitter is turned positive, so -40 and 40 give the same amplitude.
                jitterAmplitude = Offset(jitterX.absoluteValue, jitterY.absoluteValue)
                durationRange = durationMin.coerceAtMost(durationMax)..durationMin.coerceAtLeast(durationMax)
                pauseDurationRange = pauseMin.coerceAtMost(pauseMax)..pauseMin.coerceAtLeast(pauseMax)
                this.easingPower = easingPower

                // Three spellings are accepted for ping-pong; any other mode, including a
                // misspelled one, becomes WANDER.
                travelMode = when (modeName) {
                    "loop" -> WanderMotion.TravelMode.LOOP
                    "pingpong", "ping-pong", "ping_pong" -> WanderMotion.TravelMode.PING_PONG
                    else -> WanderMotion.TravelMode.WANDER
                }

                oscillationAmplitude = params.getFloat("oscillationAmplitude", oscillationAmplitude).coerceAtLeast(0f)
                oscillationFrequency = params.getFloat("oscillationFrequency", oscillationFrequency).coerceAtLeast(0f)
                alignToMotion = params.getBoolean("alignToMotion", alignToMotion)
                facingDirection = Offset(
                    params.getFloat("faceX", facingDirection.x),
                    params.getFloat("faceY", facingDirection.y),
                )
            }

            return wander.applySignalBindings(behavior)
        }
        "AlignmentBehavior" -> {
            // The trimmed name is compared case-insensitively with the enum constant names; no
            // match gives Center.
            val alignmentName = params.getString("alignment", "center").trim().lowercase(Locale.ROOT)
            val alignment = Anchor.values().firstOrNull { it.name.lowercase(Locale.ROOT) == alignmentName } ?: Anchor.Center
            val animation = AnchoredOffsetAnimation(alignment)
            // The offset is rewritten only if at least one of offsetX or offsetY is present; a
            // missing one keeps the animation's current component.
            val providesXml = params["offsetX"] != null
            val providesYml = params["offsetY"] != null
            if (providesXml || providesYml) {
                val ox = params.getFloat("offsetX", animation.value.x)
                val oy = params.getFloat("offsetY", animation.value.y)
                animation.value = Offset(ox, oy)
            }
            return animation.applySignalBindings(behavior)
        }
        "ScrollingBehavior" -> {
            // The scrolling type is built as an OscillatingSpray; the angle is taken as given,
            // while speed, spread and the oscillation values are floored at zero.
            val spray = OscillatingSpray()
            spray.angle = params.getFloat("angleDegrees", spray.angle)
            spray.speed = params.getFloat("speed", spray.speed).coerceAtLeast(0f)
            spray.spread = params.getFloat("spread", spray.spread).coerceAtLeast(0f)
            spray.oscillationAmplitude = params.getFloat("oscillationAmplitude", spray.oscillationAmplitude).coerceAtLeast(0f)
            spray.oscillationFrequency = params.getFloat("oscillationFrequency", spray.oscillationFrequency).coerceAtLeast(0f)
            spray.randomizePhase = params.getBoolean("randomizePhase", spray.randomizePhase)
            return spray.applySignalBindings(behavior)
        }
        "MorphSequenceBehavior" -> {
            // The payload is a JSON string nested inside the parameter. If decoding fails, the
            // animation is left with no phases.
            val payload = params["payload"]?.string
            val phased = PhasedAnimation()
            if (!payload.isNullOrBlank()) {
                runCatching {
                    json.decodeFromString(MorphSequenceBehaviorPayload.serializer(), payload)
                }.onSuccess { dto ->
                    dto.applyTo(phased)
                }.onFailure { error ->
                    error.message
                }
            }
            // A sequence that ends up with no phases, from a missing, blank or undecodable
            // payload, is replaced by PhasedAnimation.create().
            val finalized = if (phased.phases.isEmpty()) PhasedAnimation.create() else phased
            return finalized.applySignalBindings(behavior)
        }
        "SignalScaleBehavior" -> {
            // The floor keeps the base scale strictly positive; the multiplier is left unclamped
            // and may be negative.
            val baseScale = params.getFloat("baseScale", 1f).coerceAtLeast(0.0001f)
            val multiplier = params.getFloat("multiplier", 1f)
            val effect = ScaleEffect(baseScale, multiplier)
            return effect.applySignalBindings(behavior)
        }
        "SignalOpacityBehavior" -> {
            // Only the base opacity is clamped to 0..1; the multiplier applied on top of it is
            // taken as given.
            val baseOpacity = params.getFloat("baseOpacity", 1f).coerceIn(0f, 1f)
            val multiplier = params.getFloat("multiplier", 1f)
            val effect = OpacityEffect(baseOpacity, multiplier)
            return effect.applySignalBindings(behavior)
        }
        "SignalRotateBehavior" -> {
            val baseRotation = params.getFloat("baseRotation", 0f)
            val multiplier = params.getFloat("multiplier", 1f)
            val effect = RotationEffect(baseRotation, multiplier)
            return effect.applySignalBindings(behavior)
        }
        "SignalTextBehavior" -> {
            // Enum-valued options are matched case-insensitively by constant name, and an
            // unrecognized name keeps the label's current setting; the fraction-digit counts are
            // not clamped.
            val controller = ValueLabel().also { label ->
                label.template = params.getString("template", label.template)
                label.emptyText = params.getString("fallbackText", label.emptyText)

                val formatMode = params.getString("formatMode", label.format.name.lowercase(Locale.ROOT))
                ValueLabel.NumberFormat.values().firstOrNull { it.name.equals(formatMode, ignoreCase = true) }
                    ?.let { label.format = it }

                label.minDecimals = params.getInt("minFractionDigits", label.minDecimals)
                label.maxDecimals = params.getInt("maxFractionDigits", label.maxDecimals)
                label.percentScale = params.getFloat("percentScale", label.percentScale)

                label.trueText = params.getString("boolTrueText", label.trueText)
                label.falseText = params.getString("boolFalseText", label.falseText)

                val caseMode = params.getString("textTransform", label.caseMode.name.lowercase(Locale.ROOT))
                ValueLabel.CaseMode.values().firstOrNull { it.name.equals(caseMode, ignoreCase = true) }
                    ?.let { label.caseMode = it }
            }
            return controller.applySignalBindings(behavior)
        }
        "TriggerBehavior" -> {
            // A blank payload leaves the controller with no rules; otherwise the text is parsed by
            // InteractionParser.
            val payload = params.getString("triggerPayload", "").trim()
            val controller = TriggerController()
            if (payload.isNotEmpty()) {
                val rules = InteractionParser.parseRules(payload)
                controller.setTriggers(rules)
            }
            return controller.applySignalBindings(behavior)
        }
        "SceneTransitionBehavior" -> {
            // Duration is given in milliseconds, defaults to 350 and is floored at zero.
            val duration = params.getFloat("durationMs", 350f).coerceAtLeast(0f)
            val anim = EasedOffsetAnimation()
            anim.setDurationMillis(duration)
            return anim.applySignalBindings(behavior)
        }
        "SpinBehavior" -> {
            // Spin values are passed through unclamped, so a negative speed is kept as given.
            val spinSpeed = params.getFloat("spinSpeed", 0f)
            val damping = params.getFloat("damping", 0.4f)
            val snapLerpFactor = params.getFloat("snapLerpFactor", 8f)
            return SpinEffect(spinSpeed, damping, snapLerpFactor).applySignalBindings(behavior)
        }
        "FireworkBurstBehavior" -> {
            // The upper speed is raised to at least the lower: minSpeed 400 with maxSpeed 300
            // gives 400..400. Lifetime is floored at 0.01.
            val lifetime = params.getFloat("lifetime", 1.6f).coerceAtLeast(0.01f)
            val minSpeed = params.getFloat("minSpeed", 320f).coerceAtLeast(0f)
            val maxSpeed = params.getFloat("maxSpeed", 520f).coerceAtLeast(minSpeed)
            val gravity = params.getFloat("gravity", 900f)
            val drag = params.getFloat("drag", 0.35f).coerceAtLeast(0f)
            val endScale = params.getFloat("endScale", 0.15f)
            val fadeOut = params.getBoolean("fadeOut", true)
            val particle = Particle(lifetime, minSpeed, maxSpeed, gravity, drag, endScale, fadeOut)
            return particle.applySignalBindings(behavior)
        }
        "SparkFadeBehavior" -> {
            // An older millisecond key is converted to seconds (1500 becomes 1.5) and used only
            // when "lifetime" is absent.
            val legacyLifetimeMillis = params["lifetimeMillis"]?.double?.toFloat()?.let { it / 1000f }
            val lifetime = params.getFloat("lifetime", legacyLifetimeMillis ?: 0.6f).coerceAtLeast(0.01f)
            val startOpacity = params.getFloat("startOpacity", 1f).coerceIn(0f, 1f)
            val endOpacity = params.getFloat("endOpacity", 0f).coerceIn(0f, 1f)
            val startScale = params.getFloat("startScale", 1f).coerceAtLeast(0f)
            val endScale = params.getFloat("endScale", 0.6f).coerceAtLeast(0f)
            val holdOnCompletion = params.getBoolean("holdOnCompletion", false)

            return FadeScaleBehavior(
                lifetime = lifetime,
                startOpacity = startOpacity,
                endOpacity = endOpacity,
                startScale = startScale,
                endScale = endScale,
                holdOnCompletion = holdOnCompletion,
            ).applySignalBindings(behavior)
        }
        "FadeAndGrowBehavior" -> {
            // Lifetime is floored at 50 ms and then truncated to whole milliseconds, so 1600.7
            // becomes 1600.
            val lifetimeMillis = params.getFloat("lifetimeMillis", 1600f)
            val maxScale = params.getFloat("maxScale", 1.6f)
            val grow = GrowEffect(
                lifetimeMillis = lifetimeMillis.coerceAtLeast(50f).toLong(),
                maxScale = maxScale.coerceAtLeast(0.1f)
            )
            return grow.applySignalBindings(behavior)
        }
        "OrganicRiseBehavior" -> {
            val swirl = SwirlParticle()
            // Floored at 50 ms; rise speed below is not clamped, so a negative value is kept as
            // given.
            swirl.lifetimeMillis = params.getFloat("lifetimeMillis", swirl.lifetimeMillis).coerceAtLeast(50f)
            swirl.fadeSpeed = params.getFloat("fadeSpeed", swirl.fadeSpeed).coerceAtLeast(0f)
            swirl.riseSpeed = params.getFloat("riseSpeed", swirl.riseSpeed)
            swirl.baseSwirlRadius = params.getFloat("baseSwirlRadius", swirl.baseSwirlRadius).coerceAtLeast(0f)
            swirl.baseSwirlSpeed = params.getFloat("baseSwirlSpeed", swirl.baseSwirlSpeed).coerceAtLeast(0f)
            swirl.growDurationMillis = params.getFloat("growDurationMillis", swirl.growDurationMillis).coerceAtLeast(0f)
            // The range is read through the parameter's own range conversion, with the swirl's
            // current range as the fallback.
            swirl.initialLateralDriftRange = params.getFloatRange("lateralDriftRange", swirl.initialLateralDriftRange)
            return swirl.applySignalBindings(behavior)
        }
        "FrameAnimatorBehavior" -> {
            // The frame rate is kept positive and the start frame non-negative; frameIndices is
            // null when absent or holds no integers, and is passed to the animation as null.
            val fps = params.getFloat("framesPerSecond", 12f).coerceAtLeast(0.01f)
            val modeName = params.getString("playbackMode", "loop").lowercase(Locale.ROOT)
            val startFrame = params.getInt("startFrame", 0).coerceAtLeast(0)
            val paused = params.getBoolean("paused", false)
            val frames = params.getIntArray("frameIndices")
            // Three spellings are accepted for ping-pong; any other mode name plays as LOOP.
            val mode = when (modeName) {
                "once" -> SpriteAnimation.PlaybackMode.ONCE
                "pingpong", "ping-pong", "ping_pong" -> SpriteAnimation.PlaybackMode.PING_PONG
                else -> SpriteAnimation.PlaybackMode.LOOP
            }
            val animation = SpriteAnimation(
                framesPerSecond = fps,
                playbackMode = mode,
                frameSequence = frames,
                startFrame = startFrame,
                isPaused = paused,
            )
            return animation.applySignalBindings(behavior)
        }
        "SteamLikeEmissionBehavior" -> {
            // Reversed bounds are raised to the lower bound: burstCountLower 3 with
            // burstCountUpper 1 gives 3..3. The intra-burst range works the same way, and the base
            // interval is not clamped.
            val baseInterval = params.getFloat("baseBurstInterval", 1.6f)
            val countMin = params.getInt("burstCountLower", 1)
            val countMax = params.getInt("burstCountUpper", countMin)
            val intraMin = params.getFloat("intraBurstLower", 0.1f)
            val intraMax = params.getFloat("intraBurstUpper", 0.3f)
            val emitter = RandomBurstEmitter(
                baseBurstInterval = baseInterval,
                burstCountRange = IntRange(countMin, countMax.coerceAtLeast(countMin)),
                intraBurstIntervalRange = intraMin..intraMax.coerceAtLeast(intraMin),
            )
            return emitter.applySignalBindings(behavior)
        }
        "OrbiterBehavior" -> {
            val orbit = OrbitBehavior().apply {
                radiusX = params.getFloat("radiusX", radiusX).coerceAtLeast(0f)
                radiusY = params.getFloat("radiusY", radiusY).coerceAtLeast(0f)
                angularSpeedDegrees = params.getFloat("angularSpeed", angularSpeedDegrees)
                phaseOffsetDegrees = params.getFloat("phaseOffset", phaseOffsetDegrees)
                clockwise = params.getBoolean("clockwise", clockwise)
                centerOffset = Offset(
                    params.getFloat("centerOffsetX", centerOffset.x),
                    params.getFloat("centerOffsetY", centerOffset.y),
                )
                targetName = params.getString("targetName", targetName).trim()
                enableZFlip = params.getBoolean("enableZFlip", enableZFlip)
                // Each z-index override changes only when its key is present; the fallback passed
                // to asInt is the current override, or 0 when it is unset.
                params["frontZIndex"]?.let {
                    frontZIndexOverride = it.asInt(frontZIndexOverride ?: 0)
                }
                params["backZIndex"]?.let {
                    backZIndexOverride = it.asInt(backZIndexOverride ?: 0)
                }
                faceTangent = params.getBoolean("faceTangent", faceTangent)
            }
            return orbit.applySignalBindings(behavior)
        }
        else -> {
            behavior.type
        }
    }
    // Reached only by unrecognized types; every known branch returns earlier.
    return null
}

/**
 * Converts each binding DTO and drops those whose conversion returns null, keeping the DTO's
 * order. The behavior's bindings are replaced only when at least one binding converted; otherwise
 * any existing bindings stay. Returns the same instance so the builders can chain it.
 */
private fun NodeBehavior.applySignalBindings(dto: BehaviorDto): NodeBehavior {
    val bindings = LinkedHashMap<String, SignalBinding>()
    for ((key, binding) in dto.bindings.orEmpty()) {
        binding.toModel()?.let { bindings[key] = it }
    }
    if (bindings.isNotEmpty()) {
        this.bindings = bindings
    }
    return this
}

/**
 * Each accessor gives the fallback when the key is missing and also passes it to the parameter's
 * conversion for values that cannot be converted.
 */
private fun Map<String, BehaviorParameterDto>.getBoolean(key: String, fallback: Boolean): Boolean {
    return this[key]?.asBoolean(fallback) ?: fallback
}

private fun Map<String, BehaviorParameterDto>.getFloat(key: String, fallback: Float): Float {
    return this[key]?.asFloat(fallback) ?: fallback
}

private fun Map<String, BehaviorParameterDto>.getFloatRange(
    key: String,
    fallback: ClosedFloatingPointRange<Float>,
): ClosedFloatingPointRange<Float> {
    return this[key]?.getRange(fallback) ?: fallback
}

private fun Map<String, BehaviorParameterDto>.getInt(key: String, fallback: Int): Int {
    return this[key]?.asInt(fallback) ?: fallback
}

/**
 * Splits on commas, semicolons and spaces and skips tokens that are not integers: "0, 1;x 3" gives
 * [0, 1, 3]. A missing key, blank text or no valid integers all give null.
 */
private fun Map<String, BehaviorParameterDto>.getIntArray(key: String): IntArray? {
    val raw = this[key]?.stringOrDefault("") ?: return null
    if (raw.isBlank()) return null
    val values = raw.split(',', ';', ' ')
        .mapNotNull { token -> token.trim().takeIf { it.isNotEmpty() }?.toIntOrNull() }
    if (values.isEmpty()) return null
    return values.toIntArray()
}

private fun Map<String, BehaviorParameterDto>.getString(key: String, fallback: String): String {
    return this[key]?.stringOrDefault(fallback) ?: fallback
}

/**
 * Components are expected as 0..1 floats and are clamped, so red 1.4 becomes 1.0. Alpha defaults
 * to fully opaque, and a missing red, green or blue component gives null.
 */
private fun parseColor(dto: JsonObject): Color? {
    val red = dto["red"]?.jsonPrimitive?.doubleOrNull ?: return null
    val green = dto["green"]?.jsonPrimitive?.doubleOrNull ?: return null
    val blue = dto["blue"]?.jsonPrimitive?.doubleOrNull ?: return null
    val alpha = dto["alpha"]?.jsonPrimitive?.doubleOrNull ?: 1.0
    return Color(
        red = red.toFloat().coerceIn(0f, 1f),
        green = green.toFloat().coerceIn(0f, 1f),
        blue = blue.toFloat().coerceIn(0f, 1f),
        alpha = alpha.toFloat().coerceIn(0f, 1f),
    )
}

/**
 * An identifier is required; JSON null entries in the cases array are dropped, and a missing array
 * gives no cases.
 */
private fun parseEnumMetadata(meta: JsonObject): SignalEnumMetadata? {
    val identifier = meta["identifier"]?.jsonPrimitive?.contentOrNull ?: return null
    val cases = meta["cases"]?.jsonArray?.mapNotNull { it.jsonPrimitive.contentOrNull } ?: emptyList()
    return SignalEnumMetadata(identifier = identifier, cases = cases)
}

/**
 * The id must parse as a UUID after trimming, or the whole input is skipped. An unknown type
 * becomes FLOAT. The default comes from the JSON value when it parses, else from the type. The key
 * falls back to displayName, then to the UUID text; displayName falls back to the raw key, which
 * may be blank.
 */
private fun buildSignalInput(dto: SignalInputDto): EldaTorSignalInput? {
    val id = runCatching { UUID.fromString(dto.id.trim()) }.getOrNull() ?: return null
    val valueType = SignalValueType.fromIdentifier(dto.valueType) ?: SignalValueType.FLOAT
    val enumMetadata = dto.enumMetadata?.let(::buildEnumMetadata)
    val defaultValueJson = dto.defaultValue
    val defaultValue = (defaultValueJson?.let { parseJsonSignalValue(it, enumMetadata) })
        ?: createDefaultSignalValue(valueType, enumMetadata)
    val key = dto.key.ifBlank { dto.displayName.ifBlank { id.toString() } }
    val displayName = dto.displayName.ifBlank { dto.key }
    val presetIdentifier = dto.presetIdentifier
    return EldaTorSignalInput(
        id = id,
        key = key,
        displayName = displayName,
        valueType = valueType,
        defaultValue = defaultValue,
        enumMetadata = enumMetadata,
        presetIdentifier = presetIdentifier
    )
}

/**
 * A null list gives no inputs, and entries with an invalid id are left out.
 */
internal fun buildSignalInputs(dto: SignalsDto): List<EldaTorSignalInput> =
    dto.inputs.orEmpty().mapNotNull(::buildSignalInput)

/**
 * Case attributes are converted per case; when absent, the map is empty.
 */
private fun buildEnumMetadata(dto: SignalEnumMetadataDto): SignalEnumMetadata {
    return SignalEnumMetadata(
        identifier = dto.identifier,
        cases = dto.cases,
        caseAttributes = dto.caseAttributes?.mapValues { (_, payload) -> payload.toSignalAttributes() }.orEmpty(),
    )
}

/**
 * Accepts [x, y] arrays or {"x", "y"} objects; missing or non-numeric parts become 0, so [3] gives
 * (3, 0). Any other JSON value gives the origin.
 */
internal fun parsePoint(element: JsonElement): PointDto {
    return when (element) {
        is JsonArray -> {
            val x = element.getOrNull(0)?.jsonToDouble() ?: 0.0
            val y = element.getOrNull(1)?.jsonToDouble() ?: 0.0
            PointDto(x, y)
        }
        is JsonObject -> {
            val x = element["x"]?.jsonToDouble() ?: 0.0
            val y = element["y"]?.jsonToDouble() ?: 0.0
            PointDto(x, y)
        }
        else -> PointDto(0.0, 0.0)
    }
}

/**
 * Entries that do not resolve to a name are dropped, and a playlist with no entries gives null.
 * Gaps default to 0 ms and immediate-repeat prevention to off.
 */
private fun buildSoundPlaylist(dto: SoundPlaylistDto?, context: ImportContext): SoundPlaylist? {
    if (dto == null) return null
    val entries = dto.entries.orEmpty().mapNotNull { entry ->
        buildPlaylistEntry(entry, context)
    }
    if (entries.isEmpty()) return null
    return SoundPlaylist(
        entries = entries,
        mode = PlaybackMode.fromString(dto.mode),
        gapDelayMs = dto.gapDelayMs ?: 0.0,
        gapJitterMs = dto.gapJitterMs ?: 0.0,
        preventImmediateRepeat = dto.preventImmediateRepeat ?: false
    )
}

/**
 * The name from the asset registered under assetId wins; an absent id, or one missing from
 * soundAssets, falls back to the entry's own assetName. A blank result drops the entry.
 */
private fun buildPlaylistEntry(dto: SoundPlaylistEntryDto, context: ImportContext): PlaylistEntry? {
    val resolved = dto.assetId?.let { context.soundAssets[it]?.assetName } ?: dto.assetName
    val name = resolved?.trim().orEmpty()
    if (name.isEmpty()) return null
    return PlaylistEntry(assetName = name)
}

// ------------------------------------------------------------------------
// Node builders
// ------------------------------------------------------------------------

internal fun buildNode(node: SceneNodeDto, context: ImportContext, allowEmitter: Boolean = true): SceneNode? {
    // Dispatches on the exact type string; with allowEmitter false, as used for emitter templates,
    // an EmitterNode gives null, so templates never nest emitters.
    val builtNode: SceneNode? = when (node.type) {
        "BitmapNode" -> buildBitmapNode(node, context)
        "TextNode" -> buildTextNode(node)
        "StaticShapeNode" -> buildStaticShapeNode(node)
        "MorphingShapeNode" -> buildMorphingShapeNode(node)
        "SoundNode" -> buildSoundNode(node, context)
        "EmitterNode" -> if (allowEmitter) buildEmitterNode(node, context) else null
        else -> {
            node.type
            null
        }
    }

    // Unsupported types end here with null, and the caller drops the node.
    val resultNode = builtNode ?: return null
    resultNode.label = node.name
    // The display label comes from name, while name is set from the trimmed persistentKey; a blank
    // key gives null.
    resultNode.name = node.persistentKey?.trim()?.takeIf { it.isNotEmpty() }
    resultNode.timeline.opacity = (node.opacity ?: 1.0).toFloat().coerceIn(0f, 1f)
    resultNode.withIndex(node.zIndex ?: 0)
    resultNode.isVisible = node.visible ?: true
    // Rotation is reduced with Kotlin's sign-keeping remainder, so 450 gives 90 and -450 gives
    // -90. Scale is floored at zero and translation defaults to the origin.
    resultNode.setTransform(NodeTransform(
        translation = node.translation?.toOffset() ?: Offset.Zero,
        scale = (node.scale ?: 1.0).toFloat().coerceAtLeast(0f),
        rotation = ((node.rotation ?: 0.0) % 360.0).toFloat()
    ))

    // Size applies only to nodes that implement BoundedNode; for others it is ignored.
    node.size?.let { size ->
        (resultNode as? BoundedNode)?.logicalSize = size.toDpSize()
    }

    // Behaviors are added in DTO order; unknown types are dropped by buildBehavior.
    node.behaviors.orEmpty()
        .mapNotNull { buildBehavior(it) }
        .forEach { resultNode.addBehavior(it) }

    // Every morph node ends up with at least one PhasedAnimation. The default is built from the
    // current shape and added only after the imported behaviors, so an imported sequence is not
    // joined by a second one.
    if (resultNode is MorphNode){
        if(resultNode.behaviors.none { it is PhasedAnimation })
            resultNode.addBehavior(PhasedAnimation.create(resultNode.currentShape))
    }

    return resultNode
}

/**
 * The type is matched case-insensitively; a solid color needs its color, and a vertical gradient
 * needs at least two colors. Anything else gives null, and the builders then leave the node's
 * style unchanged.
 */
internal fun buildVisualStyle(dto: VisualStyleDto?): Style? {
    if (dto == null) return null
    val type = dto.type.lowercase(Locale.ROOT)
    return when (type) {
        "color" -> dto.color?.let { Style.ColorStyle(it.toColor()) }
        "verticalgradient" -> {
            val colors = dto.colors?.map { it.toColor() } ?: return null
            if (colors.size < 2) return null
            Style.BrushStyle(Brush.verticalGradient(colors))
        }
        else -> null
    }
}

/**
 * The template is not built here: the factory resolves it at each spawn. The color mode comes from
 * the node, then from the referenced definition, else FIXED. The palette is the node's if
 * non-empty, else the definition's, which may be empty. Mode and palette are chosen independently,
 * so a node's mode can pair with a definition's palette.
 */
private fun buildEmitterNode(node: SceneNodeDto, context: ImportContext): ParticleEmitter {
    val particle = node.emitterTemplate
    val spread = node.emitterSpawnSpread?.toOffset() ?: Offset.Zero
    val emittedId = node.emitterTemplateDefinitionId?.trim()?.takeIf { it.isNotEmpty() }
    // The closure keeps the DTO and context, so every spawn rebuilds the template from them.
    val factory: () -> SceneNode = { resolveEmitterFactory(emittedId, particle, context) }
    val definitionBlend = emittedId?.let { resolveEmitterBlendMode(context, it) }
    val definitionColors = emittedId?.let { resolveEmitterColors(context, it) } ?: emptyList()
    val nodePalette = node.emitterShapeColorPalette?.map { it.toColor() } ?: emptyList()
    val nodePaletteMode = ShapeColorMode.parse(node.emitterShapeColorMode)
    val blendMode = when {
        nodePaletteMode != null -> nodePaletteMode
        definitionBlend != null -> definitionBlend
        else -> ShapeColorMode.FIXED
    }
    val colors = when {
        nodePalette.isNotEmpty() -> nodePalette
        else -> definitionColors
    }
    // Up to 20 nodes by default, and recycling of the oldest node is off unless the DTO turns it
    // on.
    return ParticleEmitter(
        factory = { engine -> invokeNodeFactory(factory, engine) },
        maxNodes = node.emitterMaxNodes ?: 20,
        spawnSpread = spread,
        recycleOldest = node.emitterRecycleOldest ?: false,
        templateDefinitionId = emittedId,
        shapeColorMode = blendMode,
        shapeColorPalette = colors
    )
}

/**
 * Resolution order: the emitter definition by id, then the inline template, then the fallback
 * circle. An id missing from the context falls through to the inline template.
 */
private fun resolveEmitterFactory(key: String?, particle: SceneNodeDto?, context: ImportContext): SceneNode {
    return key?.let { resolveEmitterNode(context, it) }
        ?: particle?.let { buildNode(it, context, allowEmitter = false) }
        ?: createFallbackNode()
}

/**
 * Unzips every entry into a new temp directory and keeps the text of scene.json found at the
 * archive root, matched case-insensitively; a nested "a/scene.json" does not count, and a later
 * root copy replaces an earlier one. On any failure the directory is deleted and the error
 * rethrown. A package without scene.json is deleted and rejected with IllegalArgumentException.
 * The directory stays on disk until the caller runs the cleanup callback.
 */
@Throws(IOException::class)
internal fun extractPackage(stream: InputStream): PackageResources {
    val dir = createTempDirectory()
    // Ends with a separator so the prefix check cannot match a sibling directory whose name merely
    // starts with the same text.
    val basePath = dir.canonicalPath + File.separator
    var sceneJson: String? = null
    try {
    ZipInputStream(stream.buffered()).use { zip ->
        var entry = zip.nextEntry
        while (entry != null) {
            val name = entry.name
            val target = File(dir, name)
            // Entries that would resolve outside the extraction directory are skipped
            if (target.canonicalPath.startsWith(basePath)) {
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    // The zip stream reads only up to the end of the current entry, so the copy
                    // writes exactly that entry's bytes.
                    FileOutputStream(target).use { zip.copyTo(it) }
                    if (name.equals("scene.json", ignoreCase = true)) {
                        sceneJson = target.readText()
                    }
                }
            }
            zip.closeEntry()
            entry = zip.nextEntry
        }
    }
    } catch (e: Throwable) {
        dir.deleteRecursively()
        throw e
    }
    val content = sceneJson
    if (content == null) {
        dir.deleteRecursively()
        throw IllegalArgumentException("EldaTor package is missing scene.json")
    }
    return PackageResources(content, dir) { cleanupDirectory(dir) }
}

/**
 * Deletes the extracted package directory and everything under it.
 */
private fun cleanupDirectory(file: File) {
    file.deleteRecursively()
}

/**
 * The asset name comes from the bitmap asset registered under bitmapAssetId, then from the node's
 * own bitmapAssetName, then an empty string. An unresolved bitmap becomes a blank 64x64 image, so
 * a node is still produced.
 */
private fun buildBitmapNode(node: SceneNodeDto, context: ImportContext): ImageParticle {
    val asset = node.bitmapAssetId?.let { context.bitmapAssets[it] }
    val assetName = asset?.assetName
        ?.takeIf { it.isNotBlank() }
        ?: node.bitmapAssetName?.takeIf { it.isNotBlank() }
        ?: ""

    val bitmap = context.resolveBitmap(assetName)
        ?: ImageBitmap(64, 64)

    val imageNode = ImageParticle(
        bitmap = bitmap,
        size = node.size?.toDpSize()
    )

    // The asset key is set only for a real name, never for the empty fallback.
    if (assetName.isNotBlank()) {
        imageNode.assetKey = assetName
    }

    // The sprite layout comes from the registered asset first, then from the node's own sheet
    // data. The frame index defaults to 0, and the asset id comes from the asset, else from the
    // node.
    val descriptor = asset?.descriptor ?: node.spriteSheet?.toSpriteSheet()
    if (descriptor != null) {
        try {
            val sheet = descriptor.toSpriteSheet(bitmap)
            imageNode.bindSheet(
                sheet = sheet,
                frameIndex = node.bitmapFrameIndex ?: 0,
                assetId = asset?.id ?: node.bitmapAssetId
            )
        } catch (e: Throwable) {
            // A sprite sheet that cannot be attached leaves the plain bitmap in place
        }
    }

    return imageNode
}
