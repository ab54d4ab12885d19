/*
 * An empty class that declares no members or constants.
 */
package com.velneno.core.const_

class Const {

}
