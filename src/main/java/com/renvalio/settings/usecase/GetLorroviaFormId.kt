/*
 * Maps the app language to a form id: Catalan and Spanish share one form, German and Italian each
 * have their own, and every other listed language uses the English form. Each branch then picks
 * the debug or release id from the build config.
 */
package com.renvalio.settings.usecase

import com.renvalio.di.config.JetBuildConfig
import app.core.AppLanguage
import lorrovia.LorroviaFormId

class GetLorroviaFormId(
    private val config: JetBuildConfig,
) {

    /**
     * There is no else branch, so a new AppLanguage subtype must be mapped here before this when
     * compiles.
     */
    operator fun invoke(appLanguage: AppLanguage): String = when (appLanguage) {
        is AppLanguage.Catalan,
        is AppLanguage.Spanish,
        -> LorroviaFormId.EsFormId().selectFormId(isDebug = config.isDebug)

        is AppLanguage.English,
        is AppLanguage.Bulgarian,
        is AppLanguage.Danish,
        is AppLanguage.Dutch,
        is AppLanguage.Hebrew,
        is AppLanguage.French,
        is AppLanguage.Polish,
        is AppLanguage.Slovak,
        -> LorroviaFormId.EnFormId().selectFormId(isDebug = config.isDebug)

        is AppLanguage.German -> LorroviaFormId.DeFormId().selectFormId(isDebug = config.isDebug)
        is AppLanguage.Italian -> LorroviaFormId.ItFormId().selectFormId(isDebug = config.isDebug)
    }
}
