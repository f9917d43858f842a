package com.sendbird.android.auth.stat

import app.auth2.GsonProvider
import com.google.gson.JsonParser

/**
 * A stored stat read back from its JSON text (as DailyStatRepository writes it, with its
 * "statType"); null when the text gives no stat of that type.
 */
internal inline fun <reified T : Stat> fromString(value: String): T? = runCatching {
    val json = JsonParser.parseString(value).asJsonObject
    // A daily record is read as the stat class of its type.
    val type = json.get("statType")?.asString
    val statClass = if (type == StatType.FEATURE_LOCAL_CACHE.name) LocalCacheStat::class.java else T::class.java
    GsonProvider.gson.fromJson(json, statClass) as? T
}.getOrNull()
