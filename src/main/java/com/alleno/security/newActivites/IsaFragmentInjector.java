/*
 * Single-method contract whose implementation receives an IsaFragment to inject.
 */
package com.alleno.security.newActivites;

public interface IsaFragmentInjector {
    void injectIsaFragment(IsaFragment isaFragment);
}
