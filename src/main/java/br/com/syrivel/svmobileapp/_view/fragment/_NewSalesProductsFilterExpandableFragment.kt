/*
 * Builds an expandable filter panel for the product list, with four radio groups filled from four
 * enums whose ordinals serve as the buttons' view ids. A tap sends the checked id to the
 * activity-scoped view model through a change method. Observers on the view model's four LiveData
 * then write each title into its text view and re-check the matching button. onCreateView binds
 * the views, fills the groups and only then attaches the observers, so check() always finds the
 * buttons.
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

import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import br.com.syrivel.svmobileapp._model._enum._Order
import br.com.syrivel.svmobileapp._model._enum._ProductsFilter
import br.com.syrivel.svmobileapp._model._enum._ProductsOrderField
import br.com.syrivel.svmobileapp._model._enum._ProductsShow
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._view.listener._FragmentListener
import br.com.syrivel.svmobileapp._viewmodel._NewSalesProductsViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.card.MaterialCardView

class _NewSalesProductsFilterExpandableFragment : Fragment() {

    /**
     * Assigned only when the host context implements _FragmentListener, which the card click
     * handler relies on.
     */
    private lateinit var listenerFragment: _FragmentListener

    /**
     * Scoped to the activity, so the selections outlive this fragment's view and are shared with
     * other fragments of the same activity.
     */
    private val viewModel: _NewSalesProductsViewModel by activityViewModels()

    private lateinit var cardFilterExpandable: MaterialCardView
    private lateinit var cardFilterHeader: MaterialCardView

    private lateinit var tvFilterFor: TextView
    private lateinit var tvShowFor: TextView
    private lateinit var tvOrderFor: TextView
    private lateinit var tvOrder: TextView

    private lateinit var rgFilter: RadioGroup
    private lateinit var rgShow: RadioGroup
    private lateinit var rgOrderField: RadioGroup
    private lateinit var rgOrder: RadioGroup

    companion object {
        fun newInstance() = _NewSalesProductsFilterExpandableFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (context is _FragmentListener) {
            listenerFragment = context as _FragmentListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(
            R.layout._fragment_new_sales_products_filter_expandable, container, false
        )

        v.findViewById<ImageView>(R.id.ivArrow).setImageResource(R.drawable._ic_arrow_close)

        cardFilterExpandable = v.findViewById(R.id.cardFilterExpandable)

        tvFilterFor = v.findViewById(R.id.tvFilterSellerFor)
        tvShowFor = v.findViewById(R.id.tvShowFor)
        tvOrderFor = v.findViewById(R.id.tvOrderFor)
        tvOrder = v.findViewById(R.id.tvOrder)

        rgFilter = v.findViewById(R.id.rgFilterSeller)
        rgShow = v.findViewById(R.id.rgShow)
        rgOrderField = v.findViewById(R.id.rgOrderField)
        rgOrder = v.findViewById(R.id.rgOrder)

        // Clicking the card hands code 101 to the host listener rather than expanding anything
        // itself.
        cardFilterExpandable.setOnClickListener {
            listenerFragment.onChangeFragment(101)
        }

        // The groups must be filled before observer() runs, because the observers check buttons by
        // ordinal and index rgOrderField's children by ordinal.
        initializeRadioGroupFilter()
        initializeRadioGroupShow()
        initializeRadioGroupOrderField()
        initializeRadioGroupOrder()

        observer()

        return v
    }

    private fun initializeRadioGroupFilter() {
        _ProductsFilter.values().forEach { item ->
            val rb = RadioButton(context)
            rb.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            rb.text = item.title
            // Using the ordinal as the id lets checkedId map straight back to the enum entry. For
            // example, the third entry gets id 2 and check(2) selects it.
            rb.id = item.ordinal
            rgFilter.addView(rb)
        }

        // Fires on user taps and also when observer() checks a different button. In that case the
        // view model receives the value it has just emitted. check() with the already-checked id
        // does not fire it.
        rgFilter.setOnCheckedChangeListener { _, checkedId ->
            viewModel.changeRadioGroupFilterFor(checkedId)
        }
    }

    private fun initializeRadioGroupShow() {
        _ProductsShow.values().forEach { item ->
            var showRadioButton = true
            // The bonus option is hidden when the sale is not a special release
            if (item == _ProductsShow.BONUS) {
                // A null sales value is not NO, so the bonus button is shown then. When BONUS is
                // skipped, ids still equal ordinals but later child positions shift.
                showRadioButton = viewModel.sales.value?.specialRelease != _YesOrNo.NO
            }

            if (showRadioButton) {
                val rb = RadioButton(context)
                rb.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                rb.text = item.title
                rb.id = item.ordinal
                rgShow.addView(rb)
            }
        }

        // The checkedId passed here is a _ProductsShow ordinal, whichever buttons were skipped,
        // because ids rather than positions are used.
        rgShow.setOnCheckedChangeListener { _, checkedId ->
            viewModel.changeRadioGroupShowFor(checkedId)
        }
    }

    private fun initializeRadioGroupOrderField() {
        _ProductsOrderField.values().forEach { item ->
            val rb = RadioButton(context)
            rb.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            rb.text = item.title
            rb.id = item.ordinal
            // This is only the starting state. The showFor observer overrides the DATE button
            // whenever showFor changes.
            rb.isEnabled = item.enabled
            rgOrderField.addView(rb)
        }

        rgOrderField.setOnCheckedChangeListener { _, checkedId ->
            viewModel.changeRadioGroupOrderFor(checkedId)
        }
    }

    private fun initializeRadioGroupOrder() {
        _Order.values().forEach { item ->
            val rb = RadioButton(context)
            rb.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            rb.text = item.title
            rb.id = item.ordinal
            rgOrder.addView(rb)
        }

        rgOrder.setOnCheckedChangeListener { _, checkedId ->
            viewModel.changeRadioGroupOrder(checkedId)
        }
    }

    private fun observer() {
        viewModel.filterFor.observe(viewLifecycleOwner, { filterFor ->
            tvFilterFor.text = filterFor.title()
            rgFilter.check(filterFor.ordinal)
        })

        viewModel.showFor.observe(viewLifecycleOwner, { showFor ->
            tvShowFor.text = showFor.title()
            rgShow.check(showFor.ordinal)

            // Reading checkedRadioButtonId after check(showFor.ordinal) yields that ordinal when
            // its button exists. DATE is then enabled only while LATEST_PURCHASES is checked.
            // rgOrderField can be indexed by DATE.ordinal because every _ProductsOrderField entry
            // was added in enum order, so child position equals ordinal.
            if (rgShow.checkedRadioButtonId == _ProductsShow.LATEST_PURCHASES.ordinal) {
                (rgOrderField[_ProductsOrderField.DATE.ordinal] as RadioButton)
                    .isEnabled = true
            } else {
                (rgOrderField[_ProductsOrderField.DATE.ordinal] as RadioButton)
                    .isEnabled = false
            }
        })

        viewModel.orderFor.observe(viewLifecycleOwner, { orderFor ->
            tvOrderFor.text = orderFor.title()
            // Checking here may trigger changeRadioGroupOrderFor through the listener when the
            // selection differs from the current one.
            rgOrderField.check(orderFor.ordinal)
        })

        // Same pattern as the other observers: the title goes into the text view and the ordinal
        // selects the button.
        viewModel.order.observe(viewLifecycleOwner, { order ->
            tvOrder.text = order.title()
            rgOrder.check(order.ordinal)
        })
    }
}
