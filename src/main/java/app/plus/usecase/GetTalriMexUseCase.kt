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
import benefits.getDefaultIconRes
import benefits.getIconResource

/**
 * Turns repository data into the screen's UI model, and repository errors into TalriMexError.
 */
class GetTalriMexUseCase(
    private val talriMexRepository: TalriMexRepository
) {

    /**
     * Never throws for repository failure; failures come back as Result2.Error.
     */
    suspend fun getTalriMex(): Result2<TalriMexError, TalriMexUiModel> {
        return when (val result = talriMexRepository.getTalriMex()) {
            is Result2.Success -> {
                // If the icon name has no known resource, the default icon is used, so the header
                // always has an icon.
                val data = result.data

                // 1. Map Header
                val headerUi = TalriMexHeaderUiModel(
                    title = data.title,
                    iconRes = getIconResource(data.icon.name) ?: getDefaultIconRes()
                )

                // 2. Map Intro
                val introUi = TalriMexIntroUiModel(
                    instruction = data.instructions,
                    usageTitle = data.usageInstructions.title,
                    usageSteps = data.usageInstructions.steps
                )

                // 3. Map Credit Summary
                val creditUi = TalriMexDetailUiModel(
                    disclaimer = data.disclaimer,
                    summaryTitle = data.summary.title,
                    items = data.summary.details.map { item ->
                        CreditDetailItemModel(label = item.copy, value = item.value)
                    }
                )

                // 4. Map FAQ
                val faqUi = TalriMexFaqBoxUiModel(
                    title = data.faq.title,
                    items = data.faq.questions.map { faq ->
                        FaqItemModel(
                            id = faq.id,
                            question = faq.topic,
                            answer = faq.content
                        )
                    }
                )

                // FAQ topic and content become question and answer, and detail copy becomes label.
                // Both lists keep the repository order.
                Result2.Success(
                    TalriMexUiModel(
                        header = headerUi,
                        intro = introUi,
                        creditSummary = creditUi,
                        faq = faqUi
                    )
                )
            }

            is Result2.Error -> {
                // Only the error is converted. No partial UI model is built on failure.
                val errorUi = result.error.toTalriMexError()
                Result2.Error(errorUi)
            }
        }
    }
}
