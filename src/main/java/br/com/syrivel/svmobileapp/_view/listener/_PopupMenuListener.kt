/*
 * Reports a popup-menu click by list position, together with the clicked view.
 */
package br.com.syrivel.svmobileapp._view.listener

import android.view.View

interface _PopupMenuListener {
    fun onClickPopupMenu(position: Int, v: View)
}
