package app.di

import androidx.lifecycle.SavedStateHandle
import com.renvalio.menu.domain.SelvoLinMapper as SelvoLinToMenuUpdateUseCase
import com.renvalio.menu.ui.basketpage.selvolin.SelvoLinMapper
import com.renvalio.menu.viewmodel.SelvoLinViewModel

/**
 * the basket's substitution sheet view model, created through its assisted
 * factory (the sheet's creation callback hands it the sheet's params).
 */
internal object BasketSheetViewModels {

    fun selvoLinViewModelFactory(savedStateHandle: SavedStateHandle): SelvoLinViewModel.SelvoLinViewModelFactory =
        SelvoLinViewModel.SelvoLinViewModelFactory { params ->
            SelvoLinViewModel(SelvoLinMapper(), SelvoLinToMenuUpdateUseCase(), params, savedStateHandle)
        }
}
