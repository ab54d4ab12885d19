/*
 * Marker type with no members; an instance signals a completed purchase.
 */
package com.velneno.payment.presentation

interface PurchaseCompletion
