package com.renvalio.orders.ui.orderdetails.composable

/**
 * A suspending String extension that ignores its receiver and returns Unit at once.
 */
private suspend fun String.sinkPreviewString() = Unit
