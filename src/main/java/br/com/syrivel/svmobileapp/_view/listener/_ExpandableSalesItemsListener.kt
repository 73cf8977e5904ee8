/*
 * Callbacks for an expandable sales-items list. The calculator, special-bonus decision and alert
 * callbacks must be implemented. Both save overloads default to doing nothing, and one of them
 * carries the item and its position.
 */
package br.com.syrivel.svmobileapp._view.listener

import android.widget.ToggleButton
import br.com.syrivel.svmobileapp._model._SalesItemsModel

interface _ExpandableSalesItemsListener {
    fun onClickCalculatorExpandableSalesItems ()
    /**
     * The toggle itself is passed along so the handler can act on it.
     */
    fun onDecisionChangeSpecialBonusExpandableSalesItems (message : Int, toggleButton : ToggleButton)
    fun onMessageAlertExpandableSalesItems (message : Int)
    fun onCLickSaveExpandableSalesItems (mSalesItem : _SalesItemsModel, position : Int){}
    fun onCLickSaveExpandableSalesItems (){}
}
