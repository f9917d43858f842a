/*
 * Input component that turns off the left button in params before calling the base onCreateView,
 * so the view it builds comes without that button.
 */
package com.privomex.dorlenia.api.components

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sendbird.uikit.modules.components.MessageInputComponent

class CustomChannelViewModule : MessageInputComponent() {
    override fun onCreateView(
        context: Context,
        inflater: LayoutInflater,
        parent: ViewGroup,
        args: Bundle?
    ): View {
        params.useLeftButton = false
        return super.onCreateView(context, inflater, parent, args)
    }
}
