/*
 * Holds an optional template list token, which is null by default.
 */
package message.templates

data class AIAgentInfo(
    private val templateListToken: String? = null
)
