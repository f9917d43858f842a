package com.renvalio.di;

/**
 * Installs AppComponent, the app-wide entry point that getComponent looks up, in the application
 * component.
 */
public interface HiltWrapper_DiEntryPoint extends AppComponent {
}
