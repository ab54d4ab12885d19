/*
 * Declares an empty class with no members or behavior.
 */
package com.velneno.explore.const_

class Const
