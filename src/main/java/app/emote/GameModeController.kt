package app.emote

import app.effects.NodeBehavior
import com.privomex.assistant.sdk.ui.realtime.ConnectionState
import com.privomex.assistant.sdk.ui.realtime.MiniGameType
import com.privomex.assistant.sdk.ui.realtime.ShapeStateHolder
import com.privomex.eldator.engine.model.AvatarShape

/**
 * Mode transition authority for the mini games.
 *
 * Contract:
 * - Reads local session/state through providers.
 * - Enters a game only while the session reports CONNECTION_ERROR.
 * - Promotes to FOOD_FIGHT only after score threshold is reached.
 * - Applies bubble shape overrides only on mode transitions.
 */
internal class GameModeController(
    private val sessionStatus: () -> ConnectionState,
    private val score: () -> Int,
    private val shapeSelector: ShapeStateHolder,
    private val onModeChanged: (MiniGameType) -> Unit
) : NodeBehavior() {

    /**
     * Starts at NONE, so no callback or shape change happens until the first frame that differs.
     */
    private var mode: MiniGameType = MiniGameType.NONE

    private val foodFightScore: Int = 24

    override fun onUpdate(dt: Float) {
        val status = sessionStatus()
        val s = score()
        // A game is entered only on CONNECTION_ERROR. A score at or above 24 picks FOOD_FIGHT, and
        // dropping below returns to BUBBLE_POP.
        val next = when {
            status != ConnectionState.CONNECTION_ERROR -> MiniGameType.NONE
            s >= foodFightScore -> MiniGameType.FOOD_FIGHT
            else -> MiniGameType.BUBBLE_POP
        }
        // The callback and shape override run only on a change, not every frame.
        if (next != mode) {
            mode = next
            // Listeners are notified before the shape override is applied.
            onModeChanged(next)

            when (next) {
                MiniGameType.FOOD_FIGHT -> {
                    shapeSelector.setOverrideShapeByType(AvatarShape.ArcadeBatShape::class)
                }
                MiniGameType.BUBBLE_POP -> {
                    shapeSelector.setOverrideShapeByType(AvatarShape.RoundedBoxShape::class)
                }
                else -> {
                    shapeSelector.clearOverrideShape()
                }
            }
        }
    }
}
