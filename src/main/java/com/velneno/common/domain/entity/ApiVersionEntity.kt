/*
 * Carries a single API version string as a domain value.
 */
package com.velneno.common.domain.entity

data class ApiVersionEntity(
    val version: String,
)
