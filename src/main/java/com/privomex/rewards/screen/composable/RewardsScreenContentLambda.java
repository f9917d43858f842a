/*
 * Function2 adapter for the rewards preview. The constructor argument is dropped, and invoke
 * passes null in its place together with the Composer and the changed Integer.
 */
package com.privomex.rewards.screen.composable;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class RewardsScreenContentLambda implements Function2 {

    public RewardsScreenContentLambda(RewardsScreenUiModel rewardsScreenUiModel) {
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return RewardsComposablesKt.invokePreviewContent(null, (Composer) composer, (Integer) changed);
    }
}
