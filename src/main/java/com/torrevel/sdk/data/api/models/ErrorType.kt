/*
 * Error categories, each carrying a fixed string value.
 */
package com.torrevel.sdk.data.api.models

enum class ErrorType(val value: String) {
    UNKNOWN("unknown"),
    NOT_FOUND("not-found"),
    EXCEPTION("exception"),
    CORS("cors");

    /**
     * Returns value instead of the constant name, so NOT_FOUND prints "not-found".
     */
    override fun toString(): String {
        return value
    }
}
