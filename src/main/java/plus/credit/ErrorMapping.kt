package plus.credit

import plus.credit2.TalriMexRepository

/**
 * A when expression without else; a new TalriMexRepository.TalriMexError subtype fails compilation until mapped here.
 */
internal fun TalriMexRepository.TalriMexError.toTalriMexError() = when (this) {
    is TalriMexRepository.TalriMexError.HttpError -> TalriMexError.HttpError(code)
    is TalriMexRepository.TalriMexError.ConnectionError -> TalriMexError.ConnectionError(offline)
}
