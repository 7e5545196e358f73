package com.alleno.security.newActivites;

/**
 * The component object returned by generatedComponent() is cast to this interface to inject an AboutUsPage.
 */
public interface AboutUsPageInjector {
  void injectAboutUsPage(AboutUsPage aboutUsPage);
}
