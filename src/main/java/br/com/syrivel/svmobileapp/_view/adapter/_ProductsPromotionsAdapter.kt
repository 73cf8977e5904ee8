/*
 * Lists promotions in a RecyclerView using two row layouts, chosen for each item by the Int half
 * of its pair. The listener is handed to each view holder when it is created, so
 * attachPromotionSelectedListener must run before the first row is created. updateProducts swaps
 * in a whole new list and redraws every row.
 */
package br.com.syrivel.svmobileapp._view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp._model._Promotions
import br.com.syrivel.svmobileapp._view.viewholder._ProductsPromotionsBonusViewHolder
import br.com.syrivel.svmobileapp._view.viewholder._ProductsPromotionsViewHolder
import br.com.syrivel.svmobileapp._view.viewholder._PromotionsViewHolder
import br.com.syrivel.svmobileapp.activity.listener.PromotionSelectedListener
import br.com.syrivel.svmobileapp.svmobileapp.R

class _ProductsPromotionsAdapter : RecyclerView.Adapter<_PromotionsViewHolder>() {

    /**
     * In each pair, first is the view type (0 for a standard row, any other value for a bonus row)
     * and second is the promotion shown in that row.
     */
    private var mProductList = listOf<Pair<Int, _Promotions>>()
    private lateinit var mPromotionSelectedListener: PromotionSelectedListener

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): _PromotionsViewHolder {

        // For example, (0, p) inflates the plain row, while (1, p) or (5, p) both inflate the
        // bonus row.
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout._row_products_promotions, parent, false
            )
            _ProductsPromotionsViewHolder(
                view,
                mPromotionSelectedListener
            )
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout._row_products_promotions_bonus, parent, false
            )
            _ProductsPromotionsBonusViewHolder(
                view,
                mPromotionSelectedListener
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This value becomes the viewType argument of onCreateViewHolder.
        return mProductList[position].first
    }

    override fun onBindViewHolder(
        holder: _PromotionsViewHolder,
        position: Int
    ) {
        // Only the promotion half of the pair reaches the holder, along with the adapter position.
        holder.bind(mProductList[position].second, position)
    }

    override fun getItemCount(): Int {
        return mProductList.size
    }

    fun updateProducts(list: List<Pair<Int, _Promotions>>) {
        mProductList = list
        // Every visible row is rebound with no diffing, and the list is kept by reference.
        notifyDataSetChanged()
    }

    fun attachPromotionSelectedListener(promotionSelectedListener: PromotionSelectedListener) {
        mPromotionSelectedListener = promotionSelectedListener
    }
}
