/*
 * A two-valued choice of order timing: ASAP or SCHEDULED.
 */
package com.renvalio.scheduledorders.ui.composable

enum class OrderTiming {
    ASAP,
    SCHEDULED,
}
