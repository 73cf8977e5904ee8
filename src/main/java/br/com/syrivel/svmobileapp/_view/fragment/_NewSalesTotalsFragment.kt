/*
 * Shows the running totals of a sales order as formatted text, read from a view model shared with
 * the host activity. onCreateView inflates the layout, binds each TextView field, then calls
 * oberver. oberver subscribes to the view model's LiveData values with the view's lifecycle owner,
 * so each TextView is rewritten whenever its value changes, and the subscriptions end when the
 * view is destroyed. Money values get an "R$ " prefix and two decimals, counts use toString, and
 * the discount percentage uses the money pattern followed by " %". Binding must finish before
 * oberver runs, because the observers write to the lateinit fields.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import br.com.syrivel.svmobileapp._viewmodel._NewSalesEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R
import java.text.DecimalFormat

class _NewSalesTotalsFragment : Fragment() {

    /**
     * Pattern ",##0.00" groups integer digits in threes, keeps at least one integer digit and
     * always two fraction digits. The separators come from the default locale, so 1234.5 becomes
     * "1,234.50" in an English locale and "1.234,50" in a Brazilian Portuguese one, and 0 becomes
     * "0.00".
     */
    private val ofPatternDecimal = DecimalFormat(",##0.00")

    /**
     * Every TextView field is assigned in onCreateView, and reading one earlier throws
     * UninitializedPropertyAccessException. When the view is recreated, the next onCreateView
     * rebinds all of them to the new view.
     */
    lateinit var tvQuantityItensAddedMinimumOrder: TextView
    lateinit var tvNetTotalAmount: TextView
    lateinit var tvTotalAmountSt: TextView
    lateinit var tvNetTotalAmountPlusTotalAmountSt: TextView
    lateinit var tvDiscountPercentage: TextView
    lateinit var tvDiscountValue: TextView
    lateinit var tvQuantityOfBonusItems: TextView
    lateinit var tvTotalAmountOfBonus: TextView
    lateinit var tvTotalAmountOfBonusSt: TextView
    lateinit var tvTotalAmountOfBonusPlusBonusSt: TextView
    lateinit var tvQuantityTotalItems: TextView
    lateinit var tvTotalValueOfProductsAddedMinimumOrder: TextView
    lateinit var tvTotalValueOfProductsNotAddedMinimumOrder: TextView
    lateinit var tvMissingForMinimumSalesOrderAmount: TextView
    lateinit var tvNetGeneralTotalAmount: TextView
    lateinit var tvGeneralTotalAmountSt: TextView
    lateinit var tvNetGeneralTotalAmountPlusGeneralTotalAmountSt: TextView
    lateinit var tvCostOfFreight: TextView
    lateinit var tvGeneralTotalAmount: TextView

    /**
     * activityViewModels returns the instance scoped to the host activity, so totals set by other
     * screens of that activity show up here. It also outlives configuration changes that recreate
     * this fragment.
     */
    private val newSalesViewModel: _NewSalesEditViewModel by activityViewModels()

    /**
     * Only delegates to the superclass; all setup happens in onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout._fragment_new_sales_totals, container, false)
        tvQuantityItensAddedMinimumOrder =
            view.findViewById(R.id.tvQuantityItensAddedMinimumOrder)
        tvNetTotalAmount = view.findViewById(R.id.tvNetTotalAmount)
        tvTotalAmountSt = view.findViewById(R.id.tvTotalAmountSt)
        tvNetTotalAmountPlusTotalAmountSt =
            view.findViewById(R.id.tvNetTotalAmountPlusTotalAmountSt)
        tvDiscountPercentage = view.findViewById(R.id.tvDiscountPercentage)
        tvDiscountValue = view.findViewById(R.id.tvDiscountValue)
        tvQuantityOfBonusItems = view.findViewById(R.id.tvQuantityOfBonusItems)
        tvTotalAmountOfBonus = view.findViewById(R.id.tvTotalAmountOfBonus)
        tvTotalAmountOfBonusSt = view.findViewById(R.id.tvTotalAmountOfBonusSt)
        tvTotalAmountOfBonusPlusBonusSt =
            view.findViewById(R.id.tvTotalAmountOfBonusPlusBonusSt)
        tvQuantityTotalItems = view.findViewById(R.id.tvQuantityTotalItems)
        tvTotalValueOfProductsAddedMinimumOrder =
            view.findViewById(R.id.tvTotalValueOfProductsAddedMinimumOrder)
        tvTotalValueOfProductsNotAddedMinimumOrder =
            view.findViewById(R.id.tvTotalValueOfProductsNotAddedMinimumOrder)
        tvMissingForMinimumSalesOrderAmount =
            view.findViewById(R.id.tvMissingForMinimumSalesOrderAmount)
        tvNetGeneralTotalAmount = view.findViewById(R.id.tvNetGeneralTotalAmount)
        tvGeneralTotalAmountSt = view.findViewById(R.id.tvGeneralTotalAmountSt)
        tvNetGeneralTotalAmountPlusGeneralTotalAmountSt =
            view.findViewById(R.id.tvNetGeneralTotalAmountPlusGeneralTotalAmountSt)
        tvCostOfFreight = view.findViewById(R.id.tvCostOfFreight)
        tvGeneralTotalAmount = view.findViewById(R.id.tvGeneralTotalAmount)
        // Called after all fields are bound, because any observer callback assigns to them.
        oberver()
        return view

    }

    /**
     * Runs once per view creation. Because each new view has a new viewLifecycleOwner and the old
     * observers are removed when the old view is destroyed, recreating the view does not stack
     * duplicate observers. Each callback receives the latest value as it.
     */
    private fun oberver() {
        newSalesViewModel.quantityItensAddedMinimumOrder.observe(viewLifecycleOwner){
            tvQuantityItensAddedMinimumOrder.text = it.toString()
        }

        // The view model's totalAmount is the value shown in the net total field; the "R$ " prefix
        // is added here rather than by the pattern.
        newSalesViewModel.totalAmount.observe(viewLifecycleOwner){
            tvNetTotalAmount.text = "R$ " + ofPatternDecimal.format(it).toString()
        }

        newSalesViewModel.totalAmountSt.observe(viewLifecycleOwner){
            tvTotalAmountSt.text = "R$ " + ofPatternDecimal.format(it).toString()
        }

        newSalesViewModel.totalAmountPlusSt.observe(viewLifecycleOwner){
            tvNetTotalAmountPlusTotalAmountSt.text = "R$ " + ofPatternDecimal.format(it).toString()
        }

        // Only the discount amount gets the currency prefix; the percentage below does not.
        newSalesViewModel.totalDiscountValue.observe(viewLifecycleOwner){
            tvDiscountValue.text = "R$ " + ofPatternDecimal.format(it).toString()
        }

        newSalesViewModel.orderDiscountPercentage.observe(viewLifecycleOwner){
            // The percentage reuses the money pattern, so 5 shows as "5.00 %" in an English
            // locale.
            tvDiscountPercentage.text = ofPatternDecimal.format(it).toString() + " %"
        }

        // Counts are shown with toString, without grouping or decimals.
        newSalesViewModel.quantityOfBonusItems.observe(viewLifecycleOwner){
            tvQuantityOfBonusItems.text = it.toString()
        }

        newSalesViewModel.totalAmountOfBonus.observe(viewLifecycleOwner){
            tvTotalAmountOfBonus.text = "R$ " + ofPatternDecimal.format(it).toString()
        }

        newSalesViewModel.totalAmountOfBonusSt.observe(viewLifecycleOwner){
            tvTotalAmountOfBonusSt.text = "R$ " + ofPatternDecimal.format(it).toString()
        }

        newSalesViewModel.totalAmountOfBonusPlusBonusSt.observe(viewLifecycleOwner){
            tvTotalAmountOfBonusPlusBonusSt.text = "R$ " + ofPatternDecimal.format(it).toString()
        }

        newSalesViewModel.totalItems.observe(viewLifecycleOwner){
            tvQuantityTotalItems.text = it.toString()
        }

        // Each observer is independent, so the order of these registrations does not affect what
        // is shown.
        newSalesViewModel.totalValueOfProductsNotAddedMinimumOrder.observe(viewLifecycleOwner){
            tvTotalValueOfProductsNotAddedMinimumOrder.text = "R$ " + ofPatternDecimal.format(it).toString()
        }

        newSalesViewModel.totalValueOfProductsAddedMinimumOrder.observe(viewLifecycleOwner){
            tvTotalValueOfProductsAddedMinimumOrder.text = "R$ " + ofPatternDecimal.format(it).toString()
        }

        newSalesViewModel.netGeneralTotalAmount.observe(viewLifecycleOwner){
            tvNetGeneralTotalAmount.text = "R$ " + ofPatternDecimal.format(it).toString()
        }

        newSalesViewModel.generalTotalAmountSt.observe(viewLifecycleOwner){
            tvGeneralTotalAmountSt.text = "R$ " + ofPatternDecimal.format(it).toString()
        }

        newSalesViewModel.netGeneralTotalAmountPlusGeneralTotalAmountSt.observe(viewLifecycleOwner){
            tvNetGeneralTotalAmountPlusGeneralTotalAmountSt.text =
                "R$ " + ofPatternDecimal.format(it).toString()
        }

        newSalesViewModel.costOfFreight.observe(viewLifecycleOwner){
            tvCostOfFreight.text = "R$ " + ofPatternDecimal.format(it).toString()
        }

        newSalesViewModel.generalTotalAmount.observe(viewLifecycleOwner){
            tvGeneralTotalAmount.text = "R$ " + ofPatternDecimal.format(it).toString()
        }

        // Rendered like the other amounts.
        newSalesViewModel.missingForMinimumSalesOrderAmount.observe(viewLifecycleOwner){
            tvMissingForMinimumSalesOrderAmount.text ="R$ " + ofPatternDecimal.format(it).toString()
        }
    }

    companion object {
        /**
         * Returns a new fragment with no arguments, because all of its data comes from the shared
         * view model.
         */
        fun newInstance() =
            _NewSalesTotalsFragment()
    }
}
