package com.sendbird.android.auth.stat

import app.auth2.GsonProvider

/**
 * A stored stat read back from its JSON text; null when the text gives no stat of that type.
 */
internal inline fun <reified T : Stat> fromString(value: String): T? =
    runCatching { GsonProvider.gson.fromJson(value, T::class.java) }.getOrNull()
