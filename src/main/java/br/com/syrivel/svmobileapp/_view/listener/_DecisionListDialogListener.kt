/*
 * Implementers must supply the _DecisionListDto overload of onClickConfirm, while the String
 * overload and onClickCancel default to doing nothing.
 */
package br.com.syrivel.svmobileapp._view.listener

import br.com.syrivel.svmobileapp._model._dto._DecisionListDto

interface _DecisionListDialogListener {
    fun onClickConfirm(value: String){}
    fun onClickConfirm(decisionListDto: _DecisionListDto)
    fun onClickCancel(){}
}
