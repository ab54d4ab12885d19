/*
 * Declares FirebaseEventValue as a Kotlin singleton object in the const_ package.
 */
package com.velneno.common.const_

object FirebaseEventValue
