/*
 * Empty marker type that holds no state and defines no behaviour.
 */
package com.velneno.payment.presentation

class SuperWallEvent
