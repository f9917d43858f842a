// Stand-in for the chat UI kit's widgets (com.sendbird.uikit.internal.ui.widgets; the UI kit is not served by any registry),
// which the view bindings under viewbinding/ hold as fields: plain text, image, progress, frame and list views.
package com.sendbird.uikit.internal.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.graphics.Outline
import android.text.util.Linkify
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A message's text, with web addresses, e-mail addresses and phone numbers made links. */
open class AutoLinkTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    init {
        autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
    }
}

/** A file message's upload progress. */
open class MessageProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)

/** A loading spinner. */
open class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)

/** A voice message's played part, as a horizontal bar. */
open class VoiceProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal)

/** Clips [view] to a rectangle with 8dp rounded corners. */
private fun clipRoundCorners(view: View) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, 8 * view.resources.displayMetrics.density)
        }
    }
    view.clipToOutline = true
}

/** A frame whose content is drawn with rounded corners. */
open class RoundCornerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        clipRoundCorners(this)
    }
}

/** An image (a thumbnail, an og:tag image) drawn with rounded corners. */
open class RoundCornerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    init {
        clipRoundCorners(this)
    }
}

open class SelectUserPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
open class SuggestedMentionPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
open class UserPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

/** A vertical list. */
open class ThemeableRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    init {
        layoutManager = LinearLayoutManager(context)
    }
}

/** A vertical list that pages in more items (the message list, the user list). */
open class PagerRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ThemeableRecyclerView(context, attrs)
