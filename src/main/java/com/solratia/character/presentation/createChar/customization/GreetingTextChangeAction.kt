package com.solratia.character.presentation.createChar.customization

import androidx.compose.runtime.MutableState

/**
 * Both public constructors take the same parameter types, so swapping greetingIndex and
 * greetingDefault silently selects the other behaviour.
 */
class GreetingTextChangeAction private constructor(
	private val type: Int,
	private val greetingDefault: MutableState<Int>,
	private val greetingIndex: Int,
	private val greetingSelect: MutableState<Boolean>
): () -> Unit {
	// Asks to confirm removal of a greeting message; the first one is never removed.
	constructor(
		greetingIndex: Int,
		greetingDefault: MutableState<Int>,
		greetingSelect: MutableState<Boolean>
	) : this(0, greetingDefault, greetingIndex, greetingSelect)

	// Asks to confirm removal of an example dialogue round.
	constructor(
		greetingDefault: MutableState<Int>,
		greetingIndex: Int,
		greetingSelect: MutableState<Boolean>
	) : this(1, greetingDefault, greetingIndex, greetingSelect)

	override fun invoke() {
		when (type) {
			0 -> {
				// At index 0 nothing is set and no confirmation appears.
				if (greetingIndex == 0){

				}else{
					// The index is stored before the flag is raised, so the confirmation sees
					// which item was chosen.
					greetingDefault.value = greetingIndex
					greetingSelect.value = true
				}
			}

			else -> {
				greetingDefault.value = greetingIndex
				greetingSelect.value = true
			}
		}
	}
}
