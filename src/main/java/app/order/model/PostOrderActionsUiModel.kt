/*
 * Wraps a list of post-order actions, each primary with an optional icon or secondary without one.
 */
package app.order.model

import android.content.Context
import androidx.compose.runtime.Stable

data class PostOrderActionsUiModel(
    val postOrderActions: List<PostOrderAction>
) : UiModel {
    @Stable
    sealed interface PostOrderAction {
        /**
         * Both variants expose this, so callers can run any action with a Context without checking
         * its kind.
         */
        val action: (Context) -> Unit

        data class PrimaryAction(
            val label: Int,
            override val action: (Context) -> Unit,
            val icon: Int?
        ) : PostOrderAction

        data class SecondaryAction(
            val label: Int,
            override val action: (Context) -> Unit
        ) : PostOrderAction
    }
}
