/*
 * Shows customer summaries and routes their gestures to two listeners. A tap on a row's card goes
 * to the _RecyclerListener, and a long press on the card or a tap on its menu button goes to the
 * _PopupMenuListener, with the row position and a view. The list and both listeners are lateinit,
 * so attachList, attachRecyclerListiner and attachPopupMenuListener must all be called before rows
 * are counted or touched.
 */
package br.com.syrivel.svmobileapp._view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp._model._CustomerModelResume
import br.com.syrivel.svmobileapp._view.listener._PopupMenuListener
import br.com.syrivel.svmobileapp._view.listener._RecyclerListener
import br.com.syrivel.svmobileapp._view.viewholder._NewCustomerAdapterViewHolder
import br.com.syrivel.svmobileapp.svmobileapp.R
import com.google.android.material.card.MaterialCardView

class _NewCustomerAdapter: RecyclerView.Adapter<_NewCustomerAdapterViewHolder>() {

    /**
     * Until attachList runs, getItemCount throws on this lateinit field.
     */
    private lateinit var mCustomer: List<_CustomerModelResume>
    private lateinit var recyclerListener: _RecyclerListener;
    private lateinit var popupMenuListener: _PopupMenuListener
    private var isSalesOrderSelection: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): _NewCustomerAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout._row_new_customer, parent, false)
        return _NewCustomerAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: _NewCustomerAdapterViewHolder, position: Int) {
        holder.bind(mCustomer[position])

        // Each listener is set again on every bind and captures the position bound at that time,
        // so it reports that row until it is rebound.
        holder.itemView.findViewById<MaterialCardView>(R.id.cvRowCustomerItem).setOnClickListener {
            recyclerListener.onClickExpandable(position, it)
        }

        // Returning true consumes the long press, so the plain click listener above does not fire
        // too.
        holder.itemView.findViewById<MaterialCardView>(R.id.cvRowCustomerItem).setOnLongClickListener {
            popupMenuListener.onClickPopupMenu(position, it)
            return@setOnLongClickListener true
        }

        holder.itemView.findViewById<ImageButton>(R.id.ibMenu).setOnClickListener {
            // The view passed here is the menu button, whereas the long press passes the whole
            // card.
            val view = holder.itemView.findViewById<View>(R.id.ibMenu)
            popupMenuListener.onClickPopupMenu(position, view)
        }
    }

    override fun getItemCount(): Int = mCustomer.size

    fun attachList(list: List<_CustomerModelResume>) {
        // Replaces the whole list and redraws every row.
        mCustomer = list
        notifyDataSetChanged()
    }

    fun attachRecyclerListiner(recyclerListiner: _RecyclerListener) {
        this.recyclerListener = recyclerListiner
    }

    fun attachPopupMenuListener(popupMenuListener: _PopupMenuListener) {
        this.popupMenuListener = popupMenuListener
    }

    fun setIsSalesOrderSelection(salesOrderSelection: Boolean) {
        this.isSalesOrderSelection = salesOrderSelection
    }


}
