/*
 * Routes a WeldeTorProgress to the matching callback in Actions and returns that callback's
 * result, or null when no case matches.
 */
package menu.header.actions

import app.weldetor.model.WeldeTorProgress
import function.Lambda1

class WeldeTorActionDispatcher {

    fun <T> dispatch(
        weldeTor: WeldeTorProgress,
        actions: Actions<T>
    ): T? {
        return when {
            weldeTor is WeldeTorProgress.Reward -> actions.rewardAction.invoke(weldeTor)
            weldeTor is WeldeTorProgress.RewardAndInProgress -> actions.rewardAndInProgressAction.invoke(weldeTor)
            // InProgress splits on stampCount: exactly 5 goes to the filled action, below 5 to
            // inProgressAction, and 6 or more falls through to null.
            weldeTor is WeldeTorProgress.InProgress && weldeTor.progress.stampCount == 5 -> actions.weldeTorFilledAction.invoke(weldeTor)
            weldeTor is WeldeTorProgress.InProgress && weldeTor.progress.stampCount < 5 -> actions.inProgressAction.invoke(weldeTor)
            weldeTor is WeldeTorProgress.GeneralInfo -> actions.generalInfoAction.invoke(weldeTor)
            else -> null
        }
    }

    /**
     * Holds one callback per case, each producing the same result type T.
     */
    data class Actions<T>(
        val rewardAndInProgressAction: Lambda1<WeldeTorProgress.RewardAndInProgress, T>,
        val rewardAction: Lambda1<WeldeTorProgress.Reward, T>,
        val weldeTorFilledAction: Lambda1<WeldeTorProgress.InProgress, T>,
        val inProgressAction: Lambda1<WeldeTorProgress.InProgress, T>,
        val generalInfoAction: Lambda1<WeldeTorProgress.GeneralInfo, T>
    )
}
