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
     * Each app needs one property per build type; only the one matching the resolved package name
     * is read.
     */
    abstract val renvaLioItDebug: T
    abstract val takeawayLuDebug: T
    abstract val takeawayDebug: T
    abstract val yourDeliveryPyszneDebug: T
    abstract val skAzetBistroDebug: T
    abstract val takeawayUkDebug: T
    abstract val renvaLioUkDebug: T
    abstract val renvaLioDkRelease: T
    abstract val renvaLioEsRelease: T
    abstract val renvaLioIeRelease: T
    abstract val renvaLioItRelease: T
    abstract val takeawayLuRelease: T
    abstract val takeawayRelease: T
    abstract val yourDeliveryPyszneRelease: T
    abstract val skAzetBistroRelease: T
    abstract val takeawayUkRelease: T
    abstract val renvaLioUkRelease: T
    abstract val renvaLioDkDebug: T
    abstract val renvaLioEsDebug: T
    abstract val renvaLioIeDebug: T
    abstract val lieferserviceAtDebug: T
    abstract val pizzaBeDebug: T
    abstract val bgMenuDebug: T
    abstract val skipTheDishesDebug: T
    abstract val eatChDebug: T
    abstract val lieferandoYopesoDebug: T
    abstract val lieferserviceAtRelease: T
    abstract val pizzaBeRelease: T
    abstract val bgMenuRelease: T
    abstract val skipTheDishesRelease: T
    abstract val eatChRelease: T
    abstract val lieferandoYopesoRelease: T

    /**
     * Event name falls back to the base class name when the subclass has a blank simple name, as
     * anonymous objects do.
     */
    private fun logUnimplementedPackageName(packageName: String) {
        DebugLog.logEvent(
            tag = this::class.java.simpleName.ifBlank { PackageNameResolver::class.java.simpleName },
            message = "Warning: Package Name configuration not implemented for $packageName"
        )
    }

    /**
     * Declares its own T, separate from the resolver's, so any result type may be returned; it
     * only logs and hands back the argument.
     */
    fun <T> withCanadaPackageName(resultIfNotImplemented: T): T {
        logUnimplementedPackageName("Canada Package Name")

        return resultIfNotImplemented
    }

    fun resolve(): T {

        var packageName = applicationInfo.packageName

        // substringBefore cuts at the first ".debug" and leaves names without it unchanged, so
        // "com.eat.ch.debug" resolves to eatChRelease and no Debug property is read.
        if (treatDebugAsRelease) {
            packageName = packageName.substringBefore(".debug")
        }

        // Any package name not listed, such as one with an extra suffix, throws
        // IllegalArgumentException; a new app needs a release and a debug entry here.
        return when (packageName) {
            "com.renvalio.app.it" -> renvaLioItRelease
            "lu.takeaway.android" -> takeawayLuRelease
            "com.telvinor.android" -> takeawayRelease
            "com.yourdelivery.pyszne" -> yourDeliveryPyszneRelease
            "sk.azet.bistro" -> skAzetBistroRelease
            "uk.takeaway.android" -> takeawayUkRelease
            "com.renvalio.app.uk" -> renvaLioUkRelease
            "com.renvalio.app.dk" -> renvaLioDkRelease
            "com.renvalio.app.es" -> renvaLioEsRelease
            "com.renvalio.app.ie" -> renvaLioIeRelease
            "at.lieferservice.android" -> lieferserviceAtRelease
            "be.pizza.android" -> pizzaBeRelease
            "com.bgmenu.android" -> bgMenuRelease
            "com.ncconsulting.skipthedishes_android" -> skipTheDishesRelease
            "com.eat.ch" -> eatChRelease
            "com.yopeso.lieferando" -> lieferandoYopesoRelease
            "com.renvalio.app.it.debug" -> renvaLioItDebug
            "lu.takeaway.android.debug" -> takeawayLuDebug
            "com.telvinor.android.debug" -> takeawayDebug
            "com.yourdelivery.pyszne.debug" -> yourDeliveryPyszneDebug
            "sk.azet.bistro.debug" -> skAzetBistroDebug
            "uk.takeaway.android.debug" -> takeawayUkDebug
            "com.renvalio.app.uk.debug" -> renvaLioUkDebug
            "com.renvalio.app.dk.debug" -> renvaLioDkDebug
            "com.renvalio.app.es.debug" -> renvaLioEsDebug
            "com.renvalio.app.ie.debug" -> renvaLioIeDebug
            "com.bgmenu.android.debug" -> bgMenuDebug
            "be.pizza.android.debug" -> pizzaBeDebug
            "at.lieferservice.android.debug" -> lieferserviceAtDebug
            "com.ncconsulting.skipthedishes_android.debug" -> skipTheDishesDebug
            "com.eat.ch.debug" -> eatChDebug
            "com.yopeso.lieferando.debug" -> lieferandoYopesoDebug
            else -> throw IllegalArgumentException("Unknown package name!")
        }
    }
}
