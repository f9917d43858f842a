/*
 * Groups user exclusion lookups behind one class, passing each call straight through to one of the
 * two injected helpers.
 */
package exclusion

import app.elroro2.GetSelfExcludedTypes
import app.elroro2.ElroRoChecker

class ExclusionChecker(
    private val isProductTypeExcludedForUser: ElroRoChecker,
    private val getSelfExcludedTypes: GetSelfExcludedTypes
) {

    suspend fun getSelfExcludedTypes(): List<String> = getSelfExcludedTypes.invoke()

    /**
     * Returns whatever isAlcoholExcluded reports on the injected checker.
     */
    fun isProductTypeExcluded(): Boolean {
        return isProductTypeExcludedForUser.isAlcoholExcluded()
    }

    /**
     * Returns isTobaccoExcluded from the same checker; being suspend, it can only be called from a
     * coroutine.
     */
    suspend fun fetchProductTypeExcluded(): Boolean {
        return isProductTypeExcludedForUser.isTobaccoExcluded()
    }
}
