/*
 * Edits one item of a sales order: the order and the item arrive as serialized arguments, copies
 * go into a fragment-scoped view model, and the screen then works on its own copy of the item
 * until the user saves, deletes or leaves. A header card shows read-only product data, and an
 * expandable card holds the quantity, price and discount controls with the derived totals. Every
 * button or typed change mutates `salesItem` and then calls `changeQuantityOrPrice`, which asks
 * the view model for `priceSt` and redraws the expandable card through `updateExpandable`.
 * Choosing a promotion clamps the quantity, fixes the price and locks the price controls, and
 * switching the item to a bonus locks the promotion button. Saving first runs the view model's
 * alert and confirmation checks, and both save and delete hand the order back to the host through
 * `onChangeFragment(103, bundle)`.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import br.com.syrivel.svmobileapp._model._PromotionsModel
import br.com.syrivel.svmobileapp._model._SalesItemsModel
import br.com.syrivel.svmobileapp._model._SalesModel
import br.com.syrivel.svmobileapp._model._dto._ComponentToBottomDto
import br.com.syrivel.svmobileapp._model._enum._SalesEditOperation
import br.com.syrivel.svmobileapp._model._enum._SalesStatus
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._service.filters._PromotionsFilters
import br.com.syrivel.svmobileapp._util.GlideApp
import br.com.syrivel.svmobileapp._util._Utils
import br.com.syrivel.svmobileapp._view._ProductsPromotionsActivity
import br.com.syrivel.svmobileapp._view.fragment.dialog._DecisionDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._InformationDialogFragment
import br.com.syrivel.svmobileapp._view.fragment.dialog._ValidDialogFragment
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp._view.listener._ExpandableSalesItemsListener
import br.com.syrivel.svmobileapp._view.listener._FragmentListener
import br.com.syrivel.svmobileapp._viewmodel._NewSalesProductsItemEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R
import br.com.syrivel.svmobileapp.util.Utils

import com.google.android.material.card.MaterialCardView

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.time.format.DateTimeFormatter

/**
 * Implementing the expandable-item listener lets the calculator, alert and bonus-decision
 * callbacks run through the same handlers that this screen's own buttons call.
 */
class _NewSalesProductsItemEditFragment : Fragment(), _ExpandableSalesItemsListener {

    /**
     * Created in `onCreate` and scoped to this fragment through `ViewModelProvider(this)`, so it
     * holds the order and item for as long as the fragment lives.
     */
    private lateinit var viewModel: _NewSalesProductsItemEditViewModel
    /**
     * The working item that every control edits. It is taken as a copy in `onCreateView`, so the
     * view model's item only changes when `viewModel.save` receives it. `changeQuantityOrPrice`
     * returns this same instance, so the `salesItem = changeQuantityOrPrice()` assignments keep
     * the reference unchanged.
     */
    private lateinit var salesItem: _SalesItemsModel
    /**
     * The order read from the view model in `onCreateView`. Customer, seller, price table, items
     * and financial-increase data are read from here for display, filters and the bonus checks.
     */
    private lateinit var sales: _SalesModel
    /**
     * The promotion currently applied to the item. It starts as the one returned by
     * `initializePromotionValid` and is replaced by any promotion that comes back from the
     * promotions activity.
     */
    private lateinit var promotion: _PromotionsModel
    /**
     * Snapshot of the order's `specialRelease` taken when the view is created. Only `YES` shows
     * the bonus toggle, and `canVisibliBtnCleanPromo` also depends on the order's flag.
     */
    private lateinit var specialRelease: _YesOrNo
    private lateinit var salesStatus: _SalesStatus
    /**
     * Root of the inflated layout. Every `findViewById` in the class goes through it, so no helper
     * can run before `onCreateView` has assigned it.
     */
    private lateinit var itemView: View
    /**
     * Assigned in `onCreate` only when the hosting context implements `_FragmentListener`. Exit,
     * save and delete all leave the screen through it.
     */
    private lateinit var listenerFragment: _FragmentListener

    /**
     * Shared helper instance used here for the calculator, the company branch and the `getMv`
     * parameter lookup.
     */
    private val utils = Utils.getInstance()

    /**
     * Grouped two-decimal pattern whose separators come from the default locale. For example,
     * 1234.5 becomes "1,234.50" in an English locale and "1.234,50" in a Brazilian Portuguese one.
     * The text watchers strip both '.' and ',' before parsing, so either form reads back the same
     * digits.
     */
    private val ofPatternDecimal = DecimalFormat(",##0.00")
    /**
     * Grouped integer pattern used for the quantity field, so 12000 becomes "12,000" or "12.000"
     * depending on the locale.
     */
    private val ofPatternInteger = DecimalFormat(",##0")

    // Watchers are kept so that the same instance can be removed again
    private var watcherValueQtd: TextWatcher? = null
    /**
     * Each of the three watchers stays null until its `textWatcherValue…` builder runs for the
     * first time. The builder then caches the instance here and returns that cached instance on
     * every later call.
     */
    private var watcherValueVal: TextWatcher? = null
    private var watcherValueDesc: TextWatcher? = null


    /**
     * The instance comes back without arguments, but `onCreate` casts the "sale" and "itemEdit"
     * arguments to non-null types. The caller must therefore set both before the fragment is
     * attached, or the cast throws.
     */
    companion object {
        fun newInstance() = _NewSalesProductsItemEditFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs before the view exists. It resolves the host listener, creates the view model, and
     * loads copies of the argument order and item into it, so that `onCreateView` can read them
     * back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener is taken from the host context. If the context does not implement the
        // interface, only an error is logged and the field stays unassigned.
        when (context) {
            is _FragmentListener -> listenerFragment = context as _FragmentListener
            else -> Log.e("ERROR", "não atribuiu o listenerFragment em _NewSalesProductsItemEditFragment.kt")
        }

        this.viewModel = ViewModelProvider(this).get(_NewSalesProductsItemEditViewModel::class.java)
        // A missing argument or a missing bundle makes these non-null casts throw, so both keys
        // are a precondition for the screen.
        val sales = arguments?.getSerializable("sale") as _SalesModel
        val itemEdit = arguments?.getSerializable("itemEdit") as _SalesItemsModel

        // The view model receives `copy()` results instead of the objects that sit in the
        // arguments bundle.
        viewModel.attachSales(sales.copy())
        viewModel.attachItemEdit(itemEdit.copy())
        // The current company branch is passed to the view model along with the order and the
        // item.
        viewModel.updateBranch(utils.getCompanyBranch(context))
    }

    /**
     * Setup order matters here. The layout is inflated first because `promotionSelected` already
     * touches views, and `sales` and `salesItem` are read before any initializer because every one
     * of them reads those two fields.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        itemView = inflater.inflate(R.layout._fragment_new_sales_products_item_edit, container, false)

        sales = viewModel.sales.value!!
        // A second copy, so the on-screen edits stay separate from the view model's item until
        // `saveAndClose` passes this one to `viewModel.save`.
        salesItem = viewModel.salesItemEdit.value!!.copy()
        specialRelease = sales.specialRelease
        salesStatus = sales.status

        // When the view model already reports a selected promotion, it is applied before the cards
        // are drawn. `promotionSelected` redraws the expandable card and locks the price controls,
        // and `inicializeExpandableCard` later redraws it once more with the clamped values.
        promotion = viewModel.initializePromotionValid()
        if (promotion.isSelected()) {
            salesItem.promotion = promotion
            promotionSelected()
        }

        // Image loading is enabled unless the "APP_IMGLOA" parameter returned by `getMv` equals
        // "2".
        viewModel.changemEnabledGetImage(utils.getMv(context, "APP_IMGLOA") != "2")

        // The header card is filled first, then the status card, then the values and lock state of
        // the editing controls. Listeners and observers are wired last, so the initial `setText`
        // and `isChecked` assignments above run before any focus or toggle listener exists.
        initializeHeaderCard()
        initializeStatusCard()
        inicializeExpandableCard()
        initializeActions()
        observer()

        return itemView
    }

    /**
     * Also used by the calculator button in `initializeActions`.
     */
    override fun onClickCalculatorExpandableSalesItems() {
        utils.openCalculator(context)
    }

