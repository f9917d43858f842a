/*
 * Three consumer kinds; nothing in this enum gives them behaviour or data.
 */
package consumer

enum class ConsumerType {
    Undefined, NewConsumer, ReturnConsumer
}
