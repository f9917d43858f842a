/*
 * Creates a JetAppState and keeps it across recompositions. It builds a new one only when the view
 * model, nav controller, coroutine scope or window size class changes.
 */
package com.privomex.singleactivity.ui

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope

/**
 * The default scope and nav controller are themselves remembered in this composition, so a caller
 * that passes neither gets instances bound to it.
 */
@Composable
public fun rememberJetAppState(
    mainViewModel: MainViewModel,
    windowSizeClass: WindowSizeClass,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    navController: NavHostController = rememberNavController(),
): JetAppState {
    return remember(mainViewModel, navController, coroutineScope, windowSizeClass) {
        JetAppState(mainViewModel, navController, coroutineScope, windowSizeClass)
    }
}
