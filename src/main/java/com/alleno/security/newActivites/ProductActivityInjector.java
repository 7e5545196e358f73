/*
 * Single-method contract whose implementation receives a ProductActivity to inject.
 */
package com.alleno.security.newActivites;

public interface ProductActivityInjector {
    void injectProductActivity(ProductActivity productActivity);
}
