/*
 * Renders _ProspectModelResume items in a RecyclerView, inflating one _row_new_prospects_items row
 * each, and routes row gestures to two listeners supplied by the caller. A tap on the card goes to
 * the _RecyclerListener. A long press on the card or a tap on the menu button goes to the
 * _PopupMenuListener, each with the row position. The list and both listeners are lateinit, so
 * attachList, attachRecyclerListiner and attachPopupMenuListener must be called before rows are
 * shown or touched.
 */
package br.com.syrivel.svmobileapp._view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp._model._ProspectModelResume
import br.com.syrivel.svmobileapp._view.listener._PopupMenuListener
import br.com.syrivel.svmobileapp._view.listener._RecyclerListener
import br.com.syrivel.svmobileapp._view.viewholder._NewProspectsAdapterViewHolder
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.card.MaterialCardView

class _NewProspectsAdapter: RecyclerView.Adapter<_NewProspectsAdapterViewHolder>() {

    private lateinit var mProspects: List<_ProspectModelResume>
    private lateinit var popupMenuListener: _PopupMenuListener
    private lateinit var recyclerListiner: _RecyclerListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): _NewProspectsAdapterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout._row_new_prospects_items, parent, false)
        return _NewProspectsAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: _NewProspectsAdapterViewHolder, position: Int) {
        // Besides the item, the holder also receives its row index.
        holder.bind(mProspects[position], position)

        holder.itemView.findViewById<MaterialCardView>(R.id.cvRowProspectItem)
            .setOnClickListener {
                recyclerListiner.onClickExpandable(position, it)
            }

        // The card has both a click and a long-click listener. Returning true from the long-click
        // consumes the press, so the tap handler does not also fire.
        holder.itemView.findViewById<MaterialCardView>(R.id.cvRowProspectItem)
            .setOnLongClickListener{
                popupMenuListener.onClickPopupMenu(position, it)
                true
            }

        holder.itemView.findViewById<ImageButton>(R.id.ibMenu).apply {
            this.setOnClickListener {
                // Here the menu button is the popup anchor, whereas the long press passes the
                // card.
                popupMenuListener.onClickPopupMenu(position, holder.itemView.findViewById<ImageButton>(R.id.ibMenu))
            }
        }
    }

    override fun getItemCount(): Int = mProspects.size

    fun attachList(list: List<_ProspectModelResume>){
        mProspects = list
        // A full rebind resets the click listeners of every visible row to its current position.
        notifyDataSetChanged()
    }

    fun attachRecyclerListiner(recyclerListiner: _RecyclerListener){
        this.recyclerListiner = recyclerListiner
    }

    fun attachPopupMenuListener(popupMenuListener: _PopupMenuListener){
        this.popupMenuListener = popupMenuListener
    }

}
