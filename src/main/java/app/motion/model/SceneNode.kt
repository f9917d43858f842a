/*
 * Base of a node tree in which each node keeps a local transform, a list of behaviors and an alpha
 * timeline, and caches a world transform that is rebuilt lazily. Setting the transform, adding a
 * behavior, attaching or updating sets a dirty flag. The next read then folds the behavior
 * transforms into the local one and combines the result with the parent's world transform. Each
 * frame, update ticks the behaviors, then the subclass hook, then refreshes the cache once.
 */
package app.motion.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import app.effects.NodeBehavior
import com.privomex.eldator.engine.EngineContext
import com.privomex.eldator.engine.SceneGraph
import identity.InstanceId

sealed class SceneNode {
    var renderer: SceneGraph? = null
    var name: String? = null
    var parent: SceneNode? = null
    /**
     * A re-sort is requested only when the value actually changes, and only if a renderer is set.
     */
    var index: Int = 0
        set(value) {
            if (field != value) {
                field = value
                renderer?.markSortDirty()
            }
        }
    var isAttached: Boolean = false
        private set
    var localTransform: NodeTransform = NodeTransform()
        private set
    val timeline: NodeAlpha = NodeAlpha()
    private var worldTransform: NodeTransform = NodeTransform()
    private var transformDirty = true
    var isVisible: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                renderer?.markSortDirty()
            }
        }
    val orderIndex: Int get() = index
    private val instanceId: InstanceId = InstanceId.generate()
    lateinit var engine: EngineContext
    var label: String = ""
    val behaviors: MutableList<NodeBehavior> = mutableListOf()

    fun getWorldTransform(): NodeTransform {
        if (transformDirty) {
            updateWorldTransform()
        }
        return worldTransform
    }
    /**
     * Folds each behavior's transform in list order: translations add, scales multiply, rotations
     * add. Local (10,0) at scale 2 with one behavior giving (5,0) at scale 1.5 yields (15,0) at
     * scale 3.
     */
    private fun computeWorldTransform(): NodeTransform {
        var t = NodeTransform(localTransform.translation, localTransform.scale, localTransform.rotation)
        behaviors.forEach { behavior ->
            val behaviorT = behavior.getTransform()
            t = NodeTransform(t.translation + behaviorT.translation, t.scale * behaviorT.scale, t.rotation + behaviorT.rotation)
        }
        return t
    }

    private fun updateWorldTransform() {
        val local = computeWorldTransform()
        // A root keeps its own result; a child is combined onto its parent's world transform, so a
        // parent at (100,0) scale 2 and a child at (15,0) scale 3 give (115,0) scale 6.
        worldTransform = parent?.getWorldTransform()?.combine(local) ?: local
        transformDirty = false
    }

    fun setTransform(transform: NodeTransform): SceneNode {
        localTransform = transform
        invalidate()
        return this
    }


    /**
     * The transform is marked dirty before the behaviors tick, so the closing refreshTransform
     * recomputes it every frame even if no behavior calls invalidate.
     */
    open fun update(dt: Float) {
        timeline.resetFade()
        markDirty()
        behaviors.forEach { it.onUpdate(dt) }
        onUpdate(dt)
        refreshTransform() // Update once at the end with all behavior changes
    }
    
    open fun onUpdate(dt: Float) {
    }


    protected val density: Density
        get() = if (::engine.isInitialized) engine.density else Density(1f)

    fun withIndex(index: Int): SceneNode {
        this.index = index
        return this
    }

    fun addBehavior(behavior: NodeBehavior) {
        behavior.node = this
        behaviors.add(behavior)
        invalidate()
        if (isAttached) {
            behavior.onStart()
        }
    }

    fun withBehavior(behavior: NodeBehavior): SceneNode {
        addBehavior(behavior)
        return this
    }


    open fun hitTest(click: Offset, canvasCenter: Offset): Boolean = false

    /**
     * Updates the world transform cache if it's dirty.
     */
    fun refreshTransform() {
        if (transformDirty) {
            updateWorldTransform()
        }
    }

    fun markDirty() {
        transformDirty = true
    }

    fun invalidate() {
        transformDirty = true
    }

    /**
     * Multiplies the clamped effectiveAlpha of this node and each ancestor: 0.5 here and 0.8 on
     * the parent give 0.4, and any value above 1 counts as 1.
     */
    val cumulativeProgress: Float
        get() {
            var result = this.timeline.effectiveAlpha.coerceIn(0f, 1f)
            var current: SceneNode? = this.parent

            while (current != null) {
                result *= current.timeline.effectiveAlpha.coerceIn(0f, 1f)
                current = current.parent
            }

            return result.coerceIn(0f, 1f)
        }
        
    open fun onAttach() {
        isAttached = true
        invalidate()
    }
    

    open fun onDetach() {
        isAttached = false
    }
    
    open fun disposeBehaviors() {
        behaviors.forEach { it.onCreate() }
    }

}
