package app.commandtype

/**
 * The chat SDK's websocket frame types, by the four-letter code that starts each frame.
 */
enum class MessageEventType {
    ADMM, AEDI, BRDM, DELM, DLVR, ENTR, EXIT, FEDI, FILE, MACK, MCNT, MEDI, MESG, MRCT, MTHD, PEDI, READ, SYEV, TPEN, TPST, VOTE, LOGI, PING, EROR, BUSY, USEV,
    ;

    // The server answers a request of this type with a frame of the same type (the request's ack).
    fun isAckRequired(): Boolean = this in setOf(ENTR, EXIT, FEDI, FILE, MEDI, MESG, READ)

    // One answer of this type acknowledges every earlier request of it (a read up to a time).
    fun isBatchedAck(): Boolean = this == READ
}
