/*
 * Declares the fragment-level Hilt component type: an abstract class with no body that implements
 * the fragment injector and entry-point interfaces of the features, so one generated subclass can
 * be cast to whichever one a fragment needs. Interfaces here whose names end in Component are used
 * the same way as the Injector ones, since the class only inherits their methods. Implementing
 * dagger.hilt.android.components.FragmentComponent places it below the activity component, whose
 * fragment builder entry point in ActivityComponent2 creates it. FragmentEntryPoint lets fragments
 * obtain Hilt's default view model factory.
 */
package app.di;

import com.renvalio.authorization.ui.fragments.challenge.ChallengeFragmentInjector;
import com.renvalio.authorization.ui.fragments.completeaccount.CompleteAccountFragmentInjector;
import com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragmentInjector;
import com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragmentComponent;
import com.renvalio.authorization.ui.fragments.login.LoginFragmentComponent;
import com.renvalio.authorization.ui.fragments.mfa.MfaFragmentComponent;
import com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpFragmentComponent;
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragmentInjector;
import com.renvalio.authorization.ui.fragments.resetpasswordemailsent.ResetPasswordEmailSentFragmentInjector;
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredFragmentInjector;
import com.renvalio.authorization.ui.fragments.resetpasswordsuccess.ResetPasswordSuccessFragmentInjector;
import com.renvalio.authorization.ui.social.SocialButtonsFragmentInjector;
import com.renvalio.configuration.flags.feature.FeatureFlagFragmentInjector;
import com.renvalio.helpcentre.ui.article.ArticleViewerFragmentInjector;
import com.renvalio.helpcentre.ui.article.FaqArticleListFragmentInjector;
import com.renvalio.menu.valvivan.ValviVanErrorBottomSheetFragmentInjector;
import com.renvalio.menu.valvivan.ValviVanFragmentInjector;
import com.renvalio.menu.productinfo.ui.ProductInfoFragmentInjector;
import com.renvalio.menu.ui.AllCategoriesBottomSheetFragmentInjector;
import com.renvalio.menu.ui.AutonomousDeliverySafetyChecksFragmentInjector;
import com.renvalio.menu.ui.BasketBriroTixBottomSheetFragmentInjector;
import com.renvalio.menu.ui.CashbackDetailsBottomSheetFragmentInjector;
import com.renvalio.menu.ui.DroneNeedToKnowFragmentInjector;
import com.renvalio.menu.ui.FeesAndChargesBottomSheetFragmentInjector;
import com.renvalio.menu.ui.ItemSelectorInjector;
import com.renvalio.menu.ui.LoyaltyCardFlowFragmentInjector;
import com.renvalio.menu.ui.MenuAgeVerificationFragmentInjector;
import com.renvalio.menu.ui.MenuAlcoholLicenseFragmentInjector;
import com.renvalio.menu.ui.MenuCategoryFragmentInjector;
import com.renvalio.menu.ui.MenuLandingPageFragmentInjector;
import com.renvalio.menu.ui.MenuSearchFragmentInjector;
import com.renvalio.menu.ui.MenuTopUpDetailsFragmentInjector;
import com.renvalio.menu.ui.WhyChooseDroneBottomSheetFragmentInjector;
import com.renvalio.menu.ui.basketpage.BasketFragmentInjector;
import com.renvalio.menu.ui.basketpage.baskenotes.BasketNotesBottomSheetFragmentInjector;
import com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellBottomSheetFragmentInjector;
import com.renvalio.menu.ui.basketpage.selvolin.SelvoLinInjector;
import com.renvalio.menu.ui.basketpage.brandedexperience.BrandedItemsInjector;
import com.renvalio.menu.ui.depositinfo.DepositInfoInjector;
import com.renvalio.menu.ui.sellafen.SellaFenInjector;
import com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionComponent;
import com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsComponent;

import feeinjectors.DeliveryFeeInfoBottomSheetFragmentComponent;
import feeinjectors.DepositInfoBottomSheetFragmentComponent;
import feeinjectors.ServiceFeeInfoBottomSheetFragmentComponent;

/**
 * The generated subclass must implement every inherited method, so any type that an added
 * interface asks for needs a binding visible at fragment scope or above; otherwise code generation
 * stops with an error. Removing an interface makes existing casts to it fail at run time with
 * ClassCastException. The order of the list has no effect on behaviour.
 */
public abstract class FragmentComponent
    implements
    ChallengeFragmentInjector,
    CompleteAccountFragmentInjector,
    CreateAccountFragmentInjector,
    ForgotPasswordFragmentComponent,
    LoginFragmentComponent,
    MfaFragmentComponent,
    MfaHelpFragmentComponent,
    ResetPasswordFragmentInjector,
    ResetPasswordEmailSentFragmentInjector,
    ResetPasswordExpiredFragmentInjector,
    ResetPasswordSuccessFragmentInjector,
    SocialButtonsFragmentInjector,
    FeatureFlagFragmentInjector,
    ArticleViewerFragmentInjector,
    FaqArticleListFragmentInjector,
    ValviVanErrorBottomSheetFragmentInjector,
    ValviVanFragmentInjector,
    ProductInfoFragmentInjector,
    AllCategoriesBottomSheetFragmentInjector,
    AutonomousDeliverySafetyChecksFragmentInjector,
    BasketBriroTixBottomSheetFragmentInjector,
    CashbackDetailsBottomSheetFragmentInjector,
    DroneNeedToKnowFragmentInjector,
    FeesAndChargesBottomSheetFragmentInjector,
    ItemSelectorInjector,
    LoyaltyCardFlowFragmentInjector,
    MenuAgeVerificationFragmentInjector,
    MenuAlcoholLicenseFragmentInjector,
    MenuCategoryFragmentInjector,
    MenuLandingPageFragmentInjector,
    MenuSearchFragmentInjector,
    MenuTopUpDetailsFragmentInjector,
    WhyChooseDroneBottomSheetFragmentInjector,
    BasketFragmentInjector,
    BasketNotesBottomSheetFragmentInjector,
    CrossSellBottomSheetFragmentInjector,
    DeliveryFeeInfoBottomSheetFragmentComponent,
    DepositInfoBottomSheetFragmentComponent,
    ServiceFeeInfoBottomSheetFragmentComponent,
    SelvoLinInjector,
    BrandedItemsInjector,
    DepositInfoInjector,
    SellaFenInjector,
    ProductDetailsDescriptionComponent,
    ProductDetailsEnergyLabelDetailsComponent,
    dagger.hilt.android.components.FragmentComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
