/*
 * Single-method contract whose implementation receives a MyCartActivity to inject.
 */
package com.alleno.security.newActivites;

public interface MyCartActivityInjector {
    void injectMyCartActivity(MyCartActivity myCartActivity);
}
