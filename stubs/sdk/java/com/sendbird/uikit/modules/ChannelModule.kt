// Stand-in for the chat UI kit's channel module (the UI kit is not served by any registry): lays out the
// header, the message list and the input, one under the other.
package com.sendbird.uikit.modules

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.sendbird.uikit.modules.components.ChannelHeaderComponent
import com.sendbird.uikit.modules.components.MessageInputComponent
import com.sendbird.uikit.modules.components.MessageListComponent

open class ChannelModule(val context: Context) {
    var headerComponent = ChannelHeaderComponent()
    var messageListComponent = MessageListComponent()
    var inputComponent = MessageInputComponent()
    var useHeader = true

    open fun onCreateView(context: Context, inflater: LayoutInflater, parent: ViewGroup?, args: Bundle?): View {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val lp = { weight: Float, height: Int -> LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, weight) }
        if (useHeader) root.addView(headerComponent.onCreateView(context, inflater, root, args), lp(0f, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(messageListComponent.onCreateView(context, inflater, root, args), lp(1f, 0))
        root.addView(inputComponent.onCreateView(context, inflater, root, args), lp(0f, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }
}
