/*
 * Parameterless callback contract: no data is passed, so implementers decide what updateTotals
 * does.
 */
package br.com.syrivel.svmobileapp.activity.listener

interface UpdateTotals {

    fun updateTotals()
}
