package app.motion.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import com.privomex.eldator.engine.EngineContext
import com.privomex.eldator.engine.Style
import java.util.Locale
import kotlin.random.Random

/**
 * A [SceneNode] that owns and manages a pool of particle children.
 *
 * Nodes are created via [factory] or passed in as templates, receive a
 * random spatial offset within [spawnSpread], and are removed when they are
 * recycled or cleared.
 *
 * The emitter enforces a hard cap via [maxNodes] and supports optional
 * recycling of the oldest particle via [recycleOldest].
 *
 * @param factory Creates a fresh particle node each time [spawnFromFactory]
 *                is called.
 * @param maxNodes Hard cap on coexisting children. Defaults to 20.
 * @param spawnSpread Per-axis random spatial offset range applied to each
 *                   spawned node. `x` and `y` define the half-range.
 * @param recycleOldest When `true`, spawning at capacity removes the oldest
 *                     child before adding the new one, maintaining a fixed
 *                     pool size.
 */
class ParticleEmitter(
    var factory: (EngineContext) -> SceneNode,
    var maxNodes: Int = 20,
    var spawnSpread: Offset = Offset.Zero,
    var recycleOldest: Boolean = false,
    var templateDefinitionId: String? = null,
    shapeColorMode: ShapeColorMode = ShapeColorMode.FIXED,
    shapeColorPalette: List<Color> = emptyList(),
) : SceneNode() {
    private val nodes = mutableListOf<SceneNode>()
    private var paletteIndex = 0
    private val overrideIndices = mutableMapOf<String, Int>()
    private val defaultOverrideKey = "__default_override__"

    /**
     * Color assignment mode for de novo emissions driven by calls to [spawn].
     * Shape-rendering children (MorphNode, GradientShapeNode) receive
     * Style.ColorStyle overrides; other node types are emitted unchanged.
     */
    var shapeColorMode: ShapeColorMode = shapeColorMode
        set(value) {
            // Only a real change restarts sequential cycling.
            if (field != value) {
                field = value
                resetPaletteIndex()
            }
        }

    /**
     * Palette used for de novo emission. Empty disables color management.
     */
    var shapeColorPalette: List<Color> = shapeColorPalette
        set(value) {
            // Any assignment restarts cycling, even an equal list.
            field = value
            resetPaletteIndex()
        }

    override fun update(dt: Float) {
        super.update(dt)
    }

    fun spawnFromFactory(): SceneNode? = spawn(factory(engine))

    fun spawnTemplate(
        template: SceneNode,
        override: ShapeColorOverride?,
    ): SceneNode? {
        // spawn advances the default cursor; with an override it is restored so that emission uses
        // no default step.
        val originalPaletteIndex = paletteIndex
        val node = spawn(template)
        if (override != null) {
            paletteIndex = originalPaletteIndex
        }
        // An empty override palette leaves the default color applied by spawn.
        if (node != null && override != null && override.palette.isNotEmpty()) {
            applyOverride(override, node)
        }
        return node
    }

    fun removeNode(node: SceneNode) {
        // Only nodes owned by this emitter are detached from the scene.
        if (nodes.remove(node)) {
            engine.scene().removeNode(node)
            node.parent = null
        }
    }

    fun clear() {
        // The cursor resets even with no children; per-key override cursors are kept.
        resetPaletteIndex()
        if (nodes.isEmpty()) return
        val scene = engine.scene()
        nodes.forEach { node ->
            scene.removeNode(node)
            node.parent = null
        }
        nodes.clear()
    }

    private fun spawn(node: SceneNode): SceneNode? {
        // At capacity, either nothing spawns or the oldest (first added) child is removed first.
        if (nodes.size >= maxNodes) {
            if (!recycleOldest) {
                return null
            }
            nodes.firstOrNull()?.let { removeNode(it) }
        }
        // Checked after recycling, so a hidden emitter at capacity with recycleOldest still loses
        // its oldest node and returns null.
        if (!isVisible) return null
        node.parent = this
        node.index = index
        // Color and offset are set before the node enters the scene.
        applyDefaultColor(node)
        applyRandomOffset(node)
        engine.scene().addNode(node)
        nodes.add(node)
        return node
    }

    private fun applyOverride(
        colorOverride: ShapeColorOverride,
        node: SceneNode,
    ) {
        if (colorOverride.palette.isEmpty()) return
        val key = colorOverride.key ?: defaultOverrideKey
        val color =
            when (colorOverride.mode) {
                ShapeColorMode.FIXED -> colorOverride.palette.firstOrNull()
                ShapeColorMode.RANDOM -> colorOverride.palette.random(Random)
                ShapeColorMode.SEQUENTIAL -> {
                    // Each override key keeps its own cursor, e.g. with 3 colors and cursor 2 it
                    // returns palette[2] and wraps to 0.
                    val index = overrideIndices[key] ?: 0
                    val result = colorOverride.palette[index % colorOverride.palette.size]
                    overrideIndices[key] = (index + 1) % maxOf(colorOverride.palette.size, 1)
                    result
                }
            } ?: return

        when (node) {
            is MorphNode -> node.withStyle(Style.ColorStyle(color))
            is GradientShapeNode -> node.withStyle(Style.ColorStyle(color))
            else -> Unit
        }
    }

    private fun applyDefaultColor(node: SceneNode) {
        val color = nextColor() ?: return
        when (node) {
            is MorphNode -> node.withStyle(Style.ColorStyle(color))
            is GradientShapeNode -> node.withStyle(Style.ColorStyle(color))
            else -> Unit
        }
    }

    private fun applyRandomOffset(node: SceneNode) {
        if (spawnSpread.x == 0f && spawnSpread.y == 0f) return
        // Uniform in [-x, x): spread.x 10 gives dx from -10 up to just under 10.
        val dx = Random.nextFloat() * 2f * spawnSpread.x - spawnSpread.x
        val dy = Random.nextFloat() * 2f * spawnSpread.y - spawnSpread.y
        val translated = NodeTransform(translation = Offset(dx, dy))
        // The offset is combined with the existing transform rather than replacing it.
        node.setTransform(node.localTransform.combine(translated))
    }

    private fun nextColor(): Color? {
        if (shapeColorPalette.isEmpty()) return null
        return when (shapeColorMode) {
            ShapeColorMode.FIXED -> shapeColorPalette.first()
            ShapeColorMode.RANDOM -> shapeColorPalette.random(Random)
            // With 3 colors successive calls yield indices 0, 1, 2, 0.
            ShapeColorMode.SEQUENTIAL -> {
                val index = paletteIndex % shapeColorPalette.size
                paletteIndex = (paletteIndex + 1) % shapeColorPalette.size
                shapeColorPalette[index]
            }
        }
    }

    private fun resetPaletteIndex() {
        paletteIndex = 0
    }

    enum class ShapeColorMode {
        FIXED,
        SEQUENTIAL,
        RANDOM,
        ;

        fun toRaw(): String = name.lowercase(Locale.ROOT)

        companion object {
            // Blank or unknown text gives null; matching trims and ignores case, so " Random "
            // parses and toRaw round-trips.
            fun parse(raw: String?): ShapeColorMode? {
                if (raw.isNullOrBlank()) return null
                return entries.firstOrNull { it.name.equals(raw.trim(), ignoreCase = true) }
            }
        }
    }

    /**
     * Describes an emission-time color override applied to a generated node.
     *
     * @property key Identity used for SEQUENTIAL cycling and override indexing.
     *               Defaults to a shared key when null.
     * @property mode How the palette should be traversed for this emission.
     * @property palette Colors available for the override; empty disables the
     *                   override.
     */
    data class ShapeColorOverride(
        val key: String?,
        val mode: ShapeColorMode,
        val palette: List<Color>,
    )
}
