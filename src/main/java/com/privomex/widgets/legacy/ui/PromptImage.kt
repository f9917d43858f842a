package com.privomex.widgets.legacy.ui

/**
 * The image an older chip row took with its chips (its chipDimension argument; written for that
 * parameter, which no file declared; the running row draws no such image).
 */
interface PromptImage
