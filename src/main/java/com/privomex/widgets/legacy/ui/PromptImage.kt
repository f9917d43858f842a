package com.privomex.widgets.legacy.ui

/**
 * The image an older chip row took with its chips (its chipDimension argument; the running row
 * draws no such image).
 */
interface PromptImage
