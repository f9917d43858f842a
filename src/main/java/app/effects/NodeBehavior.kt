/*
 * Base class for behaviors attached to a scene node. Subclasses override the empty lifecycle hooks
 * and getTransform. readFloat and readParam look up a binding by parameter key, resolve its signal
 * through the scene graph, and return null when no binding exists.
 */
package app.effects

import app.motion.model.NodeAlpha
import app.motion.model.NodeTransform
import app.motion.model.SceneNode
import com.privomex.eldator.engine.SceneGraph
import eldator.signal.SignalBinding
import eldator.signal.SignalValue

abstract class NodeBehavior {
    /**
     * Must be assigned before any member reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var node: SceneNode
    var bindings: MutableMap<String, SignalBinding> = mutableMapOf()

    protected fun readFloat(parameterKey: String, scene: SceneGraph): Float? {
        val b = bindings[parameterKey] ?: return null
        return b.evaluate(scene.resolveSignal(b.signalId))
    }

    protected fun readParam(parameterKey: String, scene: SceneGraph): SignalValue? {
        val b = bindings[parameterKey] ?: return null
        return scene.resolveSignal(b.signalId)
    }

    protected fun getNodeTransform(): NodeAlpha = node.timeline
    open fun onCreate() {}

    open fun onStart() {}

    open fun onUpdate(dt: Float) {}

    open fun onStop() {}

    open fun getTransform(): NodeTransform = NodeTransform()
}
