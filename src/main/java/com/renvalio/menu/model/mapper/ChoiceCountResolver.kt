/*
 * Returns zero choices when auto-selected offline, otherwise the default count.
 */
package com.renvalio.menu.model.mapper

internal fun resolveChoiceCount(
    isAutoSelectedOffline: Boolean,
    defaultChoices: Int
): Int = if (isAutoSelectedOffline) 0 else defaultChoices
