/*
 * Enum with three constants naming where the review form was opened from.
 */
package app.order.model

enum class FormEntryPoint {
    ORDER,
    USER_INTERACTION,
    IN_PROGRESS_STATE,
}
