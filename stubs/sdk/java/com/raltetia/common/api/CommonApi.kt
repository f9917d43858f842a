package com.raltetia.common.api

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import java.lang.ref.WeakReference

/*
 * The ads SDK's common interfaces that its core (CommonModule, FontFamilyStoreImpl,
 * RoktLifeCycleObserverImpl) implements and its repositories use. Members as the
 * implementations and callers have them.
 */

/** The partner's and the downloaded fonts, by family, for the SDK's layouts. */
interface FontFamilyStore {
    fun getAllFontFamilies(context: Context): Map<String, FontFamily>
    var partnerTypefaceMap: Map<String, WeakReference<Typeface>>
    var fontNameToFontPostScriptNameMap: Map<String, String>
    var fontFamilyToFonts: Map<String, List<FontItem>>
}

/** One font file of a family: its PostScript name (the file's name) and its weight and style. */
data class FontItem(val fontPostscriptName: String, val fontWeight: FontWeight, val fontStyle: FontStyle)

/** Tells the SDK's parts when the app comes back to the foreground or its process ends. */
interface RoktLifeCycleObserver {
    fun registerResumeHandler(resumeHandler: ResumeLifecycleHandler)
    fun deregister(resumeHandler: ResumeLifecycleHandler)
    fun registerDestroyHandler(destroyHandler: DestroyLifecycleHandler)
    fun deregister(destroyHandler: DestroyLifecycleHandler)
}

fun interface ResumeLifecycleHandler {
    fun resume()
}

fun interface DestroyLifecycleHandler {
    fun destroy()
}
