/*
 * Builds the result step by step: each later bonus negotiation is compared with every entry kept
 * so far, and the user is asked to resolve each correlated pair.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._NegotiationModel

// Keeps one negotiation per correlated group, letting the user choose between correlated ones;
// an empty choice cancels the whole selection
internal suspend fun _NewSalesEditActivity.negotiationsBonusSelected (negotiationsBonus : List<_NegotiationModel>) : List<_NegotiationModel> {
	var negotiationsSelected = negotiationsBonus.toMutableList()
	
	// With zero or one negotiation there is nothing to choose, so a copy of the input is returned.
	if (negotiationsBonus.size <= 1)
		return negotiationsSelected
	
	negotiationsSelected = mutableListOf(negotiationsBonus[0])
	
	run {
		var i = 1
		// For example, with [A, B, C] where only B correlates with A, the user's pick of A or B
		// fills slot 0 and C is appended, giving two entries.
		while (i < negotiationsBonus.size) {
			val count = negotiationsSelected.size
			var isExists = false
			
			// One negotiation that correlates with several kept entries prompts once for each of
			// them.
			for (j in 0 until count)
				if (viewModel.existsCorrelation(negotiationsBonus[i], negotiationsSelected[j])) {
					isExists = true
					
					val model = selectChoiceNegotiation(negotiationsBonus, i, negotiationsSelected, j)
					
					// An empty choice returns an empty list and discards the choices already made.
					if (model.isEmpty()) {
						return mutableListOf()
					} else {
						negotiationsSelected[j] = model
					}
				}
			
			if (!isExists)
				negotiationsSelected.add(negotiationsBonus[i])
			
			i++
		}
	}
	
	return negotiationsSelected
}
