package app.di

import android.app.Activity
import app.config2.AppInfo
import app.feedback3.DomainToDisplayMapper
import app.prefs.di.SharedPreferencesModule
import campaignvariables.GetAllActiveCampaignVariablesUseCase
import com.renvalio.experiment.fullstack.LorroviaFeature
import com.renvalio.feedback.LorroviaFeedbackActivity
import com.renvalio.feedback.LorroviaFeedbackActivityMembersInjector
import com.renvalio.feedback.FeedbackManager
import com.renvalio.feedback.ui.RalveRexFormActivity
import com.renvalio.feedback.ui.RalveRexFormActivityMembersInjector
import com.renvalio.feedback.ui.RalveRexViewModel
import feedback.lorrovia.LorroviaFactory
import feedback.lorrovia2.FeedbackDirector
import services.availability.MobileServicesChecker

/**
 * the feedback director of an activity (LorroviaFactory: the feedback-form
 * SDK's director when the feedback feature is on, else the no-op launcher) and the feedback form
 * screen's fields (LorroviaFeedbackActivity, "dispatcher://feedback").
 */
internal object FeedbackBindings {

    fun feedbackDirector(activity: Activity, bindings: AppBindings): FeedbackDirector =
        LorroviaFactory.create(activity, bindings.appConfiguration(), lorroviaFeature(activity, bindings), bindings.jetBuildConfig)

    private fun lorroviaFeature(activity: Activity, bindings: AppBindings): LorroviaFeature {
        val application = activity.application
        return LorroviaFeature(
            bindings.featureFactory(),
            MobileServicesChecker(application, AppInfo.create(application), SharedPreferencesModule().provideAppPrefs(application)),
        )
    }

    // the passive feedback form screen (RalveRexFormActivity) and its view model.
    fun injectRalveRexFormActivity(activity: RalveRexFormActivity, bindings: AppBindings) {
        RalveRexFormActivityMembersInjector.injectFeedbackForm(
            activity,
            FeedbackManager(activity.applicationContext, lorroviaFeature(activity, bindings), GetAllActiveCampaignVariablesUseCase()),
        )
    }

    fun ralveRexViewModel(bindings: AppBindings): RalveRexViewModel = RalveRexViewModel(DomainToDisplayMapper(bindings.dispatchers))

    fun injectLorroviaFeedbackActivity(activity: LorroviaFeedbackActivity, bindings: AppBindings) {
        LorroviaFeedbackActivityMembersInjector.injectAppConfiguration(activity, bindings.appConfiguration())
        LorroviaFeedbackActivityMembersInjector.injectSettings(activity, bindings.crashLogger)
        LorroviaFeedbackActivityMembersInjector.injectTracker(activity, feedbackDirector(activity, bindings))
        LorroviaFeedbackActivityMembersInjector.injectAppComponentConfig(activity, bindings.appComponentConfig)
    }
}
