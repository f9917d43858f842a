package com.privomex.singleactivity.ui

import a1.c_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.o1_2
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope

@Composable
public fun rememberJetAppState(
    mainViewModel: MainViewModel,
    windowSizeClass: c_2,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    navController: o1_2 = rememberNavController(),
): JetAppState {
    // The four keys decide reuse: the same JetAppState survives recomposition until one of them
    // changes, such as the window size class, and then a new one is built.
    return remember(mainViewModel, navController, coroutineScope, windowSizeClass) {
        JetAppState(mainViewModel, navController, coroutineScope, windowSizeClass)
    }
}
