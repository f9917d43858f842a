/*
 * Function2 adapter that calls rewardsPreview with a null model, the stored index, the Composer
 * and the changed Integer. The model given to the constructor is not kept.
 */
package com.privomex.rewards.screen.composable;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class RewardsScreenContentWithIndexLambda implements Function2 {
    /**
     * Fixed at construction and read on each invoke.
     */
    public final int index;

    public RewardsScreenContentWithIndexLambda(RewardsScreenUiModel rewardsScreenUiModel, int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return RewardsComposablesKt.rewardsPreview(null, index, (Composer) composer, (Integer) changed);
    }
}
