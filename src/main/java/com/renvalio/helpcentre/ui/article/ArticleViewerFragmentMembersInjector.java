/*
 * Static setters, one per field of ArticleViewerFragment, each storing its argument directly. The
 * calls are independent, so their order does not matter. A null argument leaves the field null,
 * and calling a setter again replaces the earlier value.
 */
package com.renvalio.helpcentre.ui.article;

import app.analytics4.AnalyticsTracker;
import app.config2.AppConfiguration;
import article.ArticleRepository;
import app.helpcentre.resources.HelpCentreIntentCreator;
import app.logging3.CrashLogger;
import helpcentre.config.CustomerServiceConfig;
import dagger.MembersInjector;
import configuration.HelpCentreConfiguration;

public final class ArticleViewerFragmentMembersInjector {
  public static void injectAppConfig(ArticleViewerFragment instance, AppConfiguration field){
    instance.appConfig = field;
  }

  /**
   * Stores the CrashLogger argument under the field name eventLogger.
   */
  public static void injectEventLogger(ArticleViewerFragment instance, CrashLogger field){
    instance.eventLogger = field;
  }

  public static void injectSupportConfig(ArticleViewerFragment instance,
      CustomerServiceConfig supportConfig){
    instance.supportConfig = supportConfig;
  }

  public static void injectHelpCentreConfiguration(ArticleViewerFragment instance,
      HelpCentreConfiguration configuration){
    instance.helpCentreConfiguration = configuration;
  }

  public static void injectHelpCentreIntentCreator(ArticleViewerFragment instance,
      HelpCentreIntentCreator intentCreator){
    instance.helpCentreIntentCreator = intentCreator;
  }

  /**
   * Sets jetEventTracker, the only AnalyticsTracker the fragment receives through these setters.
   */
  public static void injectJetEventTracker(ArticleViewerFragment instance,
      AnalyticsTracker eventTracker){
    instance.jetEventTracker = eventTracker;
  }

  public static void injectArticleRepository(ArticleViewerFragment instance, ArticleRepository repository){
    instance.articleRepository = repository;
  }
}
