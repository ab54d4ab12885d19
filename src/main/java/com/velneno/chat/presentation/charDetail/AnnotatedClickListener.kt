/*
 * Runs onClickAction for a click at a character offset only when a string annotation tagged
 * "purchase" (type 0) or "readIt" (any other type) covers exactly that offset; otherwise it
 * returns without acting.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.ui.text.AnnotatedString

class AnnotatedClickListener(
    val annotatedString: AnnotatedString,
    val onClickAction: () -> Unit,
    val type: Int
) : Function1<Int, Unit> {
  override fun invoke(it: Int) {
    when (type) {
      0 -> {
        if (annotatedString.getStringAnnotations("purchase", it, it).firstOrNull() == null) return
        onClickAction()
      }
      else -> {
        if (annotatedString.getStringAnnotations("readIt", it, it).firstOrNull() == null) return
        onClickAction()
      }
    }
  }
}
