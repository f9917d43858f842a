/*
 * Builds success content from domain groups, mapping each through the section mapper in input
 * order; an empty list gives content with no sections.
 */
package app.elroro.mapping

import app.elroro.DomainElroRoGroup
import contentclick.ElroRoContent

internal class DomainToDisplayElroRoContentMapper(
    private val domainToDisplayElroRoSectionMapper: DomainToDisplayElroRoSectionMapper,
) {
    fun mapGroups(groups: List<DomainElroRoGroup>): ElroRoContent {
        val list = groups.map(domainToDisplayElroRoSectionMapper::map)
        return ElroRoContent.SuccessContent(list, false, false)
    }
}
