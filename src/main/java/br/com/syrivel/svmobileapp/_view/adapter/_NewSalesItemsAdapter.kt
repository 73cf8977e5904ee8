/*
 * Shows the items of one sale as cards, each bound through the holder. A tap opens the item
 * editor, but only when the sale status allows editing. A long press or the image button opens a
 * popup menu for the row. updateList replaces the rows, taking them from the view model's
 * zero-stock filter when that filter is on, and sorts them. The adapter never notifies itself
 * after updateList, so the caller must do so. Both listeners must be attached before any tap.
 */
package br.com.syrivel.svmobileapp._view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp._model._SalesItemsModel
import br.com.syrivel.svmobileapp._model._enum._SalesStatus
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._view.listener._PopupMenuListener
import br.com.syrivel.svmobileapp._view.listener._RecyclerListener
import br.com.syrivel.svmobileapp._view.viewholder._NewSalesEditItemsAdapterViewHolder
import br.com.syrivel.svmobileapp._viewmodel._NewSalesEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.card.MaterialCardView

import java.util.stream.Collectors

class _NewSalesItemsAdapter(
    var mSalesItems: List<_SalesItemsModel>,
    val specialRelease: _YesOrNo,
    val salesStatus: _SalesStatus,
    val newSalesViewModel: _NewSalesEditViewModel
) : RecyclerView.Adapter<_NewSalesEditItemsAdapterViewHolder>() {

    //Attributes
    private var expandableItem: ConstraintLayout? = null
    private lateinit var recyclerListiner: _RecyclerListener
    private lateinit var popupMenuListener: _PopupMenuListener

    //Override methods
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): _NewSalesEditItemsAdapterViewHolder = _NewSalesEditItemsAdapterViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout._row_new_sales_items,
            parent,
            false
        ),
        parent.context
    )

    override fun onBindViewHolder(holder: _NewSalesEditItemsAdapterViewHolder, position: Int) {
        holder.bind(mSalesItems[position])
        holder.itemView.apply {
            findViewById<MaterialCardView>(R.id.cvRowSalesItem).setOnClickListener {
                // When the status cannot be edited, a tap does nothing.
                if (salesStatus.canEdit) {
                    // Position of the item inside the full sales item list, not the filtered one
                    val indexOfItem =
                        newSalesViewModel.sales.value?.items?.indexOfFirst { item -> item.uuid == mSalesItems[position].uuid }
                    // Example: if the filter hides the first two items, row 0 here may be item
                    // index 2 in the view model's list, and 2 is the value sent. The !! throws if
                    // the sale or its item list is null.
                    recyclerListiner.onClickExpandable(indexOfItem!!, it)
                }
            }

            findViewById<MaterialCardView>(R.id.cvRowSalesItem).setOnLongClickListener {
                // Unlike the tap handler, the popup gets the row position in this adapter's
                // filtered, sorted list.
                popupMenuListener.onClickPopupMenu(
                    position,
                    findViewById<MaterialCardView>(R.id.cvRowSalesItem)
                )
                // Returning true consumes the long press, so no tap follows.
                true
            }

            findViewById<ImageButton>(R.id.imagebutton).setOnClickListener {
                popupMenuListener.onClickPopupMenu(
                    position,
                    findViewById<ImageButton>(R.id.imagebutton)
                )
            }
        }
    }

    //Getters
    fun getItem(position: Int) = mSalesItems[position]

    override fun getItemCount(): Int = mSalesItems.size

    fun updateList(items: List<_SalesItemsModel>) {
        // When filterItems is true, the items argument is ignored. Rows are sorted ascending by
        // each item's component1, and compareValues puts nulls first: values 3, null, 1 become
        // null, 1, 3.
        mSalesItems = (if (newSalesViewModel.filterItems.value == true) newSalesViewModel.filterItemsWithZeroStock() else items)
            .stream().sorted { first, second ->
                compareValues(
                    first.component1(),
                    second.component1()
                )
            }.collect(Collectors.toList())
    }

    fun attachPopupMenuListener(popupMenuListener: _PopupMenuListener) {
        this.popupMenuListener = popupMenuListener
    }

    fun attachRecyclerListiner(recyclerListiner: _RecyclerListener) {
        this.recyclerListiner = recyclerListiner
    }

}
