package com.velneno.common.presentation.ad

/**
 * Marker interface with no members.
 */
interface WrappedAdListener
