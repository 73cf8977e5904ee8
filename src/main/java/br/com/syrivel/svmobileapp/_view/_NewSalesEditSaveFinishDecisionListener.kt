/*
 * When the user confirms, validates the sale for finishing and then either shows the problems or
 * saves.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener

internal class SaveFinishDecisionListener (
	private val activity : _NewSalesEditActivity,
	private val synchronize : Boolean
) : _DecisionDialogListener {
	
	override fun onClickConfirm() {
		val list = activity.viewModel.validSaleForFinish()
		
		// Any validation entry blocks saving, and synchronize is passed on only when the list is
		// empty.
		if (list.size > 0)
			activity.goToShowValid(list)
		else
			activity.saveFinishValidOld(synchronize)
	}
}
