/*
 * Extension returning the onboarding arguments held by a new-user-experience destination.
 */
package app.consent2

fun OnboardingState.Destination.NewUserExperience.onboardingArgsOf() = onboardingArgs
