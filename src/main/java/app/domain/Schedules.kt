package app.domain

/**
 * Delivery, collection and dine-in each need a schedule; none of them may be null.
 */
public data class DomainSchedules(
    public val delivery: DomainSchedule,
    public val collection: DomainSchedule,
    public val dineIn: DomainSchedule
)
