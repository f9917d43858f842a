/*
 * Holds exactly one schedule each for delivery, collection and dine-in.
 */
package app.domain

public data class Schedules(
    public val delivery: Schedule,
    public val collection: Schedule,
    public val dineIn: Schedule
)
