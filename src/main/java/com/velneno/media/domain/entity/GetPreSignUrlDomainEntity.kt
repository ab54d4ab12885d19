/*
 * Holds an image key, its pre-signed upload URL and its distribution URL.
 */
package com.velneno.media.domain.entity

data class GetPreSignUrlDomainEntity(
    val imageName: String,
    val url: String,
    val distributionUrl: String
)
