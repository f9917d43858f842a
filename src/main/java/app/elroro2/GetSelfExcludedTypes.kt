package app.elroro2

/**
 * The product types the signed-in user has excluded themselves from, under the names the
 * exclusions API gives them ("alcohol", "tobacco"); empty when none.
 */
class GetSelfExcludedTypes(private val elroRoChecker: ElroRoChecker) {

    suspend operator fun invoke(): List<String> = buildList {
        if (elroRoChecker.isAlcoholExcluded()) add(ALCOHOL)
        if (elroRoChecker.isTobaccoExcluded()) add(TOBACCO)
    }

    private companion object {
        const val ALCOHOL = "alcohol"
        const val TOBACCO = "tobacco"
    }
}
