/*
 * Wraps the outcome of fetching dynamic content: Success carries the content and Failure carries a
 * DynamicContentError. Each subtype overrides conversationId from the sealed parent, so a caller
 * can read it without first matching the subtype. A when over the result needs only these two
 * branches.
 */
package dynamiccontent.model

import com.privomex.dynamiccontent.api.network.DynamicContentError

/**
 * conversationId is nullable at this level because only Failure may lack one.
 */
sealed class DynamicContentResult(open val conversationId: String?) {
    /**
     * Success narrows conversationId to a non-null String, so code that has matched Success can
     * use it without a null check.
     */
    class Success(val dynamicContent: DynamicContent, override val conversationId: String) : DynamicContentResult(conversationId) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false
            if (dynamicContent != other.dynamicContent) return false
            if (conversationId != other.conversationId) return false
            return true
        }
        override fun hashCode(): Int {
            var result = dynamicContent.hashCode()
            result = result * 31 + (conversationId.hashCode())
            return result
        }
        override fun toString(): String {
            return "Success(dynamicContent=$dynamicContent, conversationId=$conversationId)"
        }
    }
    /**
     * conversationId defaults to null, so a failure can be built without any conversation. In
     * hashCode, a null id adds 0.
     */
    class Failure(val error: DynamicContentError, override val conversationId: String? = null) : DynamicContentResult(conversationId) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false
            if (error != other.error) return false
            if (conversationId != other.conversationId) return false
            return true
        }
        override fun hashCode(): Int {
            var result = error.hashCode()
            result = result * 31 + (conversationId?.hashCode() ?: 0)
            return result
        }
        override fun toString(): String {
            return "Failure(error=$error, conversationId=$conversationId)"
        }
    }
}
