/*
 * Closed set of offer kinds, each holding a numeric value and an exclusive flag. The four
 * subclasses share the same equality, hash and text pattern but never equal each other, because
 * each equals checks its own class.
 */
package app.basket.display

sealed class OfferKind {
    /**
     * Each subclass is a plain class with hand-written equals, so two Bogof instances with value
     * 2.0 and the same flag are equal, while a Bogof and a FreeItem with identical fields are not.
     */
    class Bogof(val value: Double, val isExclusiveOffer: Boolean) : OfferKind() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Bogof) return false

            // compareTo is used rather than ==, so NaN values equal each other and 0.0 differs
            // from -0.0, matching Double.hashCode so equal objects keep equal hashes.
            if (value.compareTo(other.value) != 0) return false
            if (isExclusiveOffer != other.isExclusiveOffer) return false

            return true
        }

        override fun hashCode(): Int {
            // value.hashCode uses the double's bit pattern, so 1.0 and 1.0 hash alike while 0.0
            // and -0.0 do not, consistent with the compareTo check in equals.
            var result = value.hashCode()
            result = 31 * result + isExclusiveOffer.hashCode()
            return result
        }

        override fun toString(): String {
            return "Bogof(value=$value, isExclusiveOffer=$isExclusiveOffer)"
        }
    }

    class BogoHalfPrice(val value: Double, val isExclusiveOffer: Boolean) : OfferKind() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BogoHalfPrice) return false

            if (value.compareTo(other.value) != 0) return false
            if (isExclusiveOffer != other.isExclusiveOffer) return false

            return true
        }

        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + isExclusiveOffer.hashCode()
            return result
        }

        override fun toString(): String {
            // Prints under the label Bogohp rather than the class name.
            return "Bogohp(value=$value, isExclusiveOffer=$isExclusiveOffer)"
        }
    }

    class FreeItem(val value: Double, val isExclusiveOffer: Boolean) : OfferKind() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FreeItem) return false

            if (value.compareTo(other.value) != 0) return false
            if (isExclusiveOffer != other.isExclusiveOffer) return false

            return true
        }

        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + isExclusiveOffer.hashCode()
            return result
        }

        override fun toString(): String {
            return "FreeItem(value=$value, isExclusiveOffer=$isExclusiveOffer)"
        }
    }

    class ItemLevelDiscount(val value: Double, val isExclusiveOffer: Boolean) : OfferKind() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemLevelDiscount) return false

            if (value.compareTo(other.value) != 0) return false
            if (isExclusiveOffer != other.isExclusiveOffer) return false

            return true
        }

        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + isExclusiveOffer.hashCode()
            return result
        }

        override fun toString(): String {
            return "ItemLevelDiscount(value=$value, isExclusiveOffer=$isExclusiveOffer)"
        }
    }
}
