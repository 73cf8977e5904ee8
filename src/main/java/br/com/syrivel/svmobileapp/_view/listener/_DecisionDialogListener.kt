/*
 * Only the no-argument onClickConfirm must be implemented, and it is the one _ValidDialogFragment
 * calls.
 */
package br.com.syrivel.svmobileapp._view.listener

interface _DecisionDialogListener {
    fun onClickConfirm(value: String){}
    fun onClickConfirm()
    fun onClickCancel(){}
}
