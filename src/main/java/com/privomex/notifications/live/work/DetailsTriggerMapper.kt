/*
 * Collapses a nullable flag to a Boolean, so null counts as false.
 */
package com.privomex.notifications.live.work

class DetailsTriggerMapper {
    suspend operator fun invoke(enabled: Boolean?): Boolean {
        if (enabled == true) return true
        return false
    }
}
