/*
 * Hosts the sales item pages in a tabbed ViewPager2 and shows the running item count, totals,
 * warnings and messages from a ViewModel shared with the host activity. onCreateView inflates the
 * layout, binds every view, wires the pager, tabs and click handlers, then calls observer last,
 * because each observer writes to a lateinit view. The add-product click goes to the host through
 * _ButtonsListener. Tapping the filter card goes to the ViewModel. Save and error messages appear
 * once as a toast and are reset in the ViewModel.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2

import br.com.syrivel.svmobileapp._model._enum._pages._SalesPages
import br.com.syrivel.svmobileapp._view.adapter._NewSalesPagesAdapter
import br.com.syrivel.svmobileapp._view.listener._ButtonsListener
import br.com.syrivel.svmobileapp._viewmodel._NewSalesEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class _NewSalesControlerItemsFragment : Fragment() {

    /**
     * Scoped to the activity, so fragments of the same activity read and change one shared
     * instance.
     */
    private val newSalesViewModel: _NewSalesEditViewModel by activityViewModels()

    private lateinit var newSalesPagesAdapter: _NewSalesPagesAdapter

    /**
     * Assigned only when the host context implements _ButtonsListener, and the add-product click
     * reads it, so the host must implement that interface.
     */
    private lateinit var buttonsListener: _ButtonsListener

    private lateinit var viewPagerSales: ViewPager2
    private lateinit var tabSales: TabLayout

    private lateinit var tvQuantityItens: TextView
    private lateinit var tvTotalAmount: TextView
    private lateinit var tvTotalAmountSt: TextView
    private lateinit var btAddNewProduct: Button
    private lateinit var sbMessageWargin: TextView
    private lateinit var cardFilter: MaterialCardView


    companion object {
        fun newInstance(): _NewSalesControlerItemsFragment {
            return _NewSalesControlerItemsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val myView = inflater.inflate(R.layout._fragment_new_sales_controler_items, container, false)

        context.let {
            // The is check also fails for a null context, which leaves the field unassigned.
            if (it is _ButtonsListener) {
                buttonsListener = it
            }
        }

        // Pages are every _SalesPages value in declaration order, and the tab labels below index
        // the same array, so tab n always names page n.
        newSalesPagesAdapter = _NewSalesPagesAdapter(
            this@_NewSalesControlerItemsFragment,
            _SalesPages.values()
        )

        viewPagerSales = myView.findViewById(R.id.viewPagerSales)
        tabSales = myView.findViewById(R.id.tabLayoutSales)

        viewPagerSales.adapter = newSalesPagesAdapter

        // Attached after the adapter is set, as TabLayoutMediator requires. Position 0 gets the
        // first enum entry's title in upper case.
        TabLayoutMediator(tabSales, viewPagerSales) { tab, position ->
            tab.text = _SalesPages.values()[position].title.uppercase()
        }.attach()

        tvQuantityItens = myView.findViewById(R.id.tvQuantityItens)
        tvTotalAmount = myView.findViewById(R.id.tvTotalAmount)
        tvTotalAmountSt = myView.findViewById(R.id.tvTotalAmountSt)
        btAddNewProduct = myView.findViewById(R.id.btAddNewProduct)
        btAddNewProduct.setOnClickListener {
            buttonsListener.onClickButtonProduct()
        }

        sbMessageWargin = myView.findViewById(R.id.sbMessageWargin)
        cardFilter = myView.findViewById(R.id.cardFilter)

        // Only asks the ViewModel to change the zero-stock filter, and the filterItems observer
        // decides whether this card is shown.
        cardFilter.setOnClickListener {
            newSalesViewModel.changeFilterItemsZeroStock()
        }

        observer()

        return myView
    }

    /**
     * Every observer uses viewLifecycleOwner, so updates stop when the view is destroyed and
     * re-subscribe with the new view.
     */
    private fun observer() {
        newSalesViewModel.totalItems.observe(viewLifecycleOwner) {
            // A value of 3 shows "3 Iten(s)".
            tvQuantityItens.text = "${it} Iten(s)"
        }

        newSalesViewModel.totalAmountSt.observe(viewLifecycleOwner) {
            tvTotalAmountSt.text = newSalesViewModel.formatNumber(it).toString()
        }

        newSalesViewModel.totalAmount.observe(viewLifecycleOwner) {
            tvTotalAmount.text = newSalesViewModel.formatNumber(it).toString()
        }

        newSalesViewModel.canEdit.observe(viewLifecycleOwner) {
            // GONE also removes the button's layout space while editing is not allowed.
            btAddNewProduct.visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        newSalesViewModel.messageWarnings.observe(viewLifecycleOwner) {
            // A null or empty warning hides the banner.
            if (!it.isNullOrEmpty()) {

                sbMessageWargin.visibility = View.VISIBLE
                sbMessageWargin.text = it

            } else {

                sbMessageWargin.visibility = View.GONE

            }
        }

        newSalesViewModel.save.observe(viewLifecycleOwner) {
            // The value is reset before the toast, and the empty check means a cleared value shows
            // nothing.
            if (!it.isNullOrEmpty()) {
                newSalesViewModel.saveReset()
                Toast.makeText(
                    context,
                    it,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        newSalesViewModel.error.observe(viewLifecycleOwner) {
            // Same one-shot pattern as save, with a longer toast.
            if (!it.isNullOrEmpty()) {
                newSalesViewModel.errorReset()
                Toast.makeText(
                    context,
                    it,
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        newSalesViewModel.filterItems.observe(viewLifecycleOwner) {
            // Comparing with true treats a null value as hidden.
            if (it == true) {
                cardFilter.visibility = View.VISIBLE
            } else {
                cardFilter.visibility = View.GONE
            }
        }

    }


}
