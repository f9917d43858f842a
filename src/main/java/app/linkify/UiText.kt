package app.linkify

import android.content.res.Resources
import android.os.Parcelable
import androidx.annotation.ArrayRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.platform.LocalResources

/**
 * Text for the UI that is either plain text or a string resource (with format arguments), so view
 * models can build it without a Context; it is turned into a String where resources are at hand.
 * The kinds are SimpleTextResource, IdTextResource, PluralTextResource, ArrayTextResource and
 * FormatTextResource.
 */
@Stable
sealed class UiText : Parcelable {

    fun resolve(resources: Resources): String = TextResolver.resolve(this, resources)

    @Composable
    fun asString(): String = TextResolver.asString(this)

    companion object {
        fun fromString(text: String): UiText = SimpleTextResource(text)
        fun String.ui(): UiText = fromString(this) // the product card previews' plain texts

        /** Empty format arguments are kept as null, so the resource is read without formatting. */
        fun fromResource(@StringRes id: Int, vararg formatArgs: FormatArg): UiText =
            IdTextResource(id, formatArgs.toList().ifEmpty { null })

        fun fromPlural(@PluralsRes resourceId: Int, quantity: Int, vararg formatArgs: FormatArg): UiText =
            PluralTextResource(resourceId, quantity, formatArgs.toList().ifEmpty { null })

        fun fromArray(@ArrayRes arrayId: Int, index: Int): UiText = ArrayTextResource(arrayId, index)

        // The same factories under the other names the callers use.
        fun text(text: String): UiText = fromString(text)
        fun fromText(text: String): UiText = fromString(text)
        fun from(text: String): UiText = fromString(text)
        fun plain(text: String): UiText = fromString(text)
        fun ofText(text: String): UiText = fromString(text)
        fun of(text: String): UiText = fromString(text)
        fun of(@StringRes id: Int, vararg formatArgs: FormatArg): UiText = fromResource(id, *formatArgs)
        fun resource(@StringRes id: Int, vararg formatArgs: FormatArg): UiText = fromResource(id, *formatArgs)
        fun ofResource(@StringRes id: Int, vararg formatArgs: FormatArg): UiText = fromResource(id, *formatArgs)
        fun fromRes(@StringRes id: Int, vararg formatArgs: FormatArg): UiText = fromResource(id, *formatArgs)
        fun fromResId(@StringRes id: Int, vararg formatArgs: FormatArg): UiText = fromResource(id, *formatArgs)
        fun fromStringRes(@StringRes resId: Int, vararg formatArg: FormatArg): UiText = fromResource(resId, *formatArg)
        fun stringResource(@StringRes resId: Int, vararg formatArgs: FormatArg): UiText = fromResource(resId, *formatArgs)
        fun fromStringResource(@StringRes stringResource: Int, vararg formatArg: FormatArg): UiText =
            fromResource(stringResource, *formatArg)
        fun String.toUiText(): UiText = fromString(this)
        fun String.asUiText(): UiText = fromString(this)
        fun pluralStringResource(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: FormatArg): UiText =
            fromPlural(resId, quantity, *formatArgs)
        /** A string resource formatted with one whole number (e.g. "%d min"). */
        fun ofResourceWithNumber(@StringRes id: Int, number: Int): UiText = fromResource(id, FormatArg.IntArg(number))
        /** a plain format string filled with the arguments (String.format), as the order tracking factory builds its taglines. */
        fun format(stringFormat: String, vararg formatArgs: FormatArg): UiText =
            FormatTextResource(stringFormat, formatArgs.toList().ifEmpty { null })
        /** the formatted price before a discount, shown as given (as the cross-sell variations build it). */
        fun fromPriceBeforeDiscount(text: String): UiText = fromString(text)
    }
}

/** Turns [UiText] into a String, from given resources or from the composition's resources. */
object TextResolver {

    fun resolve(text: UiText, resources: Resources): String = when (text) {
        is SimpleTextResource -> text.text
        is IdTextResource -> text.formatArgs
            ?.let { resources.getString(text.id, *it.resolve(resources)) }
            ?: resources.getString(text.id)
        is PluralTextResource -> text.formatArgs
            ?.let { resources.getQuantityString(text.pluralId, text.quantity, *it.resolve(resources)) }
            ?: resources.getQuantityString(text.pluralId, text.quantity)
        is ArrayTextResource -> resources.getStringArray(text.arrayId)[text.index]
        is FormatTextResource -> text.formatArgs
            ?.let { String.format(text.format, *it.resolve(resources)) }
            ?: text.format
    }

    @Composable
    fun asString(text: UiText): String = resolve(text, LocalResources.current)

    /** Resolves each text and joins them with the separator. */
    @Composable
    fun asString(texts: List<UiText>, separator: String): String {
        val resources = LocalResources.current
        return texts.joinToString(separator) { resolve(it, resources) }
    }

    private fun List<FormatArg>.resolve(resources: Resources): Array<Any> = map { arg ->
        when (arg) {
            is FormatArg.StringArg -> arg.value
            is FormatArg.FloatArg -> arg.value
            is FormatArg.IntArg -> arg.value
            is FormatArg.StringResArg -> resources.getString(arg.id)
            // The texts of one argument are put one after the other.
            is FormatArg.TextResourceArg -> arg.value.joinToString("") { resolve(it, resources) }
            is FormatArg.PluralArg -> resources.getQuantityString(arg.id, arg.quantity, arg.quantity)
        }
    }.toTypedArray()
}

@Composable
fun UiText.asString(): String = TextResolver.asString(this)

@Composable
@JvmName("asStringOf")
fun asString(text: UiText): String = TextResolver.asString(text)

fun UiText.resolve(resources: Resources): String = TextResolver.resolve(this, resources)

/** Same as [resolve]. */
fun UiText.asString(resources: Resources): String = TextResolver.resolve(this, resources)

@Composable
fun List<UiText>.asString(separator: String): String = TextResolver.asString(this, separator)

@Composable
@JvmName("asStringOfList")
fun asString(texts: List<UiText>, separator: String): String = TextResolver.asString(texts, separator)
