/*
 * Reports a click on an expandable row by position, together with the view.
 */
package br.com.syrivel.svmobileapp._view.listener

import android.view.View

interface _RecyclerListener {
    fun onClickExpandable(position: Int, view: View)
}
