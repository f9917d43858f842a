/*
 * Exposes a FlowState and a factory that builds a DefaultFlowScreen from the given context,
 * config, chat settings and coroutine scope, returning it as the interface type.
 */
package app.chat.effects

import android.content.Context
import app.chat.flow.ChatSettings
import app.chat.model.Config
import kotlinx.coroutines.CoroutineScope

interface FlowScreenBuilder {

    val state: FlowState

    companion object {

        fun create(
            context: Context,
            config: Config,
            settings: ChatSettings,
            coroutineScope: CoroutineScope
        ): FlowScreenBuilder = DefaultFlowScreen(
            context = context,
            config = config,
            settings = settings,
            coroutineScope = coroutineScope
        )

    }

}
