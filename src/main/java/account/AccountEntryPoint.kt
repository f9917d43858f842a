package account

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewComponent

/**
 * The account's entry point on the view component (app.di.ViewComponent lists it); no view asks it
 * for anything yet.
 */
@EntryPoint
@InstallIn(ViewComponent::class)
interface AccountEntryPoint
