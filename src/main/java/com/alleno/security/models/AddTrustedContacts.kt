/*
 * Pairs a mobile number with a list of Klaxon JsonObject trusted-contact entries.
 */
package com.alleno.security.models

import com.beust.klaxon.JsonObject

data class AddTrustedContacts (var Mobile: String,val trustedContacts : ArrayList<JsonObject>)
