package com.telvinor.android.repositories.takeawaypay.datasource

import com.telvinor.android.repositories.takeawaypay.AllowanceSelection
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/** The allowance selected for each restaurant, kept in memory for the process. */
@Singleton
class SelectedTakeawayPayAllowanceMemoryDataSource @Inject constructor() {

    private val selections = ConcurrentHashMap<String, AllowanceSelection>()

    fun get(parameters: Parameters): AllowanceSelection? = selections[parameters.restaurantId]

    fun set(parameters: Parameters, selection: AllowanceSelection) {
        selections[parameters.restaurantId] = selection
    }

    fun clear() = selections.clear()

    data class Parameters(val restaurantId: String)
}
