/*
 * Holds three display strings: relation, safety score and name.
 */
package com.alleno.security.models

data class InfoWindowData(
    val mRelation: String,
    val mSafetyScore: String,
    val mName: String)
