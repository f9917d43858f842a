package com.telvinor.android.repositories.takeawaypay.datasource

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/** The reference entered for each allowance, kept in memory for the process. */
@Singleton
class TakeawayPayReferenceMemoryDataSource @Inject constructor() {

    private val references = ConcurrentHashMap<String, String>()

    fun get(takeawayPayAllowanceId: String): String? = references[takeawayPayAllowanceId]

    fun set(takeawayPayAllowanceId: String, reference: String) {
        references[takeawayPayAllowanceId] = reference
    }

    fun remove(takeawayPayAllowanceId: String) {
        references.remove(takeawayPayAllowanceId)
    }
}
