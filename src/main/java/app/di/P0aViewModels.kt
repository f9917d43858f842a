package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.branding2.BrandStringProvider
import app.branding2.VariantStringResourcePicker
import app.gifting.GiftingRepository
import com.privomex.gifting.api.network.GiftingService
import com.privomex.plus.gifting.ui.PlusGiftingViewModel
import plus.display.PlusVariantLabelBuilder

/**
 * P0a (the tabs that wait on brand names): the brand name of the configured brand and the view
 * models of the Gifting, Rewards and Settings tabs, built from their real classes on the app's
 * shared bindings.
 */
internal object P0aViewModels {

    /** The configured brand's name (VariantStringResourcePicker pairs each Brand with its name resource). */
    fun brandStringProvider(application: Application, bindings: AppBindings): BrandStringProvider =
        BrandStringProvider(application, VariantStringResourcePicker(bindings.appConfiguration()))

    /** The brand name with the Plus mark ("name+"), as the Plus labels show it. */
    fun plusVariantLabelBuilder(application: Application, bindings: AppBindings): PlusVariantLabelBuilder =
        PlusVariantLabelBuilder(brandStringProvider(application, bindings))

    /** The Gifting tab: a gifted Plus membership's invite (memberships API on the shared Retrofit), and its redemption. */
    fun plusGiftingViewModel(application: Application, bindings: AppBindings): ViewModel =
        PlusGiftingViewModel(
            bindings.jetEventTracker,
            GiftingRepository(bindings.countryCode(), bindings.retrofit.create(GiftingService::class.java), bindings.dispatchers),
            bindings.sessionProvider,
            plusVariantLabelBuilder(application, bindings),
        )
}
