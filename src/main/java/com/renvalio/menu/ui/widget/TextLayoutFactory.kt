/*
 * Measures plain text into a StaticLayout at a given width, so wrapping can be known without a
 * view.
 */
package com.renvalio.menu.ui.widget

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

/**
 * Line spacing adds nothing and uses a multiplier of 1.2, with no font padding and simple line
 * breaking.
 */
fun buildStaticLayout(text: String, viewWidth: Int, paint: TextPaint): StaticLayout =
    StaticLayout.Builder
        .obtain(text, 0, text.length, paint, viewWidth)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .setLineSpacing(0.0f, 1.2f)
        .setIncludePad(false)
        .setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE)
        .build()
