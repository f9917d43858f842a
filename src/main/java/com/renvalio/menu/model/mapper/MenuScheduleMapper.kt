/*
 * Builds the DisplayServiceInfo for a menu: open and preorder flags from the delivery and
 * collection statuses, collection-only or delivery-only flags from the supported fulfilment
 * methods, one display schedule per service, and a delivery ETA. Each schedule's fromTime string
 * is cut to its first five characters and parsed as a LocalTime. workingTime is added to that time
 * as minutes, giving the end time and any day roll-over shown. The ETA is Unknown without an
 * override, comes from the override's delivery adjustment when valid, and otherwise falls back to
 * a range derived from the delivery working time.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.DisplayServiceInfo
import app.basket.display.DisplaySchedule
import app.basket.display.DisplaySchedules
import app.basket.display.EtaState
import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import app.domain.MenuStatus
import app.domain.Schedule
import app.domain.Schedules
import app.menu.DeliveryEta
import app.menu.MenuOverride
import java.time.DayOfWeek
import java.time.LocalTime

/**
 * Maps a menu's service state, schedules and delivery ETA into display service info.
 */
@Suppress("LargeClass")
class MenuScheduleMapper {

    fun mapMenuState(domainMenu: DomainMenu, menuOverride: MenuOverride?): DisplayServiceInfo {
        return DisplayServiceInfo(
            serviceType = domainMenu.serviceType,
            isOpenForDelivery = domainMenu.deliveryMenuStatus == MenuStatus.OPEN,
            isOpenForCollection = domainMenu.collectionMenuStatus == MenuStatus.OPEN,
            isOpenForDeliveryPreorder = domainMenu.deliveryMenuStatus == MenuStatus.PREORDER,
            isOpenForCollectionPreorder = domainMenu.collectionMenuStatus == MenuStatus.PREORDER,
            isCollectionOnly = isCollectionOnly(domainMenu),
            isDeliveryOnly = isDeliveryOnly(domainMenu),
            schedules = buildScheduleWindows(domainMenu.schedules),
            deliveryEta = resolveEtaState(menuOverride, domainMenu),
            isTheSameTime = isSameSchedule(domainMenu.schedules.delivery, domainMenu.schedules.collection)
        )
    }

    private fun formatTime(schedule: Schedule): String {
        // Keeps the first five characters, for example "09:30" from "09:30:00"; a shorter string
        // throws StringIndexOutOfBoundsException.
        return schedule.fromTime.substring(0, 5)
    }

    /**
     * fromTime receives the window's end time and fromDay the day on which that end falls.
     */
    private fun buildScheduleWindows(schedules: Schedules): DisplaySchedules {
        return DisplaySchedules(
            delivery = DisplaySchedule(
                fromTime = getScheduleEndTime(schedules.delivery),
                fromDay = getScheduleDay(schedules.delivery),
                isSameDay = isSpanningMidnight(schedules.delivery),
                workingTime = schedules.delivery.workingTime
            ),
            collection = DisplaySchedule(
                fromTime = getScheduleEndTime(schedules.collection),
                fromDay = getScheduleDay(schedules.collection),
                isSameDay = isSpanningMidnight(schedules.collection),
                workingTime = schedules.collection.workingTime
            )
        )
    }

    private fun defaultEtaRange(schedules: Schedules): EtaState.Bounded {
        // Example: 45 delivery working minutes give 35 to 50; a working time up to 10 clamps the
        // lower bound to 0, giving 0 to 15.
        val deliveryMinutes = maxOf(0, schedules.delivery.workingTime - 10)
        return EtaState.Bounded(
            lowerBoundMinutes = deliveryMinutes,
            upperBoundMinutes = deliveryMinutes + 15
        )
    }

    /**
     * Compares the raw fromTime strings, so "09:30" and "09:30:00" differ; workingTime is not
     * compared.
     */
    private fun isSameSchedule(deliverySchedule: Schedule, collectionSchedule: Schedule): Boolean {
        return deliverySchedule.fromTime == collectionSchedule.fromTime &&
            deliverySchedule.fromDay == collectionSchedule.fromDay &&
            deliverySchedule.isSameDay == collectionSchedule.isSameDay
    }

    private fun toEtaRange(eta: DeliveryEta?): EtaState {
        return if (eta == null || !isValidEta(eta)) {
            EtaState.Unknown
        } else {
            // toInt truncates fractional minutes, so 12.9 becomes 12.
            EtaState.Bounded(
                lowerBoundMinutes = eta.lowerMinutes.toInt(),
                upperBoundMinutes = eta.upperMinutes.toInt()
            )
        }
    }

    /**
     * Example: a 22:00 start is 79200 seconds; adding 180 working minutes gives 90000, and
     * dividing by 86400 gives an offset of 1 day.
     */
    private fun getDayOffset(schedule: Schedule): Int {
        val startTime = LocalTime.parse(formatTime(schedule)).toSecondOfDay()
        val endTime = (schedule.workingTime * 60) + startTime
        return endTime / (24 * 60 * 60)
    }

    private fun getScheduleDay(schedule: Schedule): DayOfWeek {
        // DayOfWeek.plus wraps around, so SUNDAY plus 1 is MONDAY.
        return schedule.fromDay.plus(getDayOffset(schedule).toLong())
    }

    private fun getScheduleEndTime(schedule: Schedule): String {
        // LocalTime wraps past midnight, so 22:00 plus 180 minutes gives "01:00".
        return LocalTime.parse(formatTime(schedule))
            .plusMinutes(schedule.workingTime.toLong())
            .toString()
    }

    private fun startsAtMidnight(schedule: Schedule): Boolean {
        // True when the window ends before the next midnight.
        return getDayOffset(schedule) == 0
    }

    private fun resolveEtaState(menuOverride: MenuOverride?, domainMenu: DomainMenu): EtaState {
        return if (menuOverride == null) {
            EtaState.Unknown
        } else {
            // When the override's ETA is missing or invalid, the result is the range derived from
            // the delivery schedule, not Unknown.
            when (val eta = toEtaRange(menuOverride.deliveryAdjustment.eta)) {
                is EtaState.Bounded -> eta
                is EtaState.Unknown -> defaultEtaRange(domainMenu.schedules)
            }
        }
    }

    private fun isSpanningMidnight(schedule: Schedule): Boolean {
        // True only when the schedule is flagged same-day and its window does not cross midnight.
        return when (schedule.isSameDay) {
            true -> startsAtMidnight(schedule)
            false -> schedule.isSameDay
        }
    }

    /**
     * Both this and isDeliveryOnly are false when the menu supports both methods or neither.
     */
    private fun isCollectionOnly(domainMenu: DomainMenu): Boolean {
        return domainMenu.supportedServiceTypes.contains(FulfilmentMethod.COLLECTION) &&
            !domainMenu.supportedServiceTypes.contains(FulfilmentMethod.DELIVERY)
    }

    private fun isDeliveryOnly(domainMenu: DomainMenu): Boolean {
        return domainMenu.supportedServiceTypes.contains(FulfilmentMethod.DELIVERY) &&
            !domainMenu.supportedServiceTypes.contains(FulfilmentMethod.COLLECTION)
    }

    private fun isValidEta(eta: DeliveryEta): Boolean {
        // Both bounds must be positive and the lower strictly below the upper, so equal bounds
        // count as invalid.
        return eta.lowerMinutes > 0.0 &&
            eta.upperMinutes > 0.0 &&
            eta.lowerMinutes < eta.upperMinutes
    }

}
