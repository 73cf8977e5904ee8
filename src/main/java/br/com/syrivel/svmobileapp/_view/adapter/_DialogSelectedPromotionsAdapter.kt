/*
 * Shows the bonus rows of the selected-promotions dialog and gives each view holder the bonus
 * listener when the holder is created.
 */
package br.com.syrivel.svmobileapp._view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp._model._BonusModel
import br.com.syrivel.svmobileapp._view.viewholder._DialogSelectedPromotionsViewHolder
import br.com.syrivel.svmobileapp.activity.listener.BonusSelectedListener
import br.com.syrivel.svmobileapp.svmobileapp.R

class _DialogSelectedPromotionsAdapter : RecyclerView.Adapter<_DialogSelectedPromotionsViewHolder>() {

    /**
     * Empty until load is called, so the list first shows zero rows.
     */
    private var mBonusModelList: List<_BonusModel> = emptyList()
    /**
     * Read in onCreateViewHolder, so attachBonusSelectedListener must run before the RecyclerView
     * creates its first holder, or the lateinit read throws.
     */
    private lateinit var mBonusSelectedListener: BonusSelectedListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): _DialogSelectedPromotionsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout._row_dialog_selected_promotions, parent, false)
        return _DialogSelectedPromotionsViewHolder(view, mBonusSelectedListener)
    }

    override fun onBindViewHolder(holder: _DialogSelectedPromotionsViewHolder, position: Int) {
        holder.bind(mBonusModelList[position])
    }

    override fun getItemCount(): Int = mBonusModelList.size

    /**
     * Replaces the whole list and redraws every row, with no diffing of old and new items.
     */
    fun load(list: List<_BonusModel>) {
        mBonusModelList = list
        notifyDataSetChanged()
    }

    fun attachBonusSelectedListener(bonusSelectedListener: BonusSelectedListener) {
        mBonusSelectedListener = bonusSelectedListener
    }
}
