/*
 * Runs a stock check when a sale is finished. It skips the check when not finishing, or when an
 * earlier error cannot continue. Otherwise it lists the items short of stock and asks whether to
 * adjust them.
 */
package br.com.syrivel.svmobileapp._view

import br.com.syrivel.svmobileapp._model._AsyncErrorModel
import br.com.syrivel.svmobileapp._model._enum._AsyncErrorType
import br.com.syrivel.svmobileapp._view.fragment.await
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment

internal suspend fun _NewSalesEditActivity.validateStockAsync(
    result: _AsyncErrorModel,
    isFinish: Boolean
): _AsyncErrorModel {

    // An earlier error whose type can continue still lets the check run.
    if ((result.error && !result.type.canContinue) || !isFinish) return result

    val listItems = viewModel.validSaleForFinishStock()

    if (listItems.size <= 0) return _AsyncErrorModel()

    val dialogFragment = _DecisionDialogFragment()

    val isConfirmed = dialogFragment.await(
        "Os itens abaixo estão com quantidade menor que o estoque disponível, deseja ajustar esses itens ? ",
        false,
        false,
        _titleButtonSave = "AJUSTAR",
        _listOfInvalidItems = listItems,
        _fragmentManager = supportFragmentManager
    ) as Boolean

    if (isConfirmed)
        viewModel.changeFilterItemsZeroStock()

    // Whether or not the user adjusts, the caller gets the stock error type.
    return _AsyncErrorModel(error = true, type = _AsyncErrorType.ONE_OR_MORE_ITEM_NOT_HAVE_STOCK)
}
