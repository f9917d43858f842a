package consumermodel

import app.payment2.ConsumerUpdateResult
import app.payment2.UpdateError

/**
 * Reading a profile update's result: each field's error, if the field was not saved, and what kind
 * of error it is (from the error's HTTP-style status: 400 invalid, 409 already used by another
 * account, 403 not allowed to change).
 */
val ConsumerUpdateResult.isPartialSuccess: Boolean
    get() = !errors.isNullOrEmpty()

val ConsumerUpdateResult.nameResult: UpdateError?
    get() = errorFor("name")

val ConsumerUpdateResult.emailResult: UpdateError?
    get() = errorFor("email")

val ConsumerUpdateResult.phoneResult: UpdateError?
    get() = errorFor("phone")

val UpdateError.isInvalid: Boolean
    get() = status == 400

val UpdateError.isDuplicate: Boolean
    get() = status == 409

val UpdateError.isChangeForbidden: Boolean
    get() = status == 403

/** The first error whose property names the field ("Name", "EmailAddress", "PhoneNumber" …), ignoring case. */
private fun ConsumerUpdateResult.errorFor(field: String): UpdateError? =
    errors?.firstOrNull { it.property.startsWith(field, ignoreCase = true) }
