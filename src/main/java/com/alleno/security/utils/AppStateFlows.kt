/*
 * Each MutableStateFlow starts at 0 or an empty string. Collectors see only the latest value and
 * skip a repeat of an equal one.
 */
package com.alleno.security.utils

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * In-memory state shared across screens: the number of full audits done since the last boot, and
 * the full audit's picture (base64) and comment.
 */
object AppStateFlows {
    val countFlow = MutableStateFlow(0)
    val auditImageFlow = MutableStateFlow("")
    val auditCommentFlow = MutableStateFlow("")
}
