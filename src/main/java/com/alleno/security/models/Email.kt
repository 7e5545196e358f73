/*
 * Mutable wrapper whose single field, also named Email, can be reassigned after construction.
 */
package com.alleno.security.models

data class Email(
    var Email: String
)
