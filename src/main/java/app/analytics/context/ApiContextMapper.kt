/*
 * Builds the API analytics context for the single supported release. It wraps a versioned schema
 * object whose conversation id and name fall back to fixed placeholder constants when they are
 * missing.
 */
package app.analytics.context

import com.privomex.analytics.model.ContextApiV1_0_0
import app.analytics.product.ApiContext
import app.analytics.product.ReleaseV100A as ApiContextVersion

internal class ApiContextMapper {
    fun buildApiContext(
        version: ApiContextVersion,
        conversationId: String?,
        name: String
    ): ApiContext = when (version) {
        // Null and empty conversation ids are both treated as missing: takeIf keeps only a
        // non-empty id, so "" becomes the placeholder. An empty name is replaced the same way.
        ApiContextVersion.VERSION_1_0_0 -> ApiContext(
            value = ContextApiV1_0_0(
                conversationId = conversationId.takeIf { !it.isNullOrEmpty() } ?: NO_GUID_PLACEHOLDER,
                name = name.ifEmpty { NO_NAME_PLACEHOLDER },
            )
        )
    }

    private companion object {
        // Fallback values sent when the conversation id or the name is missing
        const val NO_GUID_PLACEHOLDER = "00000000-0000-0000-0000-000000000000"
        const val NO_NAME_PLACEHOLDER = "a"
    }
}
