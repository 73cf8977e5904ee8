/*
 * Shows a list of sales summaries as cards, and each row works in one of two modes chosen by the
 * selection flag. In the normal mode a tap is passed to the expand listener, and a long press or
 * the menu button opens the popup listener. In selection mode the menu button is hidden, a
 * checkbox is shown, and a tap reports the row's position to the selected-item listener. The list
 * and all three listeners must be attached before any row is tapped.
 */
package br.com.syrivel.svmobileapp._view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp._model._SalesModelResume
import br.com.syrivel.svmobileapp._view.listener._PopupMenuListener
import br.com.syrivel.svmobileapp._view.listener._RecyclerListener
import br.com.syrivel.svmobileapp._view.listener._SelectedItemListener
import br.com.syrivel.svmobileapp._view.viewholder._NewSalesAdapterViewHolder
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.card.MaterialCardView

class _NewSalesAdapter : RecyclerView.Adapter<_NewSalesAdapterViewHolder>() {

    //Attributes
    private var mSales: List<_SalesModelResume> = ArrayList()
    /**
     * When true, rows show the checkbox instead of the menu button, and a card tap means select
     * rather than expand.
     */
    private var isSalesOrderSelection = false

    //Listeners
    private lateinit var recyclerListiner: _RecyclerListener
    /**
     * These lateinit listeners are read only inside the click lambdas, so a missing attach throws
     * UninitializedPropertyAccessException on the first tap, not at bind.
     */
    private lateinit var popupMenuListener: _PopupMenuListener
    private lateinit var selectedItemListiner: _SelectedItemListener


    //Override methods
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): _NewSalesAdapterViewHolder =
        _NewSalesAdapterViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout._row_new_sales,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: _NewSalesAdapterViewHolder, position: Int) {
        // The holder binds the data first; the mode-dependent visibility below then overrides
        // whatever the row layout had.
        holder.bind(mSales[position], position)
        holder.itemView.apply {
            findViewById<CheckBox>(R.id.cbSelected).visibility =
                if (isSalesOrderSelection) View.VISIBLE else View.GONE
            findViewById<ImageButton>(R.id.ibMenu).visibility =
                if (isSalesOrderSelection) View.GONE else View.VISIBLE

            // Holders are recycled, so the card's click listener is set again on every bind. This
            // stops a row from keeping the other mode's tap handler.
            if (!isSalesOrderSelection) {
                findViewById<MaterialCardView>(R.id.cvRowProspectItem).setOnClickListener {
                    // The position is captured when the row is bound. It goes stale only if items
                    // move without a rebind.
                    recyclerListiner.onClickExpandable(position, it)
                }

                findViewById<MaterialCardView>(R.id.cvRowProspectItem).setOnLongClickListener {
                    popupMenuListener.onClickPopupMenu(position, it)
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    true
                }

                findViewById<ImageButton>(R.id.ibMenu).setOnClickListener {
                    // The popup is anchored to the menu button itself rather than to the card.
                    popupMenuListener.onClickPopupMenu(position, findViewById<ImageButton>(R.id.ibMenu))
                }
            } else {
                findViewById<MaterialCardView>(R.id.cvRowProspectItem).setOnClickListener {
                    changeChecked(position)
                }
            }
        }
    }

    override fun getItemCount(): Int = mSales.size


    //Attachers methods
    fun attachList(list: List<_SalesModelResume>) {
        mSales = list
        // The list is kept by reference, and every row is rebound.
        notifyDataSetChanged()
    }

    fun attachRecyclerListiner(recyclerListiner: _RecyclerListener) {
        this.recyclerListiner = recyclerListiner
    }

    fun attachPopupMenuListener(popupMenuListener: _PopupMenuListener) {
        this.popupMenuListener = popupMenuListener
    }

    fun attachSelectedItemListiner(selectedItemListiner: _SelectedItemListener) {
        this.selectedItemListiner = selectedItemListiner
    }


    //Setters
    fun setIsSalesOrderSelection(salesOrderSelection: Boolean) {
        // This does not notify the adapter, so rows already on screen change mode only when they
        // are next rebound, for example by attachList.
        isSalesOrderSelection = salesOrderSelection
    }

    //Other methods
    private fun changeChecked(position: Int) {
        // Only the position is passed on; the listener owns the checked state.
        selectedItemListiner.onClickSelectedItem(position)
    }
}
