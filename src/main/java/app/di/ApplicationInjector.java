/*
 * Single-method contract that BaseApplication calls, through a cast of its component, to inject
 * JEApplication.
 */
package app.di;

import com.renvalio.app.JEApplication;

public interface ApplicationInjector {

  void injectApplication(JEApplication application);
}
