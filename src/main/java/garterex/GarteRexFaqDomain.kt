/*
 * One FAQ entry: a required topic and its content text.
 */
package garterex

public data class GarteRexFaqDomain(
    val topic: String,
    val content: String,
)
