/*
 * Maps the running app's package name to one of 32 values that a subclass supplies, one release
 * and one debug value for each of 16 packages. resolve reads AppIdentity.packageName and can drop
 * the debug suffix when treatDebugAsRelease is set. It then returns the property whose package
 * string matches exactly and throws for any other name. withCanadaPackageName never looks at the
 * package: it logs a warning and hands back the fallback it was given.
 */
package app.config2

import app.logging3.DebugLog

/**
 * Class for executing logic depending on the [AppIdentity.packageName]
 *
 * Subclasses should override bindings for package name which is then used in [PackageNameResolver.resolve] method
 */
abstract class PackageNameResolver<T>(
    private val applicationInfo: AppIdentity,
    private val treatDebugAsRelease: Boolean
) {
    /**
     * Each value is read only through resolve's package-name mapping, so the order these are
     * declared in has no effect.
     */
    abstract val itDebug: T
    abstract val luDebug: T
    abstract val nlDebug: T
    abstract val plDebug: T
    abstract val skDebug: T
    abstract val secondUkDebug: T
    abstract val ukDebug: T
    abstract val dkRelease: T
    abstract val esRelease: T
    abstract val ieRelease: T
    abstract val itRelease: T
    abstract val luRelease: T
    abstract val nlRelease: T
    abstract val plRelease: T
    abstract val skRelease: T
    abstract val secondUkRelease: T
    abstract val ukRelease: T
    abstract val dkDebug: T
    abstract val esDebug: T
    abstract val ieDebug: T
    abstract val atDebug: T
    abstract val beDebug: T
    abstract val bgDebug: T
    abstract val caDebug: T
    abstract val chDebug: T
    abstract val deDebug: T
    abstract val atRelease: T
    abstract val beRelease: T
    abstract val bgRelease: T
    abstract val caRelease: T
    abstract val chRelease: T
    abstract val deRelease: T

    /**
     * The tag is the concrete subclass name, or PackageNameResolver when simpleName is blank, as
     * it is for an anonymous object subclass.
     */
    private fun logUnimplementedPackageName(packageName: String) {
        DebugLog.logEvent(
            tag = this::class.java.simpleName.ifBlank { PackageNameResolver::class.java.simpleName },
            message = "Warning: Package Name configuration not implemented for $packageName"
        )
    }

    /**
     * This T is the function's own type parameter and shadows the class's T, so the fallback may
     * be of any type; it is always returned unchanged after the warning is logged.
     */
    fun <T> withCanadaPackageName(resultIfNotImplemented: T): T {
        logUnimplementedPackageName("Canada Package Name")

        return resultIfNotImplemented
    }

    /**
     * Nothing is cached, so every call reads packageName again and reads the matching property's
     * getter again.
     */
    fun resolve(): T {

        // This is a var so that the debug suffix can be removed below.
        var packageName = applicationInfo.packageName

        // substringBefore cuts at the first ".debug" and leaves names without it unchanged, so
        // "com.eat.ch.debug" resolves to chRelease and no Debug property is read.
        if (treatDebugAsRelease) {
            packageName = packageName.substringBefore(".debug")
        }

        // The match is on the exact full string. With the flag off, "com.eat.ch.debug" selects
        // chDebug. With the flag on, "com.renvalio.app.it.debug.x" is cut to "com.renvalio.app.it"
        // and gives itRelease. Any unlisted name throws IllegalArgumentException.
        return when (packageName) {
            "com.renvalio.app.it" -> itRelease
            "lu.takeaway.android" -> luRelease
            "com.telvinor.android" -> nlRelease
            "com.yourdelivery.pyszne" -> plRelease
            "sk.azet.bistro" -> skRelease
            "uk.takeaway.android" -> secondUkRelease
            "com.renvalio.app.uk" -> ukRelease
            "com.renvalio.app.dk" -> dkRelease
            "com.renvalio.app.es" -> esRelease
            "com.renvalio.app.ie" -> ieRelease
            "at.lieferservice.android" -> atRelease
            "be.pizza.android" -> beRelease
            "com.bgmenu.android" -> bgRelease
            "com.ncconsulting.skipthedishes_android" -> caRelease
            "com.eat.ch" -> chRelease
            "com.yopeso.lieferando" -> deRelease
            "com.renvalio.app.it.debug" -> itDebug
            "lu.takeaway.android.debug" -> luDebug
            "com.telvinor.android.debug" -> nlDebug
            "com.yourdelivery.pyszne.debug" -> plDebug
            "sk.azet.bistro.debug" -> skDebug
            "uk.takeaway.android.debug" -> secondUkDebug
            "com.renvalio.app.uk.debug" -> ukDebug
            "com.renvalio.app.dk.debug" -> dkDebug
            "com.renvalio.app.es.debug" -> esDebug
            "com.renvalio.app.ie.debug" -> ieDebug
            "com.bgmenu.android.debug" -> bgDebug
            "be.pizza.android.debug" -> beDebug
            "at.lieferservice.android.debug" -> atDebug
            "com.ncconsulting.skipthedishes_android.debug" -> caDebug
            "com.eat.ch.debug" -> chDebug
            "com.yopeso.lieferando.debug" -> deDebug
            else -> throw IllegalArgumentException("Unknown package name!")
        }
    }
}
