/*
 * Lists consumer kinds, each with the fixed string that stands for it.
 */
package app.consumer2

enum class ConsumerType(val value: String) {
    RETURNING(value = "ReturnConsumer"),
    NEW(value = "NewConsumer"),
    UNKNOWN(value = "Unknown")
}
