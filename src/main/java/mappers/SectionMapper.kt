package mappers

import app.help.display.DisplayFaqSection
import sections.HelpSection

class SectionMapper {


    /**
     * Only the id and name are carried into the display model.
     */
    fun toSectionModel(section: HelpSection): DisplayFaqSection {
        return DisplayFaqSection(
            sectionId = section.sectionId,
            sectionName = section.sectionName
        )
    }

}
