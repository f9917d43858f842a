package com.alvotia.internal;

import java.util.ArrayList;

public abstract class CombinationGenerator {

    /**
     * Appends all 2^n subsets in order, so [a, b] gives [], [b], [a], [a, b]. It mutates
     * currentBender.
     */
    public static final void generateCombinations(ArrayList result, ArrayList targetBenders, ArrayList currentBender, int index) {
        if (index == targetBenders.size()) {
            result.add(currentBender);
            return;
        }
        ArrayList currentBenderCopy = new ArrayList(currentBender);
        generateCombinations(result, targetBenders, currentBenderCopy, index + 1);
        currentBender.add(targetBenders.get(index));
        generateCombinations(result, targetBenders, new ArrayList(currentBender), index + 1);
    }
}
