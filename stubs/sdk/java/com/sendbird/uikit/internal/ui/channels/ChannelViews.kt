// Stand-in for the chat UI kit's channel views (com.sendbird.uikit.internal.ui.channels; the UI kit is not served by any
// registry), which the view bindings under viewbinding/ hold as fields or inflate as their roots.
package com.sendbird.uikit.internal.ui.channels

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class ChannelCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
open class ChannelPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
open class OpenChannelPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
