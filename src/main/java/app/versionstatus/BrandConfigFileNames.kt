/*
 * Supplies the brand configuration JSON file name for the running app, with one value per brand
 * for release and one for debug, resolved by the PackageNameResolver base from the AppIdentity.
 * Every debug and release pair holds the same file name, so the build type never changes which
 * file is used.
 */
package app.versionstatus

import app.config2.AppIdentity
import app.config2.PackageNameResolver

class BrandConfigFileNames(
    applicationInfo: AppIdentity
) : PackageNameResolver<String>(applicationInfo, treatDebugAsRelease = false) {
    override val atRelease = "lieferando_at.json"
    override val beRelease = "takeaway_be.json"
    override val bgRelease = "takeaway_bg.json"
    /**
     * A getter, so withCanadaPackageName runs on every read, taking the at release file name as
     * its input.
     */
    override val caRelease: String
        get() = withCanadaPackageName(atRelease)
    override val chRelease = "renvalio_ch.json"
    override val deRelease = "lieferando_de.json"

    override val atDebug = "lieferando_at.json"
    override val beDebug = "takeaway_be.json"
    override val bgDebug = "takeaway_bg.json"
    /**
     * Also built from atRelease, whose value matches atDebug, so debug and release give the same
     * Canadian name.
     */
    override val caDebug: String
        get() = withCanadaPackageName(atRelease)
    override val chDebug = "renvalio_ch.json"

    override val deDebug = "lieferando_de.json"

    override val dkDebug = "renvalio_dk.json"
    override val esDebug = "renvalio_es.json"
    override val ieDebug = "renvalio_ie.json"
    override val itDebug = "renvalio_it.json"
    override val luDebug = "takeaway_lu.json"
    override val nlDebug = "thuisbezorgd.json"
    override val plDebug = "pyzne.json"
    override val skDebug = "bistro.json"
    override val secondUkDebug = "takeaway.json"
    override val ukDebug = "renvalio.json"

    override val dkRelease = "renvalio_dk.json"
    override val esRelease = "renvalio_es.json"
    override val ieRelease = "renvalio_ie.json"
    override val itRelease = "renvalio_it.json"
    override val luRelease = "takeaway_lu.json"
    override val nlRelease = "thuisbezorgd.json"
    override val plRelease = "pyzne.json"
    override val skRelease = "bistro.json"
    override val secondUkRelease = "takeaway.json"
    override val ukRelease = "renvalio.json"
}
