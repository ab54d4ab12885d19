package com.velneno.common.data.remote.centrifugo

/**
 * Sealed base for every payload the deserializer returns, which keeps all subclasses inside this
 * package.
 */
sealed class CentrifugoPayload
