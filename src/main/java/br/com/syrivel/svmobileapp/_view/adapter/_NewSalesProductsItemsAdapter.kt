/*
 * Shows a list of products from a _NewSalesProductsViewModel in a RecyclerView and passes row taps
 * and long presses to three listeners. The list comes from the view model's products value each
 * time a view holder is created, or is replaced through updateList. getItem and getItemCount read
 * that same list. All three attach methods must run before the user touches a row, because the
 * click lambdas read lateinit fields and throw UninitializedPropertyAccessException if any is
 * unset.
 */
package br.com.syrivel.svmobileapp._view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp._model._ProductModel
import br.com.syrivel.svmobileapp._view.listener._InformationListener
import br.com.syrivel.svmobileapp._view.listener._PopupMenuListener
import br.com.syrivel.svmobileapp._view.listener._RecyclerListener
import br.com.syrivel.svmobileapp._view.viewholder._NewSalesProductsItemsAdapterViewHolder
import br.com.syrivel.svmobileapp._viewmodel._NewSalesProductsViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.card.MaterialCardView

class _NewSalesProductsItemsAdapter(val viewModel: _NewSalesProductsViewModel) :
    RecyclerView.Adapter<_NewSalesProductsItemsAdapterViewHolder>() {

    /**
     * These fields are set only through the attach methods. They are read inside click lambdas, so
     * an unset field fails when a row is tapped, not when it is bound.
     */
    private lateinit var recyclerListiner: _RecyclerListener
    private lateinit var informationListiner: _InformationListener
    private lateinit var popupMenuListener: _PopupMenuListener

    /**
     * This list backs every index lookup. It starts empty, so getItemCount is 0 until updateList
     * assigns a list.
     */
    private var mProducts = listOf<_ProductModel>()

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): _NewSalesProductsItemsAdapterViewHolder {

        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout._row_new_sales_product_items, parent, false)
        // Takes the current product list from the view model
        mProducts = viewModel.products.value!!

        return _NewSalesProductsItemsAdapterViewHolder(
            view,
            parent.context
        )
    }

    override fun onBindViewHolder(
        holder: _NewSalesProductsItemsAdapterViewHolder,
        position: Int
    ) {

        // Each click lambda below captures the position of this bind and reads mProducts at tap
        // time, not at bind time.
        holder.bind(mProducts[position], viewModel)

        holder.itemView.findViewById<MaterialCardView>(R.id.cvRowProductItem)
            .setOnClickListener {
                // A short tap on the card reports the row position and the card view, so the
                // listener can expand or collapse that row.
                recyclerListiner.onClickExpandable(position, it)
            }

        holder.itemView.findViewById<ImageButton>(R.id.ib_composicao).setOnClickListener {
            // Each of the four info buttons sends a fixed title and the matching product text to
            // the same callback.
            informationListiner.onClickInformation(
                "Composição",
                mProducts[position].composition
            )
        }

        holder.itemView.findViewById<ImageButton>(R.id.ib_beneficios).setOnClickListener {
            informationListiner.onClickInformation("Benefícios", mProducts[position].benefits)
        }

        holder.itemView.findViewById<ImageButton>(R.id.ib_indicacao).setOnClickListener {
            informationListiner.onClickInformation(
                "Indicação",
                mProducts[position].indication
            )
        }

        holder.itemView.findViewById<ImageButton>(R.id.ib_posologia).setOnClickListener {
            informationListiner.onClickInformation("Posologia", mProducts[position].posology)
        }

        holder.itemView.findViewById<MaterialCardView>(R.id.cvRowProductItem)
            .setOnLongClickListener {
                popupMenuListener.onClickPopupMenu(position, holder.itemView.findViewById<MaterialCardView>(R.id.cvRowProductItem))
                // Returning true consumes the long press, so the card's plain click listener does
                // not also fire.
                true
            }

        holder.itemView.findViewById<ImageButton>(R.id.imagebutton).setOnClickListener {
            // The overflow button opens the same popup callback as a long press, but it is
            // anchored to the button instead of the card.
            popupMenuListener.onClickPopupMenu(position, holder.itemView.findViewById<ImageButton>(R.id.imagebutton))
        }
    }

    fun getItem(position: Int): _ProductModel {
        return mProducts[position]
    }

    override fun getItemCount(): Int {
        return mProducts.size
    }

    fun updateList(products: List<_ProductModel>?) {
        // The !! throws on null input. Nothing is notified here, so the caller must tell the
        // RecyclerView to redraw.
        mProducts = products!!
    }

    fun attachRecyclerListiner(recyclerListiner: _RecyclerListener) {
        this.recyclerListiner = recyclerListiner
    }

    fun attachInformationListiner(informationListiner: _InformationListener) {
        this.informationListiner = informationListiner
    }

    fun attachPopupMenuListener(popupMenuListener: _PopupMenuListener) {
        this.popupMenuListener = popupMenuListener
    }
}
