/*
 * Gives a free-item selector title its own type around a String name.
 */
package app.menu.mediator

import kotlin.jvm.JvmInline

@JvmInline
internal value class FreeItemSelectorTitle(val name: String)
