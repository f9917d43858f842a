/*
 * Turns a stored template into TemplateParams: render looks the template up by key in the
 * ValueStore, resolves it against a theme and the variable maps, then hands the result to
 * TemplateParser. Failures surface as SendbirdException coded 801000 or 801001. The companion
 * parse skips lookup and resolution.
 */
package template

import message.template.consts.Theme2
import com.sendbird.android.channel.i1_2
import com.sendbird.android.exception.SendbirdException
import message.template.model.TemplateParams
import parser.TemplateParser
import storage.ValueStore
import storage.VariablesTransformer

/**
 * Template engine for parsing message template.
 * It acts as a wrapper around {@link TemplateParser} and an adapter for {@link Template}.
 */
class TemplateEngine (
    private val provider: ValueStore,
    variablesTransformer: VariablesTransformer? = null
) {
    /**
     * Renders the template
     */
    @Throws(SendbirdException::class)
    fun render(
        key: String,
        theme: Theme2,
        dataVariables: Map<String, String>,
        viewVariables: Map<String, List<i1_2>>,
    ): TemplateParams {
        // A null lookup fails here with code 801000, before any resolving happens.
        val template =
            provider.lookup(key)
                ?: throw SendbirdException("Template must exist", 801000)

        // Any Exception from resolve or parse is rethrown as code 801001, keeping only its message
        // text.
        try {
            return TemplateParser.parse(
                template.resolve(
                    defaultTheme = theme,
                    valueStore = provider,
                    dataVariables = dataVariables,
                    viewVariables = viewVariables,
                    null
                )
            )
        } catch (e: Exception) {
            throw SendbirdException("Failed to parse template, detail=${e.message}", 801001)
        }
    }

    companion object {
        /**
         * Parses the given template syntax.
         */
        @Throws(SendbirdException::class, Exception::class)
        fun parse(templateSyntax: String): TemplateParams {
            // Exceptions from TemplateParser pass through unwrapped here, unlike in render.
            return TemplateParser.parse(templateSyntax)
        }
    }
}
