package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.FlowCollector
import app.basket.display.DisplayCarousel

/**
 * FlowCollector that forwards each emitted category list into the given
 * LiveData builder scope.
 */
class CategoryListCollector(
    private val liveData: LiveDataScope<List<DisplayCarousel>>
) : FlowCollector<List<DisplayCarousel>> {

    suspend fun emitCategories(categories: List<DisplayCarousel>) {
        liveData.emit(categories)
    }

    /**
     * Each list, even an empty one, is forwarded unchanged, and emit suspends until the LiveData
     * value is set.
     */
    override suspend fun emit(value: List<DisplayCarousel>) {
        emitCategories(value)
    }
}
