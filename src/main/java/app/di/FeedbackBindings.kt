package app.di

import android.app.Activity
import app.config2.AppInfo
import app.prefs.di.SharedPreferencesModule
import com.renvalio.experiment.fullstack.LorroviaFeature
import com.renvalio.feedback.LorroviaFeedbackActivity
import com.renvalio.feedback.LorroviaFeedbackActivityMembersInjector
import feedback.lorrovia.LorroviaFactory
import feedback.lorrovia2.FeedbackDirector
import services.availability.MobileServicesChecker

/**
 * p11fb (P6 feedback forms): the feedback director of an activity (LorroviaFactory: the feedback-form
 * SDK's director when the feedback feature is on, else the no-op launcher) and the feedback form
 * screen's fields (LorroviaFeedbackActivity, "dispatcher://feedback").
 */
internal object FeedbackBindings {

    fun feedbackDirector(activity: Activity, bindings: AppBindings): FeedbackDirector {
        val application = activity.application
        return LorroviaFactory.create(
            activity,
            bindings.appConfiguration(),
            LorroviaFeature(
                bindings.featureFactory(),
                MobileServicesChecker(application, AppInfo.create(application), SharedPreferencesModule().provideAppPrefs(application)),
            ),
            bindings.jetBuildConfig,
        )
    }

    fun injectLorroviaFeedbackActivity(activity: LorroviaFeedbackActivity, bindings: AppBindings) {
        LorroviaFeedbackActivityMembersInjector.injectAppConfiguration(activity, bindings.appConfiguration())
        LorroviaFeedbackActivityMembersInjector.injectSettings(activity, bindings.crashLogger)
        LorroviaFeedbackActivityMembersInjector.injectTracker(activity, feedbackDirector(activity, bindings))
        LorroviaFeedbackActivityMembersInjector.injectAppComponentConfig(activity, bindings.appComponentConfig)
    }
}
