/*
 * Holds one nullable phone number as a read-only property fixed at construction.
 */
package com.alleno.security.models

import com.google.gson.annotations.SerializedName

/**
 * Body of the calls that name an account by its mobile number only. Callers pass the number
 * positionally or as phone; it is read back as mobile and sent under the key "Mobile".
 */
class Mobile(phone: String?) {
    /**
     * The annotation alone sets the JSON key; the name mobile is used only in code.
     */
    @SerializedName("Mobile")
    val mobile: String? = phone
}
