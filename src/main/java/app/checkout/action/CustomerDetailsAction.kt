/*
 * Sealed hierarchy of customer-details actions, so the compiler can check a when over its subtypes
 * for exhaustiveness. Only FirstName and PhoneNumber are data classes with a public constructor
 * taking the entered text. The other subtypes have protected constructors and expose a single
 * String property.
 */
package app.checkout.action

sealed class CustomerDetailsAction {
    /**
     * Holds the entered text exactly as given; as a data class, two FirstName actions with the
     * same input compare equal and share a hash code.
     */
    data class FirstName(val input: String) : CustomerDetailsAction()

    class LastName protected constructor() : CustomerDetailsAction() {

        val lastName: String
            get() {
                throw NullPointerException()
            }
    }

    class Gender protected constructor() : CustomerDetailsAction() {

        val gender: String
            get() {
                throw NullPointerException()
            }
    }

    class DateOfBirth protected constructor() : CustomerDetailsAction() {

        val dateOfBirth: String
            get() {
                throw NullPointerException()
            }
    }

    class Nationality protected constructor() : CustomerDetailsAction() {

        val nationality: String
            get() {
                throw NullPointerException()
            }
    }

    class Address2 protected constructor() : CustomerDetailsAction() {

        val address: String
            get() {
                throw NullPointerException()
            }
    }

    class PostCode protected constructor() : CustomerDetailsAction() {

        val postCode: String
            get() {
                throw NullPointerException()
            }
    }

    /**
     * Holds the raw phone input string, with the same value equality as FirstName.
     */
    data class PhoneNumber(val input: String) : CustomerDetailsAction()
    class Email protected constructor() : CustomerDetailsAction() {

        val email: String
            get() {
                throw NullPointerException()
            }
    }
}
