/*
 * Class with no fields or methods of its own; it holds no state.
 */
package com.alleno.security.models;

public final class BaseResponseKt
{
}
