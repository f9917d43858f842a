/*
 * Marker interface that adds no members to HowItWorksInfoSource.
 */
package com.privomex.tellenia.shared.info.composable;

public interface WeldeTorInfoComposable extends HowItWorksInfoSource {
}
