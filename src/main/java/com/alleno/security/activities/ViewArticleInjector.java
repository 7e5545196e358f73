/*
 * Contract for a component that fills in a ViewArticle's dependencies.
 */
package com.alleno.security.activities;

public interface ViewArticleInjector {
  void inject(ViewArticle arg);
}
