package result

/** Run the following block of code if the [Result] is an instance of [Result.Error]*/
fun <L, R> Result<L, R>.mapLeft(f: (L) -> Unit): Result<L, R> {
    if (this is Result.Error) f(value)
    // The receiver is returned unchanged, so mapLeft and mapRight calls can chain.
    return this
}

/** Run the following block of code if the [Result] is an instance of [Result.Success] */
fun <L, R> Result<L, R>.mapRight(f: (R) -> Unit): Result<L, R> {
    if (this is Result.Success) f(value)
    return this
}
