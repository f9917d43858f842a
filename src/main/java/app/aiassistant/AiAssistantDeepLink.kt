package app.aiassistant

import android.content.Context
import android.content.Intent
import app.deeplink6.DispatcherDestination

/**
 * Opens the assistant tab of the main screen (the dispatcher's "ai-assistant" host).
 */
class AiAssistantDeepLink : DispatcherDestination("ai-assistant") {
    override fun applyExtras(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
