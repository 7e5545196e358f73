package com.alleno.security.models

import h.b.a.c

/**
 * Mobile can be reassigned; the list reference is fixed, but its contents can change.
 */
data class AddTrustedContacts (var Mobile: String,val trustedContacts : ArrayList<c>)