    /**
     * Shows the string resource in a validation dialog. If the fragment has no context, the fixed
     * Portuguese fallback text is shown instead.
     */
    override fun onMessageAlertExpandableSalesItems(messageResource: Int) {
        val validDialogFragment = _ValidDialogFragment()
        validDialogFragment.setDetail(context?.getString(messageResource) ?: "Operação não permitida!")
        validDialogFragment.show(childFragmentManager, validDialogFragment.tag)
    }

    /**
     * Asks whether to turn the item into a bonus. Confirming switches the operation to `BONUS`,
     * and cancelling unchecks the given toggle, which re-enters `clickBtnSpecialBonus` with the
     * unchecked state and resets the item to `SALE`.
     */
    override fun onDecisionChangeSpecialBonusExpandableSalesItems(
        messageResource: Int, toggleButton: ToggleButton
    ) {

        val decisionDialogListener = object : _DecisionDialogListener {
            override fun onClickConfirm() {
                changeOperationForBonus()
            }

            override fun onClickCancel() {
                changeOperationForBonus(toggleButton)
            }
        }

        val decisionDialogFragment = _DecisionDialogFragment()
        decisionDialogFragment.attachListener(decisionDialogListener)
        decisionDialogFragment.setDetail(context?.getString(messageResource) ?: "Operação não permitida!")
        // Shown through the activity's fragment manager, not the child manager.
        decisionDialogFragment.show(requireActivity().supportFragmentManager, decisionDialogFragment.tag)
    }

