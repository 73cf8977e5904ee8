/*
 * Shows a collapsible filter panel with four radio groups: filter, show, order field and order
 * direction. Each group's buttons are built at runtime from option arrays that onCreate reads out
 * of the fragment arguments into the view model. onCreateView builds the buttons, seeds the view
 * model with the starting indices, and only then attaches observers. Each observer updates its
 * label, checks the matching button and re-sends the selection through setFragmentResult. Taps on
 * a radio button go back into the view model, and the observers then reflect the change.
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
import androidx.lifecycle.ViewModelProvider

import br.com.syrivel.svmobileapp._model._enum._iFilterFor
import br.com.syrivel.svmobileapp._model._enum._iOrder
import br.com.syrivel.svmobileapp._model._enum._iOrderFor
import br.com.syrivel.svmobileapp._model._enum._iShowFor
import br.com.syrivel.svmobileapp._viewmodel._FilterExpandableViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.card.MaterialCardView

/**
 * The view model holds both the option lists and the current selections, so the views are rebuilt
 * from it each time the view is recreated.
 */
class _FilterExpandableFragment : Fragment() {

    private lateinit var viewModel: _FilterExpandableViewModel

    private lateinit var cardFilterHeader : MaterialCardView
    private lateinit var cardFilterExpandable : MaterialCardView

    private lateinit var tvFilterFor : TextView
    private lateinit var tvShowFor : TextView
    private lateinit var tvOrderFor : TextView
    private lateinit var tvOrder : TextView

    private lateinit var ivArrow : ImageView

    private lateinit var rgFilterFor : RadioGroup
    private lateinit var rgShowFor : RadioGroup
    private lateinit var rgOrderFor : RadioGroup
    private lateinit var rgOrder : RadioGroup

    /**
     * Starting positions read from the arguments in onCreate; getInt yields 0 when a key is
     * missing. They are only consumed by initializeFiltersVariables in onCreateView.
     */
    private var initFilterFor : Int = 0
    private var initShowFor : Int = 0
    private var initOrderFor : Int = 0
    private var initOrder : Int = 0

