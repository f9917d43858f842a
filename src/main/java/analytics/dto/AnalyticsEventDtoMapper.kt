/*
 * Converts analytics DTOs to domain objects field by field, going from the event into its user
 * action and then that action's details; only the event-level conversion is public.
 */
package analytics.dto

import analytics.domain.AnalyticsEvent
import analytics.domain.Details
import analytics.domain.UserAction

fun AnalyticsEventDto.toDomain(): AnalyticsEvent = AnalyticsEvent(buid, uuid, version, channel, timestamp, acceptLanguage, userAction.toDomain())

private fun UserActionDto.toDomain(): UserAction = UserAction(category, action, label, details.toDomain())

private fun DetailsDto.toDomain(): Details = Details(eventName, category, context, label, value, target)