    /**
     * Turns the view model's save and error messages into toasts. LiveData redelivers its latest
     * value to an observer that registers after the view is recreated. Only non-empty messages
     * produce a toast, and the view model is told to reset before the toast is shown.
     */
    private fun observer() {
        viewModel.save.observe(viewLifecycleOwner, Observer { message ->
            if (message.isNotEmpty()) {
                viewModel.saveReset()
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        })

        viewModel.error.observe(viewLifecycleOwner, Observer { message ->
            if (message.isNotEmpty()) {
                viewModel.errorReset()
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * The first fill of the expandable card is simply a full refresh with all three input fields
     * written.
     */
    private fun inicializeExpandableCard() {
        updateExpandable()
    }

    /**
     * Redraws every derived value of the expandable card from `salesItem`, then reapplies the
     * promotion and bonus lock states. Each flag set to false skips rewriting one input field. A
     * text watcher passes false for its own field, so the text the user is typing is not replaced
     * by this generic format; the watcher writes its own formatted text afterwards.
     */
    private fun updateExpandable(
        updateQuantity: Boolean = true, updatePrice: Boolean = true, updateDiscountPercentage: Boolean = true
    ) {

        itemView.findViewById<TextView>(R.id.tv_valSt).text =
            "R$ ${ofPatternDecimal.format(salesItem.unitPriceSt)}"

        itemView.findViewById<TextView>(R.id.tv_totalSt).text =
            "R$ ${ofPatternDecimal.format(salesItem.totalAmountSt)}"

        itemView.findViewById<TextView>(R.id.tv_totalLiq).text =
            "R$ ${ofPatternDecimal.format(salesItem.totalAmount)}"

        itemView.findViewById<TextView>(R.id.tv_totalit).text =
            "R$ ${ofPatternDecimal.format(salesItem.totals)}"

        itemView.findViewById<TextView>(R.id.tv_valFinal).text =
            "R$ ${ofPatternDecimal.format(salesItem.totalsUnitPrice)}"

        itemView.findViewById<TextView>(R.id.tv_valPMC).text =
            "R$ ${ofPatternDecimal.format(salesItem.valuePMC)}"

        itemView.findViewById<TextView>(R.id.tv_valorDescontoit).text =
            "R$ ${ofPatternDecimal.format(salesItem.discountAmount)}"

        itemView.findViewById<TextView>(R.id.tv_percentualDescontoit).text =
            "${ofPatternDecimal.format(salesItem.discountPercentage)} %"

        // The ICMS percentage depends on the state in the customer's address, so the same item can
        // show different rates for different customers.
        itemView.findViewById<TextView>(R.id.tv_percentualIcms).text =
            "${ofPatternDecimal.format(salesItem.getPercentageICMS(sales.customer.address.state))} %"

        itemView.findViewById<Button>(R.id.btnPriceMin).text =
            "R$ ${ofPatternDecimal.format(salesItem.product.minimalPrice)}"

        itemView.findViewById<Button>(R.id.btnPriceSug).text =
            "R$ ${ofPatternDecimal.format(salesItem.product.suggedPrice)}"

        // The box buttons make sense only for packages of more than one unit. A package of 12, for
        // example, labels them "-12" and "+12", while a package of 1 or less hides both.
        if (salesItem.product.packagingQuantity <= 1) {
            itemView.findViewById<Button>(R.id.btnMinusCx).visibility = View.GONE
            itemView.findViewById<Button>(R.id.btnPlusCx).visibility = View.GONE
        } else {
            itemView.findViewById<Button>(R.id.btnMinusCx).text = "-${salesItem.product.packagingQuantity}"
            itemView.findViewById<Button>(R.id.btnPlusCx).text = "+${salesItem.product.packagingQuantity}"
        }

        // These `setText` calls do not fire the watchers: the watchers are attached only while
        // their field has focus, and every button path first calls `clearFocusEdits`.
        if (updateQuantity) {
            itemView.findViewById<EditText>(R.id.et_valueqtd).setText("${salesItem.quantity}")
        }
        if (updatePrice) {
            itemView.findViewById<EditText>(R.id.et_valueval).setText("${ofPatternDecimal.format(salesItem.price)}")
        }
        if (updateDiscountPercentage) {
            itemView.findViewById<EditText>(R.id.et_valueDesc).setText("${ofPatternDecimal.format(salesItem.discountPercentage)}")
        }

        // When the order carries a financial increase, the suggested price is recalculated from
        // the product's original suggested price, with `BigDecimal.ZERO` as the third argument.
        // Only when that recalculated value is above the current suggested price do both price
        // buttons show the recalculated value struck out in red above the current one. For
        // example, a recalculated 10.50 against a current 10.20 shows "R$ 10.50" crossed out over
        // "R$ 10.20"; with 10.20 or less, the plain labels set above remain.
        if (sales.isFinancialIncrease) {
            val suggedCalculate = _Utils.UTILS.newPriceFinancialIncrease(
                salesItem.product.originalSuggedPrice, sales.financialIncrease, BigDecimal.ZERO
            )

            if ((suggedCalculate > salesItem.product.suggedPrice)) {
                val minimalPriceCalculate = _Utils.UTILS.newPriceFinancialIncrease(
                    salesItem.product.originalMinimalPrice, sales.financialIncrease, BigDecimal.ZERO
                )

                val suggedOld =
                    "<span style='color:red'><s><small>R$ ${ofPatternDecimal.format(suggedCalculate)}</small></s></span><br>" +
                            "<span> R$ ${ofPatternDecimal.format(salesItem.product.suggedPrice)}</span>"

                val valueMinimalPriceOld =
                    "<span style='color:red'><s><small>R$ ${ofPatternDecimal.format(minimalPriceCalculate)}</small></s></span><br>" +
                            "<span> R$ ${ofPatternDecimal.format(salesItem.product.minimalPrice)}</span>"

                // `FROM_HTML_MODE_LEGACY` needs API 24 or later, and the span colour and strike
                // tags become styled spans on the button label.
                itemView.findViewById<Button>(R.id.btnPriceSug).text = Html.fromHtml(suggedOld, Html.FROM_HTML_MODE_LEGACY)
                itemView.findViewById<Button>(R.id.btnPriceMin).text =
                    Html.fromHtml(valueMinimalPriceOld, Html.FROM_HTML_MODE_LEGACY)
            }
        }

        // When the product is blocked for an expired sanitary licence, the save button is disabled
        // and relabelled. Nothing in this class enables it again, so the block lasts for the life
        // of the view.
        if (salesItem.product.isBlockForSanitaryLicenseDue) {
            itemView.findViewById<Button>(R.id.buttonok).isEnabled = false
            itemView.findViewById<Button>(R.id.buttonok).text = Html.fromHtml(
                "<span style='color:red'><small>Bloqueado por<br/>alvará vencido</small></span><br><span>Salvar</span>",
                Html.FROM_HTML_MODE_LEGACY
            )
        }

        // The lock states are applied after all values are written. The bonus pass runs last, so
        // an item in `BONUS` ends with the promotion button disabled even though
        // `setPromotionsControllersEnabled` just enabled it.
        inicializePromotion()

        if (salesItem.isPromotionSelect) {
            setPromotionsControllersDisabled()
        } else {
            setPromotionsControllersEnabled()
        }

        initializeSpecialBonus()
    }

    /**
     * The toggle, its title and its separator are visible only when the order is a special
     * release. In that case, an item already in `BONUS` is shown checked and locked, and any other
     * item is shown unchecked and editable.
     */
    private fun initializeSpecialBonus() {
        if (specialRelease == _YesOrNo.YES) {
            itemView.findViewById<ToggleButton>(R.id.togBonificacao).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_titleBon).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.sepBon).visibility = View.VISIBLE
            if (salesItem.operation == _SalesEditOperation.BONUS) {
                setSpecialReleaseControllersDisabled()
            } else {
                setSpecialReleaseControllersEnabled()
            }
        } else {
            itemView.findViewById<ToggleButton>(R.id.togBonificacao).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_titleBon).visibility = View.GONE
            itemView.findViewById<View>(R.id.sepBon).visibility = View.GONE
        }
    }

    /**
     * The promotion button appears only when the product has promotions. The clean button then
     * follows the `canVisibliBtnCleanPromo` rule, and without promotions both are hidden.
     */
    private fun inicializePromotion() {

        if (salesItem.product.showPromotion()) {
            itemView.findViewById<Button>(R.id.btnPromo).visibility = View.VISIBLE
            itemView.findViewById<ImageButton>(R.id.btnCleanPromo).visibility = canVisibliBtnCleanPromo()
        } else {
            itemView.findViewById<Button>(R.id.btnPromo).visibility = View.GONE
            itemView.findViewById<ImageButton>(R.id.btnCleanPromo).visibility = View.GONE
        }

    }

    /**
     * The clean button is hidden only when the product has a promotion validity and the order is
     * not a special release. A validity on a special-release order, or no validity at all, both
     * return `VISIBLE`.
     */
    private fun canVisibliBtnCleanPromo(): Int {
        return if (salesItem.product.isPromotionValidity && (sales.specialRelease == _YesOrNo.NO)) {
            View.GONE
        } else {
            View.VISIBLE
        }

    }

    /**
     * Applies `promotion` to the item by raising the quantity to the promotion minimum and, when a
     * positive maximum exists, lowering it to that maximum. For example, with a minimum of 6 and a
     * maximum of 24, a quantity of 2 becomes 6 and a quantity of 30 becomes 24; a maximum of 0
     * sets no upper limit. `toInt` drops any fraction.
     */
    private fun promotionSelected() {
        clearFocusEdits()
        if (salesItem.quantity < promotion.quantity.toInt()) {
            salesItem.quantity = promotion.quantity.toInt()
        }
        if (salesItem.quantity > promotion.maximumQuantity.toInt() && promotion.maximumQuantity > BigDecimal.ZERO) {
            salesItem.quantity = promotion.maximumQuantity.toInt()
        }
        // The unit price becomes the promotion's price to pay, and the minimum is also stored on
        // the item.
        salesItem.price = promotion.priceToPay
        salesItem.minimumAmountOfPromotion = promotion.quantity.toInt()
        salesItem = changeQuantityOrPrice()
        // The lock is applied after the redraw because `updateExpandable` already reapplies the
        // lock states from `isPromotionSelect`.
        setPromotionsControllersDisabled()
    }

    /**
     * Fills the title, the UUID line and the delete button of the status card.
     */
    private fun initializeStatusCard() {
        itemView.findViewById<TextView>(R.id.tvEditOrAddTitle).text =
            if (salesItem.isNewItem) "Inclução de novo produto" else "Edição de item"

        itemView.findViewById<TextView>(R.id.tvEditOrAdd).text =
            "UUID: " + salesItem.uuid

        itemView.findViewById<ImageView>(R.id.btnDeleteItem).visibility
        // Deletion is offered only for items that already exist in the order and whose
        // `canDelete()` returns true.
        if (salesItem.isNewItem || salesItem.canDelete() == false) {
            itemView.findViewById<ImageView>(R.id.btnDeleteItem).visibility = View.GONE
        } else {
            itemView.findViewById<ImageView>(R.id.btnDeleteItem).visibility = View.VISIBLE
        }
    }

    /**
     * Wires every control to its handler. The quantity, price and discount fields only attach
     * their text watchers while they have focus, so programmatic `setText` calls on an unfocused
     * field never reach a watcher.
     */
    private fun initializeActions() {
        itemView.findViewById<Button>(R.id.btnMinusCx).setOnClickListener { clickBtnMinusCx() }
        itemView.findViewById<Button>(R.id.btnPlusCx).setOnClickListener { clickBtnPlusCx() }

        itemView.findViewById<Button>(R.id.btnMinus).setOnClickListener { clickBtnMinus() }
        itemView.findViewById<Button>(R.id.btnPlus).setOnClickListener { clickBtnPlus() }

        itemView.findViewById<Button>(R.id.btnPriceSug).setOnClickListener { clickBtnSuggestedPrice() }
        itemView.findViewById<Button>(R.id.btnPriceMin).setOnClickListener { clickBtnMinimumPrice() }
        itemView.findViewById<MaterialCardView>(R.id.cvProductEdit).setOnClickListener { clickCardViewProductEdit() }

        itemView.findViewById<Button>(R.id.btnCalculator).setOnClickListener { onClickCalculatorExpandableSalesItems() }

        itemView.findViewById<ImageView>(R.id.btnDeleteItem).setOnClickListener { clickBtnDeleteItem() }

        itemView.findViewById<ImageView>(R.id.btnCleanPromo).setOnClickListener { clickBtnCleanPromotion() }
        itemView.findViewById<Button>(R.id.btnPromo).setOnClickListener { clickBtnPromotion() }

        // `OnCheckedChangeListener` also fires when code changes `isChecked` to a different state.
        // The assignments in `setSpecialReleaseControllersDisabled`,
        // `setSpecialReleaseControllersEnabled`, `changeOperationForBonus(toggleButton)` and the
        // refusal branch in `clickBtnSpecialBonus` therefore all pass through
        // `clickBtnSpecialBonus`.
        itemView.findViewById<ToggleButton>(R.id.togBonificacao).setOnCheckedChangeListener { compoundButton, isOn ->
            clickBtnSpecialBonus(compoundButton, isOn)
        }


        itemView.findViewById<EditText>(R.id.et_valueqtd).setOnFocusChangeListener { _, hasFocus ->
            changeListenerEditTextQuantity(hasFocus)
        }


        itemView.findViewById<EditText>(R.id.et_valueval).setOnFocusChangeListener { _, hasFocus ->
            changeListenerEditTextValue(hasFocus)
        }


        itemView.findViewById<EditText>(R.id.et_valueDesc).setOnFocusChangeListener { _, hasFocus ->
            changeListenerEditTextDiscount(hasFocus)
        }

        itemView.findViewById<Button>(R.id.buttonok).setOnClickListener { clickBtnSave() }
    }

    /**
     * Subtracts one package. A result of zero or less becomes 1 in `changeQuantityOrPrice`; for
     * example, a quantity of 5 with a package of 12 gives -7, which becomes 1.
     */
    private fun clickBtnMinusCx() {
        clearFocusEdits()
        salesItem.quantity = salesItem.quantity - salesItem.product.packagingQuantity
        salesItem = changeQuantityOrPrice()
    }

    /**
     * A quantity of 1 or less jumps straight to one full package instead of adding to it. With a
     * package of 12, a quantity of 1 becomes 12, and a quantity of 12 becomes 24.
     */
    private fun clickBtnPlusCx() {
        clearFocusEdits()
        if (salesItem.quantity <= 1) {
            salesItem.quantity = salesItem.product.packagingQuantity
        } else {
            salesItem.quantity = salesItem.quantity + salesItem.product.packagingQuantity
        }
        salesItem = changeQuantityOrPrice()
    }

    /**
     * Going below 1 is caught by the floor in `changeQuantityOrPrice`, so a quantity of 1 stays 1.
     */
    private fun clickBtnMinus() {
        clearFocusEdits()
        salesItem.quantity = salesItem.quantity - 1
        salesItem = changeQuantityOrPrice()
    }

    private fun clickBtnPlus() {
        clearFocusEdits()
        salesItem.quantity = salesItem.quantity + 1
        salesItem = changeQuantityOrPrice()
    }

    /**
     * Sets the product's current suggested price, which may already include the financial
     * increase, and recalculates.
     */
    private fun clickBtnSuggestedPrice() {
        clearFocusEdits()
        salesItem.price = salesItem.product.suggedPrice
        salesItem = changeQuantityOrPrice()
    }

    private fun clickBtnMinimumPrice() {
        clearFocusEdits()
        salesItem.price = salesItem.product.minimalPrice
        salesItem = changeQuantityOrPrice()
    }

    /**
     * Tapping the product card offers to leave the editor. Confirming calls
     * `onChangeFragment(103)` without a bundle, so no saved order is handed back.
     */
    private fun clickCardViewProductEdit() {
        clearFocusEdits()
        val decisionDialogListener = object : _DecisionDialogListener {
            override fun onClickConfirm() {
                listenerFragment.onChangeFragment(103)
            }
        }

        val decisionDialogFragment = _DecisionDialogFragment()
        decisionDialogFragment.attachListener(decisionDialogListener)
        decisionDialogFragment.setDetail(getString(R.string.message_exit_sales))
        decisionDialogFragment.show(childFragmentManager, decisionDialogFragment.tag)
    }

    /**
     * Deletion asks for confirmation in a warning-style dialog with a confirmation check, and only
     * a confirmed choice reaches `deleteAndClose`.
     */
    private fun clickBtnDeleteItem() {
        clearFocusEdits()
        val decisionDialogListener = object : _DecisionDialogListener {
            override fun onClickConfirm() {
                deleteAndClose()
            }
        }

        val decisionDialogFragment = _DecisionDialogFragment()
        decisionDialogFragment.attachListener(decisionDialogListener)
        decisionDialogFragment.setWarning(true)
        decisionDialogFragment.setCheckConfirm(true)
        decisionDialogFragment.setDetail("Tem certeza que deseja excluir o item? ")
        decisionDialogFragment.show(requireActivity().supportFragmentManager, decisionDialogFragment.tag)
    }

    /**
     * Both rule lists are computed from the current item before any dialog appears. Any alert
     * blocks saving and only shows the list. Without alerts, a non-empty confirmation list lets
     * the user save anyway through the dialog. When both lists are empty, the item is saved
     * directly.
     */
    private fun clickBtnSave() {
        clearFocusEdits()

        val listAlertSaveSaleItem =
            viewModel.validAlertSaveSaleItem(salesItem)

        val listConfirmSaveSaleItem =
            viewModel.validConfirmSaveSaleItem(salesItem)


        if (listAlertSaveSaleItem.isNotEmpty()) {
            val validDialogFragment = _ValidDialogFragment()
            validDialogFragment.setDetail("")
            validDialogFragment.setListOfInvalidItems(listAlertSaveSaleItem)
            validDialogFragment.show(requireActivity().supportFragmentManager, validDialogFragment.tag)
        } else if (listConfirmSaveSaleItem.isNotEmpty()) {
            val decisionDialogListener = object : _DecisionDialogListener {
                override fun onClickConfirm() {
                    saveAndClose()
                }
            }

            val decisionDialogFragment = _DecisionDialogFragment()
            decisionDialogFragment.attachListener(decisionDialogListener)
            decisionDialogFragment.setDetail("O sistema apresentou os erros abaixo...")
            decisionDialogFragment.setQuestion("Deseja realmente continuar?")
            decisionDialogFragment.setTitleButtonSave("Continuar")
            decisionDialogFragment.setMultipleItems(false)
            decisionDialogFragment.setListOfInvalidItems(listConfirmSaveSaleItem)
            decisionDialogFragment.setCheckConfirm(true)
            decisionDialogFragment.show(requireActivity().supportFragmentManager, decisionDialogFragment.tag)
        } else {
            saveAndClose()
        }
    }

    /**
     * After confirmation, the view model cancels the promotion on the current item, then the
     * values are recalculated and the price and promotion controls are unlocked.
     */
    private fun clickBtnCleanPromotion() {
        clearFocusEdits()
        val decisionDialogListener = object : _DecisionDialogListener {
            override fun onClickConfirm() {
                viewModel.cancelPromotion(salesItem, false)
                changeQuantityOrPrice()
                setPromotionsControllersEnabled()
            }
        }

        val decisionDialogFragment = _DecisionDialogFragment()
        decisionDialogFragment.attachListener(decisionDialogListener)
        decisionDialogFragment.setDetail("Tem certeza que deseja excluir a promoção do item? ")
        decisionDialogFragment.show(requireActivity().supportFragmentManager, decisionDialogFragment.tag)
    }

    /**
     * Builds the promotions search from the product, customer, price table and seller sectors, and
     * opens the promotions activity with those filters and the order. A product with a promotion
     * validity also fixes the promotion code and item, so the search can be narrowed to that
     * promotion.
     */
    private fun clickBtnPromotion() {
        clearFocusEdits()
        val promotionsFilters = _PromotionsFilters(
            salesItem.product.code,
            salesItem.product.description,
            sales.customer.code,
            sales.customer.store,
            sales.customer.corporateName,
            sales.priceTable,
            sales.seller.sector,
            sales.seller.supervisorSector
        )

        if (salesItem.product.isPromotionValidity == true) {
            promotionsFilters.codePromotion = salesItem.product.promotionValidity.code
            promotionsFilters.itemPromotion = salesItem.product.promotionValidity.item
        }


        val promotionActivityIntent =
            Intent(context, _ProductsPromotionsActivity::class.java)

        val bundle = Bundle()
        bundle.putSerializable("promotionsFilters", promotionsFilters)
        bundle.putSerializable("sales", this.sales)
        bundle.putString("requestNumber", sales.salesOrder)

        promotionActivityIntent.putExtras(bundle)

        getStartForResult.launch(promotionActivityIntent)
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * constructed, before it is started, as the Activity Result API requires. Only result code 105
     * with a non-null "promotionSelected" extra changes anything. That promotion replaces
     * `promotion` and is applied through `promotionSelected`.
     */
    var getStartForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult? ->
        if (result != null && result.resultCode == 105 && result.data != null) {
            if (result.data?.getSerializableExtra("promotionSelected") != null) {
                promotion = result.data?.getSerializableExtra("promotionSelected") as _PromotionsModel
                salesItem.promotion = promotion
                promotionSelected()
            }
        }
    }

    /**
     * A checked toggle on a `SALE` item asks for confirmation only when
     * `isCanChangeOperationForBonus` allows it. Otherwise the toggle is unchecked again, which
     * re-enters this method through the unchecked branch. A checked toggle on an item already in
     * `BONUS` does nothing. Unchecking always sets `SALE`, re-enables the promotion button and
     * hides the clean button.
     */
    private fun clickBtnSpecialBonus(buttonView: CompoundButton?, isOn: Boolean) {
        if (buttonView != null && buttonView.isChecked) {
            if (salesItem.operation == _SalesEditOperation.SALE) {
                if (isCanChangeOperationForBonus(salesItem.product.code)) {
                    this.onDecisionChangeSpecialBonusExpandableSalesItems(
                        R.string._message_decision_chance_special_bonus,
                        itemView.findViewById<ToggleButton>(R.id.togBonificacao)
                    )
                } else {
                    buttonView.isChecked = false
                }
            }
        } else {
            salesItem.operation = _SalesEditOperation.SALE
            itemView.findViewById<Button>(R.id.btnPromo).isEnabled = true
            itemView.findViewById<ImageButton>(R.id.btnCleanPromo).visibility = View.GONE
        }
    }

    /**
     * The watcher is attached when the field gains focus and detached when it loses focus. Both
     * calls go through the cached builder, so the instance removed is the same one that was added.
     */
    private fun changeListenerEditTextQuantity(hasFocus: Boolean) {
        if (hasFocus) {
            itemView.findViewById<EditText>(R.id.et_valueqtd).addTextChangedListener(textWatcherValueQtd())
        } else {
            itemView.findViewById<EditText>(R.id.et_valueqtd).removeTextChangedListener(textWatcherValueQtd())
        }
    }

    private fun changeListenerEditTextValue(hasFocus: Boolean) {
        if (hasFocus) {
            itemView.findViewById<EditText>(R.id.et_valueval).addTextChangedListener(textWatcherValueVal())
        } else {
            itemView.findViewById<EditText>(R.id.et_valueval).removeTextChangedListener(textWatcherValueVal())
        }
    }

    private fun changeListenerEditTextDiscount(hasFocus: Boolean) {
        if (hasFocus) {
            itemView.findViewById<EditText>(R.id.et_valueDesc).addTextChangedListener(textWatcherValueDesc())
        } else {
            itemView.findViewById<EditText>(R.id.et_valueDesc).removeTextChangedListener(textWatcherValueDesc())
        }
    }

    /**
     * The view model saves the item into its order, and the updated order is then passed to the
     * host with `salesCleanNegotiation` set to true.
     */
    private fun saveAndClose() {
        viewModel.save(salesItem)

        val bundle = Bundle()
        bundle.putSerializable("sales", viewModel.sales.value)
        bundle.putBoolean("salesCleanNegotiation", true)
        listenerFragment.onChangeFragment(103, bundle)
    }

    /**
     * The item is removed by UUID, and the resulting order is handed to the host in the same way
     * as after a save.
     */
    private fun deleteAndClose() {
        viewModel.deleteItem(salesItem.uuid)

        val bundle = Bundle()
        bundle.putSerializable("sales", viewModel.sales.value)
        bundle.putBoolean("salesCleanNegotiation", true)

        listenerFragment.onChangeFragment(103, bundle)
    }

    /**
     * Refuses the bonus when any item already in the order has the same product code and is a
     * special bonus. Otherwise, a seller allowed to include bonuses for new customers always
     * passes; a customer who is not new passes; and only a new customer with a seller lacking that
     * permission is refused. Both refusals show an alert before returning false.
     */
    private fun isCanChangeOperationForBonus(code: String): Boolean {

        if (sales.items.stream()
                .filter { item -> item.product.code == code && item.isSpecialBonus }
                .count() > 0
        ) {
            onMessageAlertExpandableSalesItems(R.string._message_exists_special_bonus)
            return false
        } else {
            // Seller and customer are read from the view model's order rather than from `sales`,
            // and `!!` throws if either is null.
            if (viewModel.sales.value?.seller!!.isCanIncludeBonusForNewCustomer == _YesOrNo.YES) {
                return true
            } else if (viewModel.sales.value?.customer!!.isNewCustumer != _YesOrNo.YES) {
                return true
            } else {
                onMessageAlertExpandableSalesItems(R.string._message_newcad)
                return false
            }

        }
    }

    /**
     * Shows the toggle checked and locked, and disables the promotion button, so a bonus item
     * cannot receive a promotion.
     */
    private fun setSpecialReleaseControllersDisabled() {
        itemView.findViewById<ToggleButton>(R.id.togBonificacao).isChecked = true
        itemView.findViewById<ToggleButton>(R.id.togBonificacao).isEnabled = false
        itemView.findViewById<Button>(R.id.btnPromo).isEnabled = false
    }

    /**
     * Price and discount fields and the promotion button are unlocked only when no promotion is
     * selected, so a promotion's lock survives the bonus refresh.
     */
    private fun setSpecialReleaseControllersEnabled() {
        itemView.findViewById<ToggleButton>(R.id.togBonificacao).isChecked = false
        if (!salesItem.isPromotionSelect) {
            itemView.findViewById<Button>(R.id.btnPromo).isEnabled = true
            setPriceEditionControllersEnabled()
        }
    }

    /**
     * Re-enables typing in the price and discount fields and restores their editable text colour.
     */
    private fun setPriceEditionControllersEnabled() {
        itemView.findViewById<EditText>(R.id.et_valueval).isEnabled = true
        itemView.findViewById<EditText>(R.id.et_valueDesc).isEnabled = true

        itemView.findViewById<EditText>(R.id.et_valueval).setTextColor(
            ResourcesCompat.getColor(
                requireActivity().applicationContext.resources, R.color.colorFieldEditSales, null
            )
        )
        itemView.findViewById<EditText>(R.id.et_valueDesc).setTextColor(
            ResourcesCompat.getColor(
                requireActivity().applicationContext.resources, R.color.colorFieldEditSales, null
            )
        )
    }

    /**
     * Unlocks every price-related control and the bonus toggle, clears the promotion text and
     * hides the clean button.
     */
    private fun setPromotionsControllersEnabled() {
        itemView.findViewById<TextView>(R.id.tv_promotion_selected).text = ""
        itemView.findViewById<Button>(R.id.btnPriceSug).isEnabled = true
        itemView.findViewById<Button>(R.id.btnPriceMin).isEnabled = true
        itemView.findViewById<Button>(R.id.btnPromo).isEnabled = true
        itemView.findViewById<ImageButton>(R.id.btnCleanPromo).visibility = View.GONE
        itemView.findViewById<ToggleButton>(R.id.togBonificacao).isEnabled = true
        setPriceEditionControllersEnabled()
    }

    /**
     * The promotion message is shown only when the item reports a selected promotion. The clean
     * button follows `canVisibliBtnCleanPromo`, and the price buttons, the price and discount
     * fields and the bonus toggle are all locked.
     */
    private fun setPromotionsControllersDisabled() {
        itemView.findViewById<TextView>(R.id.tv_promotion_selected).text =
            if (salesItem.isPromotionSelect) salesItem.promotion?.getMessage() else ""
        itemView.findViewById<Button>(R.id.btnPromo).isEnabled = false
        itemView.findViewById<ImageButton>(R.id.btnCleanPromo).visibility = this.canVisibliBtnCleanPromo()
        itemView.findViewById<ToggleButton>(R.id.togBonificacao).isEnabled = false
        itemView.findViewById<Button>(R.id.btnPriceSug).isEnabled = false
        itemView.findViewById<Button>(R.id.btnPriceMin).isEnabled = false
        itemView.findViewById<EditText>(R.id.et_valueval).isEnabled = false
        itemView.findViewById<EditText>(R.id.et_valueDesc).isEnabled = false
    }

    /**
     * Parses the quantity after each edit by stripping '.' and ',' and treating an empty field as
     * "1". For example, "1.200" becomes 1200 and is written back as "1,200" or "1.200" with the
     * cursor at the end. `toInt` throws `NumberFormatException` for text that is not an integer
     * after stripping, including values above `Int.MAX_VALUE`.
     */
    private fun textWatcherValueQtd(): TextWatcher {
        return watcherValueQtd ?: object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val number = (if (s.isNullOrEmpty()) ("1") else s.toString().replace("\\.".toRegex(), "")).replace(
                    ",".toRegex(), ""
                )

                salesItem.quantity = number.toInt()
                val quantity = ofPatternInteger.format(salesItem.quantity)
                // The watcher detaches itself before `changeQuantityOrPrice` and its own
                // `setText`, and reattaches afterwards. Otherwise the `setText` would call
                // `afterTextChanged` again without end.
                itemView.findViewById<EditText>(R.id.et_valueqtd).removeTextChangedListener(this)
                salesItem = changeQuantityOrPrice(updateQuantity = false)
                itemView.findViewById<EditText>(R.id.et_valueqtd).setText(quantity)
                itemView.findViewById<EditText>(R.id.et_valueqtd).setSelection(quantity.length)
                itemView.findViewById<EditText>(R.id.et_valueqtd).addTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        }.also { watcherValueQtd = it }
    }

    /**
     * Reads the price as cents. All digits are joined and then divided by 100. For example, typing
     * "5" after "12,34" gives "12,345", then "12345", then 123.45, shown again as "123.45" in the
     * locale's format. An empty field falls back to the suggested price in cents, so 10.5 becomes
     * "1050" and then 10.50. Text made only of separators becomes "" and results in 0.00.
     */
    private fun textWatcherValueVal(): TextWatcher {
        return watcherValueVal ?: object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var valorSemSeparador = salesItem.product.suggedPrice.movePointRight(2).toPlainString()
                if (s.isNullOrEmpty() == false) {
                    valorSemSeparador = (s.toString().replace("\\.".toRegex(), "")).replace(",".toRegex(), "")
                }

                // The divide keeps two decimals with `HALF_UP` rounding, so the result always has
                // a scale of 2.
                val newPriceDecimal = when (valorSemSeparador) {
                    "" -> BigDecimal("0").divide(BigDecimal("100"), 2, RoundingMode.HALF_UP)
                    else -> {
                        BigDecimal(valorSemSeparador).divide(BigDecimal("100"), 2, RoundingMode.HALF_UP)
                    }
                }


                salesItem.price = newPriceDecimal
                val value = ofPatternDecimal.format(salesItem.price)
                itemView.findViewById<EditText>(R.id.et_valueval).removeTextChangedListener(this)
                salesItem = changeQuantityOrPrice(updatePrice = false)
                itemView.findViewById<EditText>(R.id.et_valueval).setText(value)
                itemView.findViewById<EditText>(R.id.et_valueval).setSelection(value.length)
                itemView.findViewById<EditText>(R.id.et_valueval).addTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        }.also { watcherValueVal = it }
    }

