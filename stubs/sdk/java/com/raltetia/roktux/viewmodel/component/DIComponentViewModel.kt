package com.raltetia.roktux.viewmodel.component

import androidx.lifecycle.ViewModel
import com.raltetia.core.di.Component

/**
 * Stand-in for the ads SDK's layout holder of its dependencies (no registry serves the SDK): keeps a
 * shown layout's [component] while the layout's view model store lives.
 */
class DIComponentViewModel(val component: Component) : ViewModel()
