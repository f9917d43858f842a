package com.alvotia.internal

/** Receives the last stored phone state (declared nowhere; written from PhoneStateCache's calls). */
internal typealias StateResultCallback = (Result<BaseIndexed?>) -> Unit

/** Receives the stored phone-state history (declared nowhere; written from PhoneStateCache's calls). */
internal typealias EntriesResultCallback = (Result<List<CacheKey>>) -> Unit