    /**
     * Reads the discount percentage as hundredths, in the same way as the price. For example,
     * typing "0" after "5,00" gives "5000", which is 50.00 percent. An empty field becomes 0.00,
     * because "0.00" divided by 100 rounds to zero at scale 2.
     */
    private fun textWatcherValueDesc(): TextWatcher {
        return watcherValueDesc ?: object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val valorSemSeparador = (when (s.isNullOrEmpty()) {
                    true -> "0.00"
                    false -> s.toString().replace("\\.".toRegex(), "")
                }).replace(",".toRegex(), "")

                val discountPercentage = BigDecimal(valorSemSeparador).divide(BigDecimal("100"), 2, RoundingMode.HALF_UP)

                // Only the price is stored. The item's `getCalculateNewPrice` derives the new
                // price from the percentage, and the percentage shown elsewhere is then whatever
                // `discountPercentage` the item reports.
                salesItem.price = salesItem.getCalculateNewPrice(discountPercentage)

                val discountPercentageFormat = ofPatternDecimal.format(discountPercentage)
                itemView.findViewById<EditText>(R.id.et_valueDesc).removeTextChangedListener(this)
                salesItem = changeQuantityOrPrice(updateDiscountPercentage = false)
                itemView.findViewById<EditText>(R.id.et_valueDesc).setText(discountPercentageFormat)
                itemView.findViewById<EditText>(R.id.et_valueDesc).setSelection(discountPercentageFormat.length)
                itemView.findViewById<EditText>(R.id.et_valueDesc).addTextChangedListener(this)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        }.also { watcherValueDesc = it }
    }

    /**
     * Detaches all three watchers before clearing focus, so the button handlers can rewrite every
     * field through `updateExpandable` without triggering the typing logic. The getters create any
     * watcher that does not exist yet, and removing a watcher that is not attached has no effect.
     */
    private fun clearFocusEdits() {
        itemView.findViewById<EditText>(R.id.et_valueqtd).removeTextChangedListener(textWatcherValueQtd())
        itemView.findViewById<EditText>(R.id.et_valueval).removeTextChangedListener(textWatcherValueVal())
        itemView.findViewById<EditText>(R.id.et_valueDesc).removeTextChangedListener(textWatcherValueDesc())
        itemView.findViewById<EditText>(R.id.et_valueqtd).clearFocus()
        itemView.findViewById<EditText>(R.id.et_valueval).clearFocus()
        itemView.findViewById<EditText>(R.id.et_valueDesc).clearFocus()
    }

    /**
     * Every value change funnels through here. The quantity is held at a minimum of 1, the view
     * model recalculates `priceSt` for the current item, and the card is redrawn with the caller's
     * choice of which input fields to rewrite. The same item instance is returned.
     */
    private fun changeQuantityOrPrice(
        updateQuantity: Boolean = true, updatePrice: Boolean = true, updateDiscountPercentage: Boolean = true
    ): _SalesItemsModel {
        if (salesItem.quantity <= 0) {
            salesItem.quantity = 1
        }
        salesItem.priceSt = viewModel.findPriceSt(salesItem)
        updateExpandable(updateQuantity, updatePrice, updateDiscountPercentage)
        return salesItem
    }

    /**
     * Runs when the bonus is confirmed. It keeps the quantity at 1 or more, marks the item as
     * `BONUS`, and locks the promotion controls without redrawing the values.
     */
    private fun changeOperationForBonus() {
        salesItem.quantity = if (salesItem.quantity <= 0) 1 else salesItem.quantity
        salesItem.operation = _SalesEditOperation.BONUS
        itemView.findViewById<Button>(R.id.btnPromo).isEnabled = false
        itemView.findViewById<ImageButton>(R.id.btnCleanPromo).visibility = View.GONE
    }

    /**
     * Runs when the bonus is cancelled. Unchecking the toggle fires its listener, which sets the
     * operation back to `SALE`.
     */
    private fun changeOperationForBonus(toggleButton: ToggleButton) {
        toggleButton.isChecked = false
    }

    /**
     * The thumbnail URL is the image service's base URL followed by the thumbnail path built for
     * the product code. The view model's cache policy decides the disk strategy and whether the
     * memory cache is skipped, and a placeholder shows until the image arrives.
     */
    private fun hcImgeArea() {
        GlideApp.with(this)
            .load("${viewModel.image().url}${viewModel.image().getURNThumbnail(salesItem.product.code)}")
            .placeholder(R.drawable.sv_placeholder_img)
            .diskCacheStrategy(viewModel.image().politicsCache.diskStrategy)
            .skipMemoryCache(viewModel.image().politicsCache.skipMemory)
            .into(itemView.findViewById<ImageView>(R.id.image))
    }

    /**
     * Each product badge is visible only when its matching `show…` check is true. The
     * `imagebutton` is made `INVISIBLE`, so it stays hidden but still takes up its space in the
     * layout.
     */
    private fun hcLogosArea() {
        val product = salesItem.product

        itemView.findViewById<ImageView>(R.id.imagebutton).visibility = View.INVISIBLE
        itemView.findViewById<ImageView>(R.id.icNegotiation).visibility =
            if (product.showNegotiation()) android.view.View.VISIBLE else android.view.View.GONE
        itemView.findViewById<ImageView>(R.id.icPromotion).visibility =
            if (product.showPromotion()) android.view.View.VISIBLE else android.view.View.GONE
        itemView.findViewById<ImageView>(R.id.icPromotionValid).visibility =
            if (product.showPromotionValidity()) android.view.View.VISIBLE else android.view.View.GONE
        itemView.findViewById<ImageView>(R.id.icCampang).visibility =
            if (product.showCampaign()) android.view.View.VISIBLE else android.view.View.GONE
        itemView.findViewById<ImageView>(R.id.icBasket).visibility =
            if (product.showBasket()) android.view.View.VISIBLE else android.view.View.GONE
        itemView.findViewById<ImageView>(R.id.icMedicament).visibility =
            if (product.showMedication()) android.view.View.VISIBLE else android.view.View.GONE
        itemView.findViewById<ImageView>(R.id.icCorrelato).visibility =
            if (product.showCorrelato()) android.view.View.VISIBLE else android.view.View.GONE
        itemView.findViewById<ImageView>(R.id.icBonificacao).visibility =
            if (product.showBonus()) android.view.View.VISIBLE else android.view.View.GONE
        itemView.findViewById<ImageView>(R.id.icPet).visibility =
            if (product.showPet()) android.view.View.VISIBLE else android.view.View.GONE
        itemView.findViewById<TextView>(R.id.tv_new).visibility =
            if (product.showProductNew()) android.view.View.VISIBLE else android.view.View.GONE
    }

    /**
     * Fills the header's product texts and price lines, and wires the four detail buttons that
     * open the full text in a dialog.
     */
    private fun hcFieldsDefaultArea() {
        val product = salesItem.product
        itemView.findViewById<TextView>(R.id.tv_name).text = "${product.code}"
        itemView.findViewById<TextView>(R.id.tv_stock).text = "Estoque : ${product.quantityInStock} ${product.unitOfMeasure}"
        itemView.findViewById<TextView>(R.id.tv_stock)
            .setTextColor(ContextCompat.getColor(requireContext(), product.colorStock))

        itemView.findViewById<TextView>(R.id.tv_description).text = product.description
        itemView.findViewById<TextView>(R.id.tv_composicao).text = "Composição: ${product.composition}"
        itemView.findViewById<TextView>(R.id.tv_posologia).text = "Posologia: ${product.posology}"
        itemView.findViewById<TextView>(R.id.tv_indicacao).text = "Indicação: ${product.indication}"
        itemView.findViewById<TextView>(R.id.tv_beneficios).text = "Benefícios: ${product.benefits}"

        // Each text field is paired with its expand button, so `showInformationButton` can hide
        // the button whenever that text fits within its line limit.
        val listComponentToBottomDto = listOf<_ComponentToBottomDto>(
            _ComponentToBottomDto(
                itemView.findViewById<TextView>(R.id.tv_composicao), itemView.findViewById<ImageButton>(R.id.ib_composicao)
            ), _ComponentToBottomDto(
                itemView.findViewById<TextView>(R.id.tv_beneficios), itemView.findViewById<ImageButton>(R.id.ib_beneficios)
            ), _ComponentToBottomDto(
                itemView.findViewById<TextView>(R.id.tv_indicacao), itemView.findViewById<ImageButton>(R.id.ib_indicacao)
            ), _ComponentToBottomDto(
                itemView.findViewById<TextView>(R.id.tv_posologia), itemView.findViewById<ImageButton>(R.id.ib_posologia)
            )
        )
        showInformationButton(listComponentToBottomDto)
        itemView.findViewById<TextView>(R.id.tv_price).text =
            "Preço: R$ ${ofPatternDecimal.format(product.suggedPrice)}"
        itemView.findViewById<TextView>(R.id.tv_price_min).text =
            "Preço mínimo: R$ ${ofPatternDecimal.format(product.minimalPrice)}"

        itemView.findViewById<ImageButton>(R.id.ib_composicao).setOnClickListener {
            showInformationDialog("Composição", product.composition)
        }
        itemView.findViewById<ImageButton>(R.id.ib_beneficios).setOnClickListener {
            showInformationDialog("Benefícios", product.benefits)
        }
        itemView.findViewById<ImageButton>(R.id.ib_indicacao).setOnClickListener {
            showInformationDialog("Indicação", product.indication)
        }
        itemView.findViewById<ImageButton>(R.id.ib_posologia).setOnClickListener {
            showInformationDialog("Posologia", product.posology)
        }
    }

    /**
     * Shows how many units of this product the order already holds, and puts the header in bold
     * when there are any. `!!` throws if the view model has no order.
     */
    private fun hcQuantityInSaleArea() {
        val product = salesItem.product
        val quantityInSales = viewModel.sales.value?.getQuantityItems(product.code)!!
        if (quantityInSales > 0) {
            itemView.findViewById<TextView>(R.id.tv_qtd_add).text =
                "Quantidade adicionada : $quantityInSales"
            itemView.findViewById<TextView>(R.id.tv_qtd_add).visibility = View.VISIBLE
            hcSetItemsBold()
        } else {
            itemView.findViewById<TextView>(R.id.tv_qtd_add).visibility = View.GONE
        }
    }

    /**
     * Same pattern as the added quantity, using the order's bonus count for this product.
     */
    private fun hcQuantityBonusInSaleArea() {
        val product = salesItem.product
        val quantityInSales = viewModel.sales.value?.getQuantityItemsBonus(product.code)!!
        if (quantityInSales > 0) {
            itemView.findViewById<TextView>(R.id.tv_qtd_bonus).text =
                "Quantidade bonificada : $quantityInSales"
            itemView.findViewById<TextView>(R.id.tv_qtd_bonus).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_qtd_bonus).visibility = View.GONE
        }
    }

    /**
     * Same pattern as the added quantity, using the order's promotion count for this product.
     */
    private fun hcQuantityPromotionInSaleArea() {
        val product = salesItem.product
        val quantityInSales = viewModel.sales.value?.getQuantityItemsPromotion(product.code)!!
        if (quantityInSales > 0) {
            itemView.findViewById<TextView>(R.id.tv_qtd_promotions).text =
                "Quantidade promoção : $quantityInSales"
            itemView.findViewById<TextView>(R.id.tv_qtd_promotions).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_qtd_promotions).visibility = View.GONE
        }
    }

    /**
     * The observation line is shown only for text that is not null and not blank. The
     * promotion-validity message is shown only when the product has one.
     */
    private fun hcObservationArea() {
        val product = salesItem.product
        val observation = product.observation
        if (observation.isNullOrEmpty() == false && observation.isBlank() == false) {
            itemView.findViewById<TextView>(R.id.tv_observation).text =
                "Observação: : $observation"
            itemView.findViewById<TextView>(R.id.tv_observation).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_observation).visibility = View.GONE
        }

        if (!product.isPromotionValidity) {
            itemView.findViewById<TextView>(R.id.tv_message_promotion_valid).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tv_message_promotion_valid).text = product.promotionValidity.Message()
            itemView.findViewById<TextView>(R.id.tv_message_promotion_valid).visibility = View.VISIBLE
        }
    }

    /**
     * Shows the delivery forecast, formatted day/month/four-digit year, only when the delivery
     * quantity is positive. The confirmed icon additionally requires `deliveryConfirmed` to be
     * `YES`.
     */
    private fun hcDeliveryQuantityArea() {
        val product = salesItem.product
        if (product.deliveryQuantity > 0) {
            itemView.findViewById<TextView>(R.id.tv_deliveryDate).text =
                "Previsão de entrega: ${
                    product.deliveryDate.format(
                        DateTimeFormatter.ofPattern("dd/MM/yyyy")
                    )
                }"
            itemView.findViewById<TextView>(R.id.tv_deliveryQuantity).text =
                "Quantidade : ${product.deliveryQuantity} ${product.deliveryUnitOfMeasure}"
            itemView.findViewById<ImageView>(R.id.icConfirmed).visibility =
                if (product.deliveryConfirmed == _YesOrNo.YES) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.tv_deliveryDate).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_deliveryQuantity).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.tv_deliveryDate).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_deliveryQuantity).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.icConfirmed).visibility = View.GONE
        }
    }

    /**
     * With a last purchase recorded, all seven last-purchase lines are shown and the no-purchase
     * message is hidden. Without one, those lines are hidden and the message appears only when the
     * customer's `showMessageNoProductPurchase` is `YES`.
     */
    private fun hcQuantityLastPurchaseArea() {
        val product = salesItem.product
        if (product.quantityLastPurchase > 0) {
            itemView.findViewById<TextView>(R.id.tv_fatDt).text =
                "Dt.Ult.Compra: ${
                    product.dateIssuedLastPurchase.format(
                        DateTimeFormatter.ofPattern("dd/MM/yyyy")
                    )
                }"
            itemView.findViewById<TextView>(R.id.tv_fatTot).text =
                "Total Ult.Compra: R$ ${ofPatternDecimal.format(product.valueTotalLastPurchase)}"
            itemView.findViewById<TextView>(R.id.tv_fatQtd).text =
                "Qtd.Ult.Compra: ${product.quantityLastPurchase} "
            itemView.findViewById<TextView>(R.id.tv_fatPrice).text =
                "Preço Ult.Compra: R$ ${ofPatternDecimal.format(product.priceLastPurchase)}"
            itemView.findViewById<TextView>(R.id.tv_fatValorStUnit).text =
                "Vl.Unit. St. Ult.Compra: R$ ${ofPatternDecimal.format(product.unitPriceStLastPurchase)}"
            itemView.findViewById<TextView>(R.id.tv_fatValorSt).text =
                "Vl.Unit. St. Ult.Compra: R$ ${ofPatternDecimal.format(product.valueTotalStLastPurchase)}"
            itemView.findViewById<TextView>(R.id.tv_fatCondPagto).text =
                "Cond.Pgto Ult.Compra: ${product.paymentConditionLastPurchase}"

            itemView.findViewById<TextView>(R.id.tv_fatDt).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_fatTot).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_fatQtd).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_fatPrice).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_fatValorStUnit).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_fatValorSt).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_fatCondPagto).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_message).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tv_fatDt).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_fatTot).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_fatQtd).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_fatPrice).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_fatValorStUnit).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_fatValorSt).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_fatCondPagto).visibility = View.GONE

            if (viewModel.sales.value?.customer?.showMessageNoProductPurchase == _YesOrNo.YES) {
                itemView.findViewById<TextView>(R.id.tv_message).visibility = View.VISIBLE
            } else itemView.findViewById<TextView>(R.id.tv_message).visibility = View.GONE
        }
    }

    /**
     * Switches every header text, including the rule line, to bold. It is applied only when the
     * order already contains this product.
     */
    private fun hcSetItemsBold() {
        itemView.findViewById<TextView>(R.id.tv_name).setTypeface(null, Typeface.BOLD)
        itemView.findViewById<TextView>(R.id.tv_stock).setTypeface(null, Typeface.BOLD)
        itemView.findViewById<TextView>(R.id.tv_description).setTypeface(null, Typeface.BOLD)

        itemView.findViewById<TextView>(R.id.tv_composicao).setTypeface(null, Typeface.BOLD)
        itemView.findViewById<TextView>(R.id.tv_posologia).setTypeface(null, Typeface.BOLD)
        itemView.findViewById<TextView>(R.id.tv_indicacao).setTypeface(null, Typeface.BOLD)
        itemView.findViewById<TextView>(R.id.tv_beneficios).setTypeface(null, Typeface.BOLD)

        itemView.findViewById<TextView>(R.id.tv_price).setTypeface(null, Typeface.BOLD)
        itemView.findViewById<TextView>(R.id.tv_price_min).setTypeface(null, Typeface.BOLD)

        itemView.findViewById<TextView>(R.id.tv_observation).setTypeface(null, Typeface.BOLD)

        itemView.findViewById<TextView>(R.id.tv_deliveryDate).setTypeface(null, Typeface.BOLD)
        itemView.findViewById<TextView>(R.id.tv_deliveryQuantity).setTypeface(null, Typeface.BOLD)

        itemView.findViewById<TextView>(R.id.tv_fatDt).setTypeface(null, Typeface.BOLD)
        itemView.findViewById<TextView>(R.id.tv_fatTot).setTypeface(null, Typeface.BOLD)
        itemView.findViewById<TextView>(R.id.tv_fatQtd).setTypeface(null, Typeface.BOLD)
        itemView.findViewById<TextView>(R.id.tv_fatPrice).setTypeface(null, Typeface.BOLD)
        itemView.findViewById<TextView>(R.id.tv_fatValorStUnit).setTypeface(null, Typeface.BOLD)
        itemView.findViewById<TextView>(R.id.tv_fatValorSt).setTypeface(null, Typeface.BOLD)
        itemView.findViewById<TextView>(R.id.tv_fatCondPagto).setTypeface(null, Typeface.BOLD)

        itemView.findViewById<TextView>(R.id.tv_rule).setTypeface(null, Typeface.BOLD)
    }

    /**
     * Marks the header card with `MaterialCardView`'s dragged state, shows the rule line, and
     * fills each header area. The added-quantity area runs last, so its bolding applies to texts
     * that have already been set.
     */
    private fun initializeHeaderCard() {
        itemView.findViewById<MaterialCardView>(R.id.cvProductEdit).isDragged = true
        itemView.findViewById<TextView>(R.id.tv_rule).visibility = View.VISIBLE
        hcImgeArea()
        hcLogosArea()
        hcFieldsDefaultArea()
        hcQuantityBonusInSaleArea()
        hcQuantityPromotionInSaleArea()
        hcObservationArea()
        hcDeliveryQuantityArea()
        hcQuantityLastPurchaseArea()
        hcQuantityInSaleArea()
    }

    /**
     * `lineCount` is 0 before a layout pass, so the immediate check only acts on views that are
     * already laid out. The global-layout listener repeats the check after every later layout. A
     * text with fewer lines than `maxLines` hides its button, and a text that reaches the limit
     * shows it; with `maxLines` 3, for example, 2 lines hide the button and 3 show it.
     */
    private fun showInformationButton(list: List<_ComponentToBottomDto>) {
        list.forEach { componentToBottomDto ->
            if (componentToBottomDto.base.lineCount > 0) {
                componentToBottomDto.button.visibility =
                    if (componentToBottomDto.base.lineCount < componentToBottomDto.base.maxLines) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
            componentToBottomDto.base.viewTreeObserver.addOnGlobalLayoutListener {
                componentToBottomDto.button.visibility =
                    if (componentToBottomDto.base.lineCount < componentToBottomDto.base.maxLines) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
        }
    }

    /**
     * Opens a dialog with the section title and its full text, through the activity's fragment
     * manager.
     */
    private fun showInformationDialog(title: String, info: String) {
        val informationDialogFragment = _InformationDialogFragment()
        informationDialogFragment.setTitle(title)
        informationDialogFragment.setInformation(info)
        informationDialogFragment.show(requireActivity().supportFragmentManager, informationDialogFragment.tag)
    }

}
