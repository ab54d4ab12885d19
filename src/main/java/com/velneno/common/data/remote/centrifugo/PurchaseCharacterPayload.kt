/*
 * Singleton payload for character purchase events; it carries no fields of its own.
 */
package com.velneno.common.data.remote.centrifugo

data object PurchaseCharacterPayload : CentrifugoPayload()
