package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import alcohol.exclusion.logging.AlcoholExclusionLogger
import app.branding2.VariantStringResourcePicker
import app.elroro.mapping.DomainToDisplayElroRoContentMapper
import app.elroro.mapping.DomainToDisplayElroRoItemsMapper
import app.elroro.mapping.DomainToDisplayElroRoSectionMapper
import app.elroro.mapping.DomainToDisplayProductTypeMapper
import app.exclusions.ExclusionsRepository
import app.exclusions2.ExclusionsModule
import app.timing.TimerBroadcaster
import com.privomex.exclusions.domain.mapper.ApiToDomainElroRoGroupListMapper
import com.privomex.exclusions.domain.mapper.ApiToDomainElroRoGroupMapper
import com.privomex.exclusions.domain.mapper.ApiToDomainElroRoStateMapper
import com.privomex.exclusions.domain.mapper.DateFormatter
import com.privomex.exclusions.domain.mapper.ErrorMapper
import com.privomex.exclusions.domain.mapper.ProductTypeConfig
import com.privomex.exclusions.domain.mapper.ProductTypeMapper
import com.privomex.exclusions.viewmodel.ExclusionsViewModel
import com.renvalio.experiment.fullstack.TobaccoElroRoFeature
import exclusions.ui.ConfirmationChecker
import exclusions.ui.ConfirmationVisibilityUpdater
import exclusions.ui.DisplayStateRenderer
import exclusions.ui.GetExclusionsState
import exclusions.ui.NavigationEventHandler
import exclusions.ui.SectionSelectionUpdater
import exclusions.ui.SubmitExclusionSectionState
import exclusions.ui.UpdatingStateUpdater
import account.UpdateUserSyncUseCase
import account.info.AccountInfoMapper
import account.info2.AccountInfoFieldsByCountry
import accountform.AccountFormTracker
import app.account.usecase.GetUserDetailsUseCase
import app.consumer.repository.ConsumerRepository
import com.renvalio.account.accountinfo.compose.ui.AccountInfoViewModel
import validation.EmailValidator
import validation.PhoneNumberValidator
import com.renvalio.account.accountinfo.viewmodel.PersonalDetailsViewModel
import com.renvalio.authorization.ui.fragments.deleteaccount.viewmodel.DeleteAccountSuccessViewModel
import com.renvalio.language.ui.LanguageViewModel
import uistate.DeleteAccountSuccessUiStateFactory

/**
 * the screens that the Settings tab's container routes to: personal details (the
 * signed-in user's name and e-mail from the session), the language list (the app's locale
 * manager), the delete-account flow's success step (its text names the brand; the landing
 * step's view model is AuthViewModels') and the exclusions screen (the signed-in consumer's
 * alcohol and tobacco exclusions, read and changed on the exclusions API) and account info (the
 * consumer's name, e-mail and phone, read and updated on the consumer API).
 */
internal object SettingsScreensViewModels {

    fun personalDetailsViewModel(bindings: AppBindings): ViewModel =
        PersonalDetailsViewModel(GetUserDetailsUseCase(bindings.sessionProvider))

    fun languageViewModel(bindings: AppBindings): ViewModel = LanguageViewModel(bindings.appLocaleProvider())

    fun deleteAccountSuccessViewModel(application: Application, bindings: AppBindings): ViewModel =
        DeleteAccountSuccessViewModel(DeleteAccountSuccessUiStateFactory(BrandedTabsViewModels.brandStringProvider(application, bindings)))

    fun exclusionsViewModel(bindings: AppBindings): ViewModel {
        val countryCode = bindings.countryCode()
        val productTypeMapper = ProductTypeMapper()
        val groupMapper = ApiToDomainElroRoGroupMapper(productTypeMapper, ApiToDomainElroRoStateMapper(DateFormatter()))
        val repository = ExclusionsRepository(
            ExclusionsModule.createExclusionsService(bindings.retrofit, bindings.appConfiguration()),
            countryCode,
            bindings.dispatchers,
            ErrorMapper(),
            ApiToDomainElroRoGroupListMapper(ProductTypeConfig(TobaccoElroRoFeature(bindings.featureFactory(), countryCode)), groupMapper),
            groupMapper,
        )
        val variantStringResourcePicker = VariantStringResourcePicker(bindings.appConfiguration())
        val productTypes = DomainToDisplayProductTypeMapper()
        val sectionMapper = DomainToDisplayElroRoSectionMapper(productTypes, DomainToDisplayElroRoItemsMapper(), variantStringResourcePicker)
        return ExclusionsViewModel(
            GetExclusionsState(repository, DomainToDisplayElroRoContentMapper(sectionMapper), bindings.dispatchers),
            SectionSelectionUpdater(),
            SubmitExclusionSectionState(repository, productTypeMapper, productTypes, sectionMapper, bindings.dispatchers, bindings.sessionProvider),
            DisplayStateRenderer(),
            TimerBroadcaster(emptyList()),
            ConfirmationVisibilityUpdater(),
            UpdatingStateUpdater(),
            ConfirmationChecker(),
            AlcoholExclusionLogger(bindings.kirk),
            NavigationEventHandler(bindings.navigator()),
            variantStringResourcePicker,
        )
    }

    fun accountInfoViewModel(bindings: AppBindings): ViewModel {
        val fieldsByCountry = AccountInfoFieldsByCountry(bindings.countryCode())
        val consumerRepository = ConsumerRepository(bindings.consumerAddressService, bindings.dispatchers, bindings.appPreferences())
        return AccountInfoViewModel(
            consumerRepository,
            fieldsByCountry,
            EmailValidator,
            AccountInfoMapper(fieldsByCountry),
            PhoneNumberValidator,
            AccountFormTracker(bindings.eventLogger),
            UpdateUserSyncUseCase(consumerRepository, bindings.sessionProvider, bindings.dispatchers),
        )
    }
}
