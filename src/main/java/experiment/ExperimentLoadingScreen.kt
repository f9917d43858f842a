package experiment

/**
 * Marks a screen that waits for the feature/experiment configuration to load before it goes on
 * (the splash, the deep-link dispatcher); such screens are not rerouted after process death.
 */
interface ExperimentLoadingScreen
