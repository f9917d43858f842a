/*
 * Writes structured log entries for the checkout date-of-birth check: one when a row is shown and
 * one for each verification submission. Each public method builds a fresh LogAttributes, fills it
 * with the same module keys plus the event's fields, and hands it to kirk.log. The
 * VerificationSubmit hierarchy fixes each outcome's label. Only the NotVerified and Error outcomes
 * carry a date of birth, and it is cut to year and month before logging.
 */
package app.checkout.logging2

import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel

class DateOfBirthVerificationLogger(private val kirk: Kirk) {

    /**
     * Subclasses pass their own fixed label to this base, so a caller picks the label by picking
     * the subclass. The four shown are Initiated, NotVerified, Verified and Error.
     */
    sealed class VerificationSubmit(open val message: String = "",
                                    open val label: String = "",
                                    open val dateOfBirthVerificationEnabled: Boolean,
                                    open val idVerificationEnabled: Boolean) {
        data class Initiated(override val message: String = "",
                             override val dateOfBirthVerificationEnabled: Boolean,
                             override val idVerificationEnabled: Boolean) :
            VerificationSubmit(
                message = message,
                label = "Initiated",
                dateOfBirthVerificationEnabled = dateOfBirthVerificationEnabled,
                idVerificationEnabled = idVerificationEnabled)

        /**
         * Groups the finished outcomes. Unlike the other subclasses, it takes the label as a
         * constructor parameter, and its two subclasses supply NotVerified and Verified.
         */
        sealed class CompletedVerificationSubmit(override val message: String,
                                                 override val label: String,
                                                 override val dateOfBirthVerificationEnabled: Boolean,
                                                 override val idVerificationEnabled: Boolean) :
            VerificationSubmit(
                message = message,
                label = label,
                dateOfBirthVerificationEnabled = dateOfBirthVerificationEnabled,
                idVerificationEnabled = idVerificationEnabled) {

            /**
             * The optional dateOfBirth is the only extra field and is not on the base class, so
             * putDateOfBirth must match this type to read it.
             */
            data class NotVerified(override val message: String,
                                   override val dateOfBirthVerificationEnabled: Boolean,
                                   override val idVerificationEnabled: Boolean,
                                   val dateOfBirth: String? = null) :
                CompletedVerificationSubmit(
                    message = message,
                    label = "NotVerified",
                    dateOfBirthVerificationEnabled = dateOfBirthVerificationEnabled,
                    idVerificationEnabled = idVerificationEnabled)

            data class Verified(
                override val message: String,
                override val dateOfBirthVerificationEnabled: Boolean,
                override val idVerificationEnabled: Boolean
            ) :
                CompletedVerificationSubmit(
                    message = message,
                    label = "Verified",
                    dateOfBirthVerificationEnabled = dateOfBirthVerificationEnabled,
                    idVerificationEnabled = idVerificationEnabled)
        }

        /**
         * Like NotVerified, carries an optional dateOfBirth that putDateOfBirth turns into a
         * YearMonth entry.
         */
        data class Error(override val message: String, override val dateOfBirthVerificationEnabled: Boolean, override val idVerificationEnabled: Boolean, val dateOfBirth: String? = null) :
            VerificationSubmit(message = message, label = "Error", dateOfBirthVerificationEnabled = dateOfBirthVerificationEnabled, idVerificationEnabled = idVerificationEnabled)
    }

    /**
     * Carries only the text that logRowDisplayed writes under Message.
     */
    data class RowDisplayed(val message: String)

    /**
     * Only the year and month are logged, never the full date: "1990-05-12" gives "1990-05". A
     * null dob adds no YearMonth key, and a shorter string is logged whole.
     */
    private fun LogAttributes.putYearMonth(dob: String?) {
        dob?.let {
            attributes["YearMonth"] = dob.take(7)
        }
    }

    /**
     * Adds YearMonth only for Error and NotVerified submissions with a non-null dateOfBirth;
     * Initiated and Verified fall to the empty branch and log no date.
     */
    @Suppress("ComplexMethod")
    private fun LogAttributes.putDateOfBirth(verificationSubmit: VerificationSubmit) {
        when (verificationSubmit) {
            is VerificationSubmit.Error -> putYearMonth(verificationSubmit.dateOfBirth)
            is VerificationSubmit.CompletedVerificationSubmit.NotVerified -> {
                verificationSubmit.dateOfBirth
                putYearMonth(verificationSubmit.dateOfBirth)
            }
            else -> {}
        }
    }

    fun logRowDisplayed(rowDisplayed: RowDisplayed) {
        // run makes the new attribute set the receiver, so each assignment writes into it and
        // kirk.log(this) sends that set. The entry shares the module keys of a submission but has
        // no Label or flags.
        LogAttributes().run {
            attributes["je_logtype"] = LogLevel.INFO.logType
            attributes["Module"] = "Checkout"
            attributes["ModuleFeature"] = "DateOfBirthVerification"
            attributes["Source"] = "RowDisplayed"
            attributes["Message"] = rowDisplayed.message
            kirk.log(this)
        }
    }

    fun logVerificationSubmit(verificationSubmit: VerificationSubmit) {
        LogAttributes().run {
            attributes["je_logtype"] = LogLevel.INFO.logType
            attributes["Module"] = "Checkout"
            attributes["ModuleFeature"] = "DateOfBirthVerification"
            attributes["Source"] = "VerificationSubmit"
            attributes["Message"] = verificationSubmit.message
            attributes["Label"] = verificationSubmit.label
            // Both flags are stored as Booleans, so every submission records both settings
            // whatever its outcome.
            attributes["DateOfBirthVerificationEnabled"] = verificationSubmit.dateOfBirthVerificationEnabled
            attributes["IdVerificationEnabled"] = verificationSubmit.idVerificationEnabled
            // Must run before kirk.log, since the entry is sent as it stands at that call.
            putDateOfBirth(verificationSubmit)
            kirk.log(this)
        }
    }
}
