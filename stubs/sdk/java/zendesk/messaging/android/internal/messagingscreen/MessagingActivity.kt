// Stand-in for the help-desk messaging SDK's conversation screen (Zendesk messaging; no registry serves
// it). There is no help-desk server: the screen lists the device's in-memory conversation and a sent
// message is kept in it. Its package and name are those the app's ZendeskMessagingWrapper matches.
package zendesk.messaging.android.internal.messagingscreen

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import sdk.zendesk.LocalConversation

class MessagingActivity : Activity() {

    private lateinit var messagesView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        messagesView = TextView(this)
        val input = EditText(this).apply { hint = getString(com.renvalio.app.R.string.zendesk_messaging_hint) }
        val send = Button(this).apply {
            text = getString(com.renvalio.app.R.string.zendesk_messaging_send)
            setOnClickListener {
                val message = input.text.toString().trim()
                // An empty message is not sent.
                if (message.isNotEmpty()) {
                    synchronized(LocalConversation) { LocalConversation.messages.add(message) }
                    input.text.clear()
                    showMessages()
                }
            }
        }
        setContentView(
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                addView(messagesView)
                addView(input)
                addView(send)
            }
        )
        showMessages()
    }

    private fun showMessages() {
        messagesView.text = synchronized(LocalConversation) { LocalConversation.messages.joinToString("\n") }
    }
}
