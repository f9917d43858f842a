package com.alvotia.internal

/** Receives the last stored phone state (PhoneStateCache calls it). */
internal typealias StateResultCallback = (Result<BaseIndexed?>) -> Unit

/** Receives the stored phone-state history (PhoneStateCache calls it). */
internal typealias EntriesResultCallback = (Result<List<CacheKey>>) -> Unit
