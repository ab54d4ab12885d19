/*
 * Declares Const, an empty class with no members or behaviour.
 */
package com.velneno.media.const_

class Const
