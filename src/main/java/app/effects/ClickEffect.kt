/*
 * Invokes the supplied action with the node when onCreate runs.
 */
package app.effects

import app.motion.model.SceneNode

class ClickEffect(
    private val onClickAction: (SceneNode) -> Unit,
) : NodeBehavior() {
    override fun onCreate() {
        onClickAction(node)
    }
}
