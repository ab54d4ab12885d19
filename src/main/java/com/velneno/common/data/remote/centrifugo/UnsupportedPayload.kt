package com.velneno.common.data.remote.centrifugo

/**
 * Stands for a publication whose type the app does not know; its data is dropped.
 */
data object UnsupportedPayload : CentrifugoPayload()
