package com.renvalio.utilities.text

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalResources

/** Turns a [TextResource] into a String with the given resources. */
internal object ResourceResolver {

    fun resolve(textResource: TextResource, resources: Resources): String = when (textResource) {
        is SimpleTextResource -> textResource.text
        is IdTextResource -> textResource.formatArgs
            ?.let { resources.getString(textResource.id, *it.resolve(resources)) }
            ?: resources.getString(textResource.id)
        is PluralTextResource ->
            resources.getQuantityString(textResource.pluralId, textResource.quantity, textResource.quantity)
        is ArrayTextResource -> resources.getStringArray(textResource.arrayId)[textResource.index]
        is StringFormatTextResource -> textResource.formatArgs
            ?.let { String.format(textResource.format, *it.resolve(resources)) }
            ?: textResource.format
    }

    private fun List<FormatArgs>.resolve(resources: Resources): Array<Any> = map { arg ->
        when (arg) {
            is FormatArgs.StringArg -> arg.value
            is FormatArgs.IntArg -> arg.value
            is FormatArgs.StringResArg -> resources.getString(arg.id)
            // The texts of one argument are put one after the other.
            is FormatArgs.TextResourceArg -> arg.value.joinToString("") { resolve(it, resources) }
        }
    }.toTypedArray()
}

fun TextResource.resolve(resources: Resources): String = ResourceResolver.resolve(this, resources)

@Composable
fun TextResource.asString(): String = ResourceResolver.resolve(this, LocalResources.current)

/** Resolves each text and joins them with the separator. */
@Composable
fun List<TextResource>.asString(separator: String): String {
    val resources = LocalResources.current
    return joinToString(separator) { ResourceResolver.resolve(it, resources) }
}
