package com.renvalio.menu.viewmodel

/**
 * A missing flag counts as false.
 */
internal fun Boolean?.orFalse(): Boolean = this ?: false
