/*
 * Small helpers for nullable values, plus a flow operator that passes at most one value per fixed
 * time window and reports each dropped callback-carrying value as failed.
 */
package com.garsatia.core.util

import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.util.ratelimit.RateLimiterApi.CallbackWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object FlowExtensions {

    fun Boolean?.isTrue(): Boolean = this == true

    fun Long?.orZero(): Long = this ?: 0L

    fun <T> Flow<T>.rateLimit(interval: Long) = flow {
        var lastEmit = System.currentTimeMillis()
        var blocked = false
        collect { value ->
            val now = System.currentTimeMillis()
            val elapsed = now - lastEmit
            if (elapsed >= interval) {
                // Moves the window start forward by whole intervals so windows stay aligned to
                // when collection began: with interval 1000 and elapsed 2500, lastEmit moves by
                // 2000, not 2500.
                lastEmit += (elapsed / interval) * interval
                blocked = false
            } else if (blocked) {
                (value as? CallbackWrapper)?.callback?.failure(
                    GarsatiaError("Event blocked by rate limiter")
                )
            }
            if (!blocked) {
                emit(value)
                blocked = true
            }
        }
    }
}
