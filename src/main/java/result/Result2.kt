package result

/**
 * Structure (Data Type) representing the possibility of failure or success in an operation.
 * @property L The possible data on a failing operation
 * @property R The possible data on a successful operation
 * */
sealed class Result<out L, out R> {
    /**
  * Represents the failing case
  * @property value The error object returned from the failing operation.
  */
    data class Error<out L>(val value: L) : Result<L, Nothing>()
    /**
  * Represents the successful case
  * @property value The succeeding object of the operation.
  */
    data class Success<out R>(val value: R) : Result<Nothing, R>()
}
