/*
 * Contract for a screen with an expandable filter: it sets up the filter fragment and the
 * fragment-result listeners for order, filter and show choices, and wires search into the options
 * menu.
 */
package br.com.syrivel.svmobileapp._service

import android.view.Menu
import androidx.appcompat.widget.SearchView

interface _iFilterExpandable {
    fun initializeFragmentFilterExpandadle()
    fun initializeFragmentResultListenerOrderFor()
    fun initializeFragmentResultListenerFilterFor()
    fun initializeFragmentResultListenerShowFor()
    fun initializeFragmentResultListenerOrder()
    fun initializeSearch(menu: Menu)
    fun keyClose(sv: SearchView)
}
