/*
 * Packs every field of a LivechatData into intent extras and starts LivechatActivity with them;
 * the activity must read each value back under the same extra key.
 */
package app.help.zendesk

import android.content.Context
import android.content.Intent
import app.help.model.LivechatData
import com.renvalio.help.livechat.LivechatActivity

class LivechatLauncher {
    fun launchLivechat(context: Context, data: LivechatData) {
        val intent = Intent(context, LivechatActivity::class.java)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_DEPARTMENT", data.department)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_CONTACT_ORIGIN", data.contactOrigin)
        return intent.run {
            putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_NOTES", data.notes)
            putExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_MESSAGE", data.message)
            // putStringArrayListExtra takes only an ArrayList, so the tag collection is copied
            // into one first.
            putStringArrayListExtra("com.renvalio.dispatcher.help.EXTRA_CHAT_TAGS", ArrayList(data.tags))
            putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", data.orderId)
            putExtra("com.renvalio.dispatcher.help.EXTRA_HELP_SESSION_ID", data.helpSessionId)
            context.startActivity(this)
        }
    }
}
