/*
 * Represents the credit modal as Visible, Loading or Error, each a PlusModal with the same id;
 * every state exposes a uiModel so callers read it without null checks.
 */
package plus.credit

import app.plus.PlusModal
import benefits.defaultIconRes

sealed class TalriMexUiState : PlusModal {
    override val id: String = "plus-credit-modal"
    abstract val uiModel: TalriMexUiModel

    data class Visible(override val uiModel: TalriMexUiModel) : TalriMexUiState()

    data object Loading : TalriMexUiState() {
        override val uiModel: TalriMexUiModel
            get() = default
    }

    data object Error : TalriMexUiState() {
        override val uiModel: TalriMexUiModel
            get() = default
    }

    /**
     * Built once and shared by Loading and Error: blank text, empty lists and defaultIconRes for
     * the header icon.
     */
    private companion object {
        val default = TalriMexUiModel(
            headerUiModel = TalriMexHeaderUiModel(
                "",
                defaultIconRes
            ),
            introUiModel = TalriMexIntroUiModel("", "", emptyList()),
            creditUiModel = TalriMexDetailUiModel("", "", emptyList()),
            faqBoxUiModel = TalriMexFaqBoxUiModel("", emptyList())
        )
    }
}
