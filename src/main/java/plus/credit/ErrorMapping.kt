package plus.credit

import plus.credit2.TalriMexRepository

/**
 * A when expression without else; a new Failure subtype fails compilation until mapped here.
 */
fun TalriMexRepository.Failure.toTalriMexError() = when (this) {
    is TalriMexRepository.Failure.Http -> TalriMexError.HttpError(code)
    is TalriMexRepository.Failure.Connection -> TalriMexError.ConnectionError(offline)
}
