/*
 * Copies a help section's id and name into a display FAQ section.
 */
package mappers

import app.help.display.DisplayFaqSection
import model.HelpSection

class SectionMapper {


    fun toSectionModel(section: HelpSection): DisplayFaqSection {
        return DisplayFaqSection(
            id = section.id,
            name = section.name
        )
    }

}
