package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;
import app.theme2.ThemeIds;
import com.renvalio.themeswitcher.ThemeSwitcherViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BackendServer;

/**
 * A view model from the app's own component: the view model part's factory (as hiltViewModel()
 * reaches it from an activity) creates ThemeSwitcherViewModel, whose job, saving the chosen theme,
 * goes through the app's theme manager and the theme dialog's tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeSwitcherViewModelTest {

    private static BackendServer backend;

    /** Runs before Robolectric creates the Application, so the app's base URLs point here. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void savesTheChosenThemeThroughTheAppsThemeManager() {
        Application app = ApplicationProvider.getApplicationContext();
        ViewModelComponent.SingletonC component =
            (ViewModelComponent.SingletonC) ((GeneratedComponentManager<?>) app).generatedComponent();

        ComponentActivity first = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ThemeSwitcherViewModel viewModel = viewModelProvider(component, first).get(ThemeSwitcherViewModel.class);

        assertNotEquals(ThemeIds.theme_dark, viewModel.getCurrentThemeId());
        viewModel.saveAndApplyTheme(ThemeIds.theme_dark);
        assertEquals(ThemeIds.theme_dark, viewModel.getCurrentThemeId());
        assertEquals(ThemeIds.theme_dark, component.themeManager().getThemeResource());

        // Another screen's view model reads the saved choice from the same theme manager.
        ComponentActivity second = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        assertEquals(ThemeIds.theme_dark,
            viewModelProvider(component, second).get(ThemeSwitcherViewModel.class).getCurrentThemeId());
    }

    /** The activity's Hilt view model factory, built from the component's activity part. */
    private static ViewModelProvider viewModelProvider(ViewModelComponent.SingletonC component, ComponentActivity activity) {
        ViewModelComponent.ActivityRetainedC retained = (ViewModelComponent.ActivityRetainedC) component.retainedComponentBuilder()
            .savedStateHandleHolder(new SavedStateHandleHolder(activity.getDefaultViewModelCreationExtras()))
            .build();
        ViewModelComponent.ActivityC activityPart =
            (ViewModelComponent.ActivityC) retained.activityComponentBuilder().activity(activity).build();
        HiltViewModelFactory factory = new HiltViewModelFactory(activityPart.getViewModelKeys(),
            activity.getDefaultViewModelProviderFactory(), activityPart.getViewModelComponentBuilder());
        return new ViewModelProvider(activity.getViewModelStore(), factory, activity.getDefaultViewModelCreationExtras());
    }
}
