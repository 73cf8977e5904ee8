/*
 * Shows a collapsible card where the user picks one seller display option from a radio group, and
 * reports each pick through the fragment result API. onCreate passes the option array and the
 * initial selection from the arguments to _FilterSellerExpandableViewModel. onCreateView binds the
 * views, adds one radio button per option, seeds the view model and then starts observing it.
 * Header clicks and radio clicks go to the view model, and its LiveData sets the label, the
 * checked button, the card visibility, the arrow icon and the published result.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import br.com.syrivel.svmobileapp._model._enum._iShowFor
import br.com.syrivel.svmobileapp._viewmodel._FilterSellerExpandableViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.card.MaterialCardView

class _FilterSellerExpandableFragment : Fragment() {

    private lateinit var viewModel: _FilterSellerExpandableViewModel

    private lateinit var cardFilterHeader: MaterialCardView
    private lateinit var cardFilterExpandable: MaterialCardView
    private lateinit var ivArrow: ImageView
    private lateinit var tvFilterSellerShowFor: TextView
    private lateinit var rgFilterSellerShowFor: RadioGroup
    /**
     * Initial selection read from the "_initSellerShowFor" argument in onCreate, 0 when that
     * argument is absent; it is kept only until onCreateView passes it to the view model.
     */
    private var initFilterSellerShowFor: Int = 0

    companion object {
        fun newInstance(): _FilterSellerExpandableFragment {
            return _FilterSellerExpandableFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(_FilterSellerExpandableViewModel::class.java)

        val bundle = arguments
        viewModel.setSellerShowFor(bundle?.getSerializable("_iFilterSellerShow") as Array<_iShowFor>)
        initFilterSellerShowFor = bundle?.getInt("_initSellerShowFor") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout._fragment_filter_seller_expandable, container, false)
        // The arrow starts as the open icon, which matches the collapsed card until
        // expandableVisible emits.
        view.findViewById<ImageView>(R.id.ivArrow).setImageResource(R.drawable._ic_arrow_open)

        cardFilterHeader = view.findViewById(R.id.cardFilterHeader)
        cardFilterExpandable = view.findViewById(R.id.cardFilterExpandable)
        tvFilterSellerShowFor = view.findViewById(R.id.tvFilterSellerFor)
        ivArrow = view.findViewById(R.id.ivArrow)
        rgFilterSellerShowFor = view.findViewById(R.id.rgFilterSeller)

        // The buttons must exist before the view model is seeded and observed, so that the check
        // call in the observer finds a button with the matching id.
        initializeRadioGroupFilterSeller()
        viewModel.initializeFiltersVariables(initFilterSellerShowFor)

        // Chama função que abrir o expandable
        cardFilterHeader.setOnClickListener {
            toogleExpandable()
        }

        observer()

        return view
    }


    // Altera a visibilidade do card do expandable
    private fun toogleExpandable() {
        viewModel.toogleExpandable()
    }

    // Observa as mudanças de valores das variaveis
    private fun observer() {
        viewModel.apply {
            sellerShowFor.observe(viewLifecycleOwner, Observer { _sf ->
                tvFilterSellerShowFor.text = _sf.title()

                rgFilterSellerShowFor.check(_sf.ordinal)

                val bundle = Bundle()
                bundle.putSerializable("_iFilterSellerShow", _sf)

                // Each emission of sellerShowFor is published under the "_iFilterSellerShow" key,
                // with the chosen option stored under the same bundle key. This includes the
                // current value that LiveData delivers once observing starts.
                setFragmentResult("_iFilterSellerShow", bundle)
            })

            expandableVisible.observe(viewLifecycleOwner, Observer<Boolean> { visible ->
                cardFilterExpandable.visibility = if (visible) View.VISIBLE else View.GONE
                ivArrow.setImageResource(if (visible) R.drawable._ic_arrow_close else R.drawable._ic_arrow_open)
            })
        }
    }

    // Inicializa o Radio Group Seller For com as opções do enum
    private fun initializeRadioGroupFilterSeller() {
        (viewModel.sellersShowFor.value as Array<_iShowFor>).forEach { _sf ->
            val radioButton = RadioButton(context)
            radioButton.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            radioButton.text = _sf.title
            // Using the ordinal as the view id lets checkedId in the listener, and the check call
            // in the observer, map straight back to the option's position.
            radioButton.id = _sf.ordinal
            rgFilterSellerShowFor.addView(radioButton)
        }

        rgFilterSellerShowFor.setOnCheckedChangeListener { rb, checkedId ->
            viewModel.changeRadioGroupFilterSellerFor(checkedId)
        }
    }
}
