/*
 * Callback contract that hands each selected _BonusModel to the implementing object for handling.
 */
package br.com.syrivel.svmobileapp.activity.listener

import br.com.syrivel.svmobileapp._model._BonusModel

interface BonusSelectedListener {

    fun bonusSelectOnClick(bonusModel: _BonusModel)
}
