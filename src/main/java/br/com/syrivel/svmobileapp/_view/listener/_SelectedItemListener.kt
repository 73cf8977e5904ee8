/*
 * Reports which list position was selected, as a single integer.
 */
package br.com.syrivel.svmobileapp._view.listener

interface _SelectedItemListener {
    fun onClickSelectedItem(position: Int)
}
