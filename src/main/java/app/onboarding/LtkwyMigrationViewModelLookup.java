package app.onboarding;

/**
 * Duplicates LtkwyMigrationViewModelHolder's value; neither field is final, so both can drift
 * apart.
 */
public final class LtkwyMigrationViewModelLookup {

    // Fully qualified class name of the migration view model.
    public static String viewModelClassName =
            "com.renvalio.onboarding.ui.ltkwyflow.LtkwyMigrationViewModel";
}
