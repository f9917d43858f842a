/*
 * Wraps the robot safety checks screen in a lambda shaped like a navigation destination's content.
 * It takes an AnimatedContentScope receiver and a back stack entry, and it ignores both.
 */
package com.renvalio.orders.ui.main.composable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.renvalio.orders.ui.orderdetails.composable.RobotSafetyChecksScreen

internal object RobotSafetyChecksLambda {
    val robotSafetyChecksLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        RobotSafetyChecksScreen()
    }
}
