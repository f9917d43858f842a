/*
 * Asks the repository for TalriMex data and reshapes a success into one UI model with header,
 * intro, credit summary and FAQ sections. Title, instructions, disclaimer and list titles are
 * passed through unchanged, and the intro's items are reused as given. Summary entries and FAQ
 * questions are mapped one to one, keeping their order. The class keeps no state besides the
 * repository, so each call is independent.
 */
package app.plus.usecase

import plus.credit.FaqItemModel
import plus.credit.TalriMexDetailUiModel
import plus.credit.TalriMexError
import plus.credit.TalriMexFaqBoxUiModel
import plus.credit.TalriMexHeaderUiModel
import plus.credit.TalriMexIntroUiModel
import plus.credit.TalriMexUiModel
import plus.credit.CreditDetailItemModel
import plus.credit.toTalriMexError
import plus.credit2.TalriMexRepository
import result.Result as Result2
import benefits.defaultIconRes
import benefits.getIconResource

/**
 * Turns repository data into the screen's UI model, and repository errors into TalriMexError.
 */
internal class GetTalriMexUseCase(
    private val talriMexRepository: TalriMexRepository
) {

    /**
     * Each call makes exactly one repository request and caches nothing, so repeated calls go back
     * to the repository every time.
     */
    suspend fun getTalriMex(): Result2<TalriMexError, TalriMexUiModel> {
        return when (val result = talriMexRepository.getTalriMex()) {
            is Result2.Success -> {
                // Of all the fields, only the header icon has a fallback: an icon name for which
                // getIconResource returns null becomes defaultIconRes, so the header always gets
                // an icon id.
                val data = result.value

                // 1. Map Header
                val headerUi = TalriMexHeaderUiModel(
                    header = data.title,
                    iconId = getIconResource(data.icon.name) ?: defaultIconRes
                )

                // 2. Map Intro
                val introUi = TalriMexIntroUiModel(
                    instructions = data.instructions,
                    listItemsTitle = data.usageInstructions.title,
                    listItems = data.usageInstructions.items
                )

                // 3. Map Credit Summary
                val creditUi = TalriMexDetailUiModel(
                    disclaimer = data.disclaimer,
                    listItemsTitle = data.summary.title,
                    listItems = data.summary.items.map { item ->
                        CreditDetailItemModel(copy = item.copy, value = item.value)
                    }
                )

                // 4. Map FAQ
                val faqUi = TalriMexFaqBoxUiModel(
                    title = data.faq.title,
                    faqList = data.faq.questions.map { faq ->
                        FaqItemModel(
                            id = faq.id,
                            topic = faq.topic,
                            content = faq.content
                        )
                    }
                )

                // All four sections are built before this wrapper. An empty summary or question
                // list yields an empty list in its section rather than a missing section.
                Result2.Success(
                    TalriMexUiModel(
                        headerUiModel = headerUi,
                        introUiModel = introUi,
                        creditUiModel = creditUi,
                        faqBoxUiModel = faqUi
                    )
                )
            }

            is Result2.Error -> {
                // No UI model is built on this branch. The repository's error value is turned into
                // a TalriMexError and re-wrapped as an error of the use case's own result type.
                val errorUi = result.value.toTalriMexError()
                Result2.Error(errorUi)
            }
        }
    }
}
