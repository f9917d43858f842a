// Stand-in for the help desk's older messaging screen (Zendesk classic messaging; no registry serves it),
// called members only. It runs the chat engines it is started with (the stand-in Chat SDK's
// ChatEngine): it lists the chat's messages and sends the visitor's; closing it ends the chat.
package zendesk.classic.messaging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import zendesk.chat.Chat
import zendesk.chat.ChatEngine

class MessagingActivity : Activity() {

    private lateinit var messagesView: TextView
    private var engine: ChatEngine? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getIntExtra(EXTRA_TOOLBAR_TITLE, 0).takeIf { it != 0 }?.let { setTitle(it) }
        messagesView = TextView(this)
        val input = EditText(this).apply { hint = getString(com.renvalio.app.R.string.zendesk_messaging_hint) }
        val send = Button(this).apply {
            text = getString(com.renvalio.app.R.string.zendesk_messaging_send)
            setOnClickListener {
                val message = input.text.toString().trim()
                // An empty message is not sent.
                if (message.isNotEmpty()) {
                    Chat.INSTANCE.providers()?.chatProvider()?.sendMessage(message)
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
        if (intent.getBooleanExtra(EXTRA_CHAT_ENGINE, false)) {
            engine = ChatEngine.engine().also { it.start() }
        }
        showMessages()
    }

    override fun onDestroy() {
        if (isFinishing) engine?.stop()
        super.onDestroy()
    }

    private fun showMessages() {
        messagesView.text = Chat.INSTANCE.providers()?.chatProvider()?.chatState?.messages.orEmpty().joinToString("\n")
    }

    class Builder internal constructor() {
        private var engines: List<Any> = emptyList()
        @StringRes
        private var toolbarTitle: Int = 0

        fun withEngines(vararg engines: Any): Builder = apply { this.engines = engines.toList() }

        fun withToolbarTitle(@StringRes title: Int): Builder = apply { toolbarTitle = title }

        fun intent(context: Context, vararg configurations: Any): Intent =
            Intent(context, MessagingActivity::class.java)
                .putExtra(EXTRA_TOOLBAR_TITLE, toolbarTitle)
                .putExtra(EXTRA_CHAT_ENGINE, engines.any { it is ChatEngine })
    }

    companion object {
        private const val EXTRA_TOOLBAR_TITLE = "zendesk.classic.messaging.TOOLBAR_TITLE"
        private const val EXTRA_CHAT_ENGINE = "zendesk.classic.messaging.CHAT_ENGINE"

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
