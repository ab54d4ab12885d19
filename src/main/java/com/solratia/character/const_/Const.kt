/*
 * Declares an empty class with no members, state or behavior.
 */
package com.solratia.character.const_

class Const
