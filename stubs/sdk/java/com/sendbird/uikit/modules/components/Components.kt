// Stand-in for the chat UI kit's channel screen components (the UI kit is not served by any registry): the
// header, the message list and the message input, as plain views.
package com.sendbird.uikit.modules.components

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sendbird.uikit.R
import com.sendbird.uikit.activities.adapter.MessageListAdapter
import com.sendbird.uikit.model.TextUIConfig

/** The screen's title bar; its left button goes back. */
open class ChannelHeaderComponent {
    var onLeftButtonClickListener: View.OnClickListener? = null

    open fun onCreateView(context: Context, inflater: LayoutInflater, parent: ViewGroup, args: Bundle?): View =
        TextView(context).apply { text = context.getString(R.string.sb_channel_title) }

    protected open fun onLeftButtonClicked(view: View) {
        onLeftButtonClickListener?.onClick(view)
    }
}

/** The channel's messages. */
open class MessageListComponent {
    class Params {
        var messageTextUIConfig: TextUIConfig? = null
    }

    val params = Params()

    var adapter: MessageListAdapter? = null
        set(value) {
            field = value
            recyclerView?.adapter = value
        }

    private var recyclerView: RecyclerView? = null

    open fun onCreateView(context: Context, inflater: LayoutInflater, parent: ViewGroup, args: Bundle?): View =
        RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MessageListComponent.adapter
            recyclerView = this
        }
}

/** The text field and its send button (and, when used, the left button for attachments). */
open class MessageInputComponent {
    class Params {
        var useLeftButton: Boolean = true
    }

    val params = Params()

    /** Called with the text when send is pressed on a non-blank text. */
    var onSendListener: ((String) -> Unit)? = null

    open fun onCreateView(context: Context, inflater: LayoutInflater, parent: ViewGroup, args: Bundle?): View {
        val input = EditText(context).apply {
            id = R.id.etInputText
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
        val send = Button(context).apply {
            id = R.id.ibtnSend
            text = context.getString(R.string.sb_text_button_send)
            setOnClickListener {
                val text = input.text.toString()
                if (text.isNotBlank()) {
                    onSendListener?.invoke(text.trim())
                    input.setText("")
                }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            if (params.useLeftButton) addView(Button(context).apply { text = "+"; isEnabled = false })
            addView(input)
            addView(send)
        }
    }
}
