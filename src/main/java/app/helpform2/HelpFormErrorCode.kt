/*
 * Maps error code strings to help form errors, each carrying title and text string resource ids;
 * lookup ignores case and falls back to UNKNOWN.
 */
package app.helpform2

import androidx.annotation.StringRes
import app.helpcentre.resources.StringIds

internal enum class HelpFormErrorCode(val errorCode: String, @StringRes val titleResId: Int, @StringRes val textResId: Int) {
    UNKNOWN(errorCode = "Unknown", titleResId = StringIds.help_form_label_error_unknown_title, textResId = StringIds.help_form_label_error_unknown_text),
    ORDER_NOT_FOUND(
        errorCode = "OrderNotFound",
        titleResId = StringIds.help_form_label_error_order_not_found_title,
        textResId = StringIds.help_form_label_error_order_not_found_text
    ),
    CUSTOMER_HAS_EXCEEDED_CONTACT_LIMIT(
        errorCode = "CustomerHasExceededContactLimit",
        titleResId = StringIds.help_form_label_error_limit_exceeded_title,
        textResId = StringIds.help_form_label_error_limit_exceeded_text
    );

    companion object {
        /**
         * Scans the entries in declaration order and returns the first whose code equals the input
         * ignoring case, so "ordernotfound" gives ORDER_NOT_FOUND. Any unmatched string gives
         * UNKNOWN, as does "unknown" itself.
         */
        fun findByErrorCode(errorCode: String): HelpFormErrorCode = HelpFormErrorCode.entries.firstOrNull {
            it.errorCode.equals(errorCode, ignoreCase = true)
        } ?: UNKNOWN
    }
}
