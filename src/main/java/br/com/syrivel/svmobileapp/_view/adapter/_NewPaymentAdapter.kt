/*
 * Lists _PaymentModel entries in a RecyclerView, inflating one _row_new_payment row each and
 * binding it through _NewPaymentAdapterViewHolder. A tap on a row's card is forwarded to the
 * _RecyclerListener along with the row position and the card view. Both backing fields are
 * lateinit, so attachList and attachRecyclerListiner must run before the list is shown and before
 * any tap.
 */
package br.com.syrivel.svmobileapp._view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp._model._PaymentModel
import br.com.syrivel.svmobileapp._view.listener._RecyclerListener
import br.com.syrivel.svmobileapp._view.viewholder._NewPaymentAdapterViewHolder
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.card.MaterialCardView

class _NewPaymentAdapter: RecyclerView.Adapter<_NewPaymentAdapterViewHolder>() {

    private lateinit var mPaymentCondition: List<_PaymentModel>
    private lateinit var recyclerListener: _RecyclerListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): _NewPaymentAdapterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout._row_new_payment, parent, false)
        return _NewPaymentAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: _NewPaymentAdapterViewHolder, position: Int) {
        holder.bind(mPaymentCondition[position])

        holder.itemView.findViewById<MaterialCardView>(R.id.cvRowPaymentItem)
            .setOnClickListener{
                recyclerListener.onClickExpandable(position, it)
            }

    }

    override fun getItemCount(): Int = mPaymentCondition.size

    fun attachList(list: List<_PaymentModel>){
        mPaymentCondition = list
        // This rebinds every visible row, and each rebind sets the card's click listener again for
        // that row's position.
        notifyDataSetChanged()
    }

    fun attachRecyclerListiner(recyclerListiner: _RecyclerListener){
        recyclerListener = recyclerListiner
    }

}
