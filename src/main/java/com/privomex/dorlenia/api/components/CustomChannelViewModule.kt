package com.privomex.dorlenia.api.components

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import t51.u0_2

class CustomChannelViewModule : u0_2() {
    override fun m(
        context: Context,
        inflater: LayoutInflater,
        parent: ViewGroup,
        args: Bundle?
    ): View {
        // Called before super.m so the value is in place when super builds the view.
        f().B(false)
        return super.m(context, inflater, parent, args)
    }
}
