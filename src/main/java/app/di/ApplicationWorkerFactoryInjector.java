/*
 * Stores the given WorkManager WorkerFactory directly in the application's workerFactory field.
 */
package app.di;

import com.renvalio.app.JEApplication;

public final class ApplicationWorkerFactoryInjector {

  public static void injectWorkerFactory(JEApplication application, androidx.work.WorkerFactory workerFactory) {
    application.workerFactory = workerFactory;
  }
}
