/*
 * Serves as a zero-argument callable for two unrelated jobs, chosen by the constructor used. The
 * listener form forwards a stored index and example dialogue to an
 * ExampleDialogueItemClickListener and yields Unit. The descriptor form builds an array of object
 * descriptors sized by index, with one entry per element of the given descriptor.
 */
package com.solratia.character.presentation.createChar.customization

import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueUiModel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

class EntityClickListener private constructor(
	private val type: Int,
	private val index: Int,
	private val entityEnum: Any,
	private val descriptor: Any
) : () -> Any {
	constructor(
		index: Int,
		entityEnum: String,
		descriptor: SerialDescriptor
	) : this(1, index, entityEnum, descriptor)

	constructor(
		onClickExampleDialogItem: ExampleDialogueItemClickListener,
		index: Int,
		exampleDialogue: ExampleDialogueUiModel
	) : this(0, index, onClickExampleDialogItem, exampleDialogue)

	@OptIn(InternalSerializationApi::class)
	override fun invoke(): Any {
		return when (type) {
			0 -> {
				(entityEnum as ExampleDialogueItemClickListener).invoke(index, descriptor as ExampleDialogueUiModel)
				Unit
			}

			// One object descriptor per enum entry, named "<enum name>.<entry name>".
			else -> arrayOfNulls<SerialDescriptor>(index).apply {
				// Every slot from 0 until index is filled, so the returned nullable array holds no
				// nulls; with index 0 it is empty.
				for (element in 0 until index) {
					this[element] = buildSerialDescriptor(
						"$entityEnum.${(descriptor as SerialDescriptor).getElementName(element)}",
						StructureKind.OBJECT
					)
				}
			}
		}
	}
}
