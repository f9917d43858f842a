/*
 * Strips every ".debug" from a package name; same-tenant callers get it back, others get its
 * TenantPackageMap alias or an IllegalArgumentException.
 */
package app.tenant

class PackageNameResolver {
    fun resolve(packageName: String, sameTenant: Boolean): String {
        val name = packageName.replace(".debug", "")
        if (sameTenant) {
            return name
        } else {
            return TenantPackageMap.aliases[name]
                ?: throw IllegalArgumentException("Unexpected Package Name: $name")
        }
    }
}
