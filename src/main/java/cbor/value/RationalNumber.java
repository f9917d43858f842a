package cbor.value;

import co.nstant.in.cbor.CborException;

import java.math.BigInteger;

/**
 * Rational number, tagged 30 and holding a numerator and a denominator.
 */
public class RationalNumber extends DataItem {
    /**
     * Constructs a rational number from the given numerator and denominator.
     *
     * @param numerator   Numerator of the rational number.
     * @param denominator Denominator of the rational number.
     * @throws CborException if either part is null or the denominator is zero
     */

    public RationalNumber(InteractionSource numerator, InteractionSource denominator) throws CborException {
        // The tag is set before validation; if a check throws, the partly built item is never
        // returned.
        this.setTag(30L);

        if (numerator == null) {
            throw new CborException("Numerator is null");
        }
        if (denominator == null) {
            throw new CborException("Denominator is null");
        }

        // Only an exact zero is rejected; a negative denominator passes. The null checks must come
        // first, since this line dereferences the denominator.
        if (denominator.getValue().equals(BigInteger.ZERO)) {
            throw new CborException("Denominator is zero");
        }

        // Numerator first, denominator second; position alone tells the two parts apart.
        this.add(numerator);
        this.add(denominator);
    }

}
