/*
 * Hides the shared bottom sheet held by BottomSheetState in a coroutine launched on the given
 * scope, because hiding suspends while the sheet animates. Every type value, including those
 * outside 0 to 3, takes this same path.
 */
package com.solratia.character.presentation.createChar.customization

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopeActionHandler(
	private val scope: CoroutineScope,
	private val type: Int
): () -> Unit {
	override fun invoke() {
	 	when(type){
	 		0 ->{
	 			scope.launch {
	 				BottomSheetState.scaffoldState.bottomSheetState.hide()
	 			}
	 		}

		    1 ->{
				scope.launch {
					BottomSheetState.scaffoldState.bottomSheetState.hide()
				}
			}

		    2 ->{
		    	scope.launch {
		    		BottomSheetState.scaffoldState.bottomSheetState.hide()
		    	}
			}

		    3 -> {
			    scope.launch {
				    BottomSheetState.scaffoldState.bottomSheetState.hide()
			    }
		    }

		    else -> {
			    scope.launch {
				    BottomSheetState.scaffoldState.bottomSheetState.hide()
			    }
		    }
		}
	}
}