    companion object {
        fun newInstance() = _FilterExpandableFragment()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(_FilterExpandableViewModel::class.java)
        // The argument keys match the request keys used with setFragmentResult in observer(), so
        // the host reads and receives each selection under one name.
        arguments.apply {
            viewModel.setFilterFor(this?.getSerializable("_iFilterFor") as Array<_iFilterFor>)
            viewModel.setShowFor(this?.getSerializable("_iShowFor") as Array<_iShowFor>)
            viewModel.setOrderFor(this?.getSerializable("_iOrderFor") as Array<_iOrderFor>)
            viewModel.setOrder(this?.getSerializable("_iOrder") as Array<_iOrder>)
            initFilterFor = this?.getInt("_initFilterFor") ?: 0
            initShowFor = this?.getInt("_initShowFor") ?: 0
            initOrderFor = this?.getInt("_initOrderFor") ?: 0
            initOrder = this?.getInt("_initOrder") ?: 0
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val _v = inflater.inflate(R.layout._fragment_filter_expandable, container, false)

        // The panel starts with the open arrow; the expandableVisible observer swaps the icon on
        // every toggle.
        _v.findViewById<ImageView>(R.id.ivArrow).setImageResource(R.drawable._ic_arrow_open)

        cardFilterHeader = _v.findViewById(R.id.cardFilterHeader)
        cardFilterExpandable = _v.findViewById(R.id.cardFilterExpandable)

        tvFilterFor = _v.findViewById(R.id.tvFilterSellerFor)
        tvShowFor = _v.findViewById(R.id.tvShowFor)
        tvOrderFor = _v.findViewById(R.id.tvOrderFor)
        tvOrder = _v.findViewById(R.id.tvOrder)
        ivArrow = _v.findViewById(R.id.ivArrow)

        rgFilterFor = _v.findViewById(R.id.rgFilterSeller)
        rgShowFor = _v.findViewById(R.id.rgShow)
        rgOrderFor = _v.findViewById(R.id.rgOrderField)
        rgOrder = _v.findViewById(R.id.rgOrder)

        // Buttons must exist before selections arrive, because each observer calls check(ordinal)
        // on these groups and LiveData delivers its current value as soon as observer() registers.
        initializeRadioGroupFilter()
        initializeRadioGroupShow()
        initializeRadioGroupOrderField()
        initializeRadioGroupOrder()

        // Seeds the four selections after the groups and their listeners are in place.
        viewModel.initializeFiltersVariables(initFilterFor, initShowFor, initOrderFor, initOrder)

        // Tapping the header flips expandableVisible in the view model. The observer then shows or
        // hides the options card.
        cardFilterHeader.setOnClickListener {
            toogleExpandable()
        }

        observer()

        return _v
    }

    private fun toogleExpandable() {
        viewModel.toogleExpandable()
    }

    /**
     * Lets a host set the show-for option from outside. The view model updates, and the showFor
     * observer then refreshes the label and radio button and re-sends the result.
     */
    fun setShowFor( position : Int ) {
        viewModel.changeRadioGroupShowFor( position )
    }

    /**
     * Each selection observer follows the same steps. It writes title() into the label, checks the
     * button whose id is the enum ordinal, and posts a Bundle holding the enum under the same key.
     * A result is therefore sent on the first delivery as well as on every change.
     */
    private fun observer() {
        viewModel.filterFor.observe(viewLifecycleOwner, { _ff ->
            tvFilterFor.text = _ff.title()
            rgFilterFor.check(_ff.ordinal)

            val result = Bundle().apply {
                this.putSerializable("_iFilterFor", _ff)
            }

            setFragmentResult("_iFilterFor", result)
        })
        viewModel.showFor.observe(viewLifecycleOwner, { _sf ->
            tvShowFor.text = _sf.title()
            rgShowFor.check(_sf.ordinal)

            val result = Bundle().apply {
                this.putSerializable("_iShowFor", _sf)
            }

            setFragmentResult("_iShowFor", result)
        })
        viewModel.orderFor.observe(viewLifecycleOwner, { _of ->
            tvOrderFor.text = _of.title()
            rgOrderFor.check(_of.ordinal)

            val result = Bundle().apply {
                this.putSerializable("_iOrderFor", _of)
            }

            setFragmentResult("_iOrderFor", result)
        })
        viewModel.order.observe(viewLifecycleOwner, { order ->
            tvOrder.text = order.title()
            rgOrder.check(order.ordinal)

            val result = Bundle().apply {
                this.putSerializable("_iOrder", order)
            }

            setFragmentResult("_iOrder", result)
        })
        viewModel.expandableVisible.observe(viewLifecycleOwner, { _visible ->
            cardFilterExpandable.visibility = if (_visible!!) View.VISIBLE else View.GONE
            ivArrow.setImageResource(if (_visible) R.drawable._ic_arrow_close else R.drawable._ic_arrow_open)
        })
    }

    private fun initializeRadioGroupOrder() {
        // Requires the orders list set in onCreate; each button's id is its enum ordinal, so an
        // option with ordinal 2 gets id 2 and the listener passes 2 to the view model.
        viewModel.orders.value!!.forEach { order ->
            val rdb = RadioButton(context).apply {
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                text = order.title
                id = order.ordinal
            }
            rgOrder.addView(rdb)
        }
        // Default selection before the listener is attached
        rgOrder.check( 1 )
        // From here on, every checked change, including those made by observer(), is forwarded to
        // the view model as an ordinal.
        rgOrder.setOnCheckedChangeListener{ _, checkedId ->
            viewModel.changeRadioGroupOrder( checkedId )
        }
    }

    private fun initializeRadioGroupOrderField() {
        // Same build as the order group, except each button's enabled state comes from the option.
        viewModel.ordersFor.value!!.forEach { _ofValue ->
            val rdb = RadioButton(context).apply {
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                text = _ofValue.title
                id = _ofValue.ordinal
                // A disabled option stays visible but cannot be picked, so it never reaches
                // changeRadioGroupOrderFor by tap.
                isEnabled = _ofValue.enabled
            }
            rgOrderFor.addView(rdb)
        }
        rgOrderFor.setOnCheckedChangeListener{ _, checkedId ->
            viewModel.changeRadioGroupOrderFor( checkedId )
        }
    }

    private fun initializeRadioGroupShow() {
        // Button ids are show-for ordinals, which is also the position setShowFor expects.
        viewModel.showsFor.value!!.forEach { _sfValue ->
            val rdb = RadioButton(context).apply {
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                text = _sfValue.title
                id = _sfValue.ordinal
            }
            rgShowFor.addView(rdb)
        }
        rgShowFor.setOnCheckedChangeListener{ _, checkedId ->
            viewModel.changeRadioGroupShowFor( checkedId )
        }
    }

    private fun initializeRadioGroupFilter() {
        // Button ids are filter ordinals, matching the rgFilterFor.check(_ff.ordinal) call in
        // observer().
        viewModel.filtersFor.value!!.forEach { _ffValue ->
            val rdb = RadioButton(context).apply {
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                text = _ffValue.title
                id = _ffValue.ordinal
            }
            rgFilterFor.addView(rdb)
        }
        rgFilterFor.setOnCheckedChangeListener{ _, checkedId ->
            viewModel.changeRadioGroupFilterFor( checkedId )
        }
    }

}
