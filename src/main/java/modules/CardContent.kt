package modules

import app.versionstatus.AppSupportLogger
import app.versionstatus.BuildDateVersionCheckDelegate
import app.versionstatus.BuildDateVersionChecker

/**
 * The version-status module's instance, whose members the modules' static providers call
 * (DependentModule).
 */
@JvmField
val connectionManager = VersionStatusModule()

class VersionStatusModule {

    /** The build-date check's delegate: the checker's answer, logged to Kirk. */
    fun createDependent(checker: BuildDateVersionChecker, logger: AppSupportLogger): BuildDateVersionCheckDelegate =
        BuildDateVersionCheckDelegate(checker, logger)
}
