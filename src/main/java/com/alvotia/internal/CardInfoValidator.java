/*
 * Checks a CardInfo's fields against length limits and regex patterns read from StringTable when
 * the class loads. A null CardInfo counts as valid. The BIN and last-four fields must always
 * match. Expiry year and month are optional: null passes, but a present value must match. For
 * example, bin "411111", last four "1234", year null and month "07" pass if the patterns accept
 * them, while month "7" fails the length check.
 */
package com.alvotia.internal;

import com.alvotia.CardInfo;

import kotlin.text.Regex;

import kotlin.Lazy;

public abstract class CardInfoValidator
{
    public static final String binPattern;
    public static final String lastFourPattern;
    public static final String expiryYearPattern;
    public static final String expiryMonthPattern;
    
    static {
        final Lazy cardPatternsSource = StringTable.cardPatternsSource;
        binPattern = (String)cardPatternsSource.getValue();
        lastFourPattern = (String)cardPatternsSource.getValue();
        expiryYearPattern = (String)cardPatternsSource.getValue();
        expiryMonthPattern = (String)StringTable.expiryMonthPatternSource.getValue();
    }
    
    public static boolean isValid(final CardInfo cardInfo) {
        if (cardInfo == null) {
            return true;
        }
        final String bin = cardInfo.getBin();
        // The BIN may be at most 6 characters long, so even an empty BIN reaches the regex, which
        // then decides whether it passes.
        if (bin.length() <= 6 && new Regex(CardInfoValidator.binPattern).matches(bin)) {
            final String lastFourDigits = cardInfo.getLastFourDigits();
            if (lastFourDigits.length() == 4 && new Regex(CardInfoValidator.lastFourPattern).matches(lastFourDigits)) {
                final String expiryYear = cardInfo.getExpiryYear();
                // The year must be exactly 4 characters when present, and the month exactly 2,
                // before the regex is tried.
                if (expiryYear == null || (expiryYear.length() == 4 && new Regex(CardInfoValidator.expiryYearPattern).matches(expiryYear))) {
                    final String expiryMonth = cardInfo.getExpiryMonth();
                    return expiryMonth == null || (expiryMonth.length() == 2 && new Regex(CardInfoValidator.expiryMonthPattern).matches(expiryMonth));
                }
            }
        }
        return false;
    }
}
