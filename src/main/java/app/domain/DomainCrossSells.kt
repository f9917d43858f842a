/*
 * Pairs optional algorithm and branded cross-sells; EMPTY sets both to null.
 */
package app.domain

data class DomainCrossSells(val algorithmCrossSell: DomainCrossSell?, val brandedCrossSell: DomainCrossSell?) {

    companion object {
        val EMPTY =
            DomainCrossSells(null, null)
    }
}
