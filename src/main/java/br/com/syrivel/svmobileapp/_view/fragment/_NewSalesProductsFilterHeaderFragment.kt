/*
 * Shows a tappable card that sums up the current product filter. Four labels mirror the filterFor,
 * showFor, orderFor and order values of a view model shared at activity scope, and each label
 * shows its value's title(). onCreate takes the host context as a _FragmentListener. onCreateView
 * then inflates the layout, binds the views, wires the card click and only after that starts
 * observing, so the labels stay in step with the view model.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import br.com.syrivel.svmobileapp._view.listener._FragmentListener
import br.com.syrivel.svmobileapp._viewmodel._NewSalesProductsViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.card.MaterialCardView

class _NewSalesProductsFilterHeaderFragment : Fragment() {

    companion object {

        fun newInstance() = _NewSalesProductsFilterHeaderFragment()
    }

    private lateinit var cardFilterHeader: MaterialCardView
    private lateinit var tvFilterFor: TextView
    private lateinit var tvShowFor: TextView
    private lateinit var tvOrderFor: TextView
    private lateinit var tvOrder: TextView

    /**
     * Scoped to the host activity, so this fragment reads the same filter state that other
     * fragments of that activity change.
     */
    private val viewModel: _NewSalesProductsViewModel by activityViewModels()
    private lateinit var listenerFragment: _FragmentListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host must implement _FragmentListener. Otherwise listenerFragment stays
        // uninitialised and the card click below throws when it reads it.
        context?.let {
            if (it is _FragmentListener)
                listenerFragment = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v: View =
            inflater.inflate(R.layout._fragment_new_sales_products_filter_header, container, false)

        // The arrow is reset to the open icon every time the view is rebuilt.
        ivArrow(v).setImageResource(R.drawable._ic_arrow_open)

        cardFilterHeader(v)
        tvFilterFor(v)
        tvShowFor(v)
        tvOrderFor(v)
        tvOrder(v)

        // Tapping anywhere on the card asks the host to switch fragments, passing code 102 as
        // given.
        cardFilterHeader.setOnClickListener {
            listenerFragment.onChangeFragment(
                102
            )
        }

        // This must run after the finders above, because the observers write into the lateinit
        // text views they assign.
        observer()

        return v
    }

    private fun observer() {
        // Observers are bound to viewLifecycleOwner, so they stop when this view is destroyed and
        // are registered again by the next onCreateView.
        viewModel.filterFor.observe(viewLifecycleOwner) {
            tvFilterFor.text = it.title()
        }

        viewModel.showFor.observe(viewLifecycleOwner) {
            tvShowFor.text = it.title()
        }

        viewModel.orderFor.observe(viewLifecycleOwner) {
            tvOrderFor.text = it.title()
        }

        viewModel.order.observe(viewLifecycleOwner) {
            tvOrder.text = it.title()
        }
    }

    private fun ivArrow(v: View) = v.findViewById<ImageView>(R.id.ivArrow)

    private fun cardFilterHeader(v: View) {
        cardFilterHeader = v.findViewById(R.id.cardFilterHeader)
    }

    private fun tvFilterFor(v: View) {
        // The filter label comes from the tvFilterSellerFor id, not from an id named after the
        // field.
        tvFilterFor = v.findViewById(R.id.tvFilterSellerFor)
    }

    private fun tvShowFor(v: View) {
        tvShowFor = v.findViewById(R.id.tvShowFor)
    }

    private fun tvOrderFor(v: View) {
        tvOrderFor = v.findViewById(R.id.tvOrderFor)
    }

    private fun tvOrder(v: View) {
        tvOrder = v.findViewById(R.id.tvOrder)
    }
}
