/*
 * Lists the direction and delivery outcomes a receipt can show; NONE is MessageReceiptState's
 * default.
 */
package message.receipt

enum class MessageStatus {
    INBOUND,
    INBOUND_FAILED,
    OUTBOUND_SENDING,
    OUTBOUND_SENT,
    OUTBOUND_FAILED,
    NONE
}
