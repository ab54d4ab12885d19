/*
 * Declares an empty singleton object with no members.
 */
package com.velneno.chat.const_

object Const
