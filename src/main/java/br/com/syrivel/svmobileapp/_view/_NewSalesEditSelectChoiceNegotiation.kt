/*
 * Looks up the left and right negotiations by index and returns whatever
 * asyncSelectForChoiceNegotiation yields for that pair; an index out of range throws.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._NegotiationModel

internal suspend fun _NewSalesEditActivity.selectChoiceNegotiation (
        negotiationsBonus : List<_NegotiationModel>, leftIndex : Int,
        negotiationsReturn : List<_NegotiationModel>, rightIndex : Int
)
			: _NegotiationModel
{	return asyncSelectForChoiceNegotiation(negotiationsBonus[leftIndex], negotiationsReturn[rightIndex]) }
