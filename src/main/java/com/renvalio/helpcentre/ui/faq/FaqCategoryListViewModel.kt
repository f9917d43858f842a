/*
 * Loads FAQ sections into a LiveData state. Each loadContent call first publishes Loading, then
 * replaces it with Error or Success when getSections returns inside viewModelScope.
 */
package com.renvalio.helpcentre.ui.faq

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import faq.data.DisplayFaqRepository
import kotlinx.coroutines.launch
import result.Result as Result2

class FaqCategoryListViewModel(private val displayFaqRepository: DisplayFaqRepository) : ViewModel() {
    val faqCategoriesUiState = MutableLiveData<TopicListState>()

    fun loadContent() {
        // Loading is set before the coroutine starts, so observers see it even when the repository
        // answers quickly.
        faqCategoriesUiState.value = TopicListState.Loading

        viewModelScope.launch {
            when (val result = displayFaqRepository.getSections()) {
                is Result2.Error -> {
                    faqCategoriesUiState.value = TopicListState.Error(result.value)
                }
                is Result2.Success -> {
                    faqCategoriesUiState.value = TopicListState.Success(result.value)
                }
            }
        }
    }
}
