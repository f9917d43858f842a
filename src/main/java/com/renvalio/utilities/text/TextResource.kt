package com.renvalio.utilities.text

import android.content.res.Resources
import android.os.Parcelable

/**
 * An object that resolves to a text resource at a later point of time.
 *
 * You must use the factory functions of the companion object to create a TextResource to avoid having to deal
 * with the concrete implementation of the class.
 */
@Suppress("UndocumentedPublicFunction", "UndocumentedPublicClass")
sealed class TextResource : Parcelable {

    companion object {

        fun text(text: String): TextResource = SimpleTextResource(text)

        fun String.asText() = text(this)

        // The same factories under the names some callers use.
        fun fromString(text: String): TextResource = text(text)

        fun fromStringRes(id: Int, vararg formatArgs: FormatArgs): TextResource = fromId(id, *formatArgs)

        /**
         * With no format arguments the list is null, not empty; otherwise the arguments are copied
         * in order into an ArrayList.
         */
        fun fromId(id: Int, vararg formatArgs: FormatArgs): TextResource {
            val list = when (formatArgs.size) {
                0 -> null
                else -> ArrayList<FormatArgs>(formatArgs.size).apply {
                    formatArgs.forEach {
                        add(it)
                    }
                }
            }
            return IdTextResource(id, list)
        }

        fun plural(id: Int, pluralValue: Int): TextResource = PluralTextResource(id, pluralValue)

        /**
         * The list follows the same rule as fromId: null when no arguments are given, an ordered
         * ArrayList copy otherwise.
         */
        fun formatted(format: String, vararg formatArgs: FormatArgs): TextResource {
            val list = when (formatArgs.size) {
                0 -> null
                else -> ArrayList<FormatArgs>(formatArgs.size).apply {
                    formatArgs.forEach {
                        add(it)
                    }
                }
            }
            return StringFormatTextResource(format, list)
        }

        /**
         * JvmStatic lets Java callers use TextResource.resolve(...) without going through
         * Companion.
         */
        @JvmStatic
        fun resolve(textResource: TextResource, resources: Resources): String =
            ResourceResolver.resolve(textResource, resources)
    }
}
