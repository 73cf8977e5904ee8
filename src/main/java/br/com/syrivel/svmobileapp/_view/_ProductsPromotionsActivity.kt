/*
 * Shows the promotions available for a product in a sale and hands the chosen promotion back to
 * the screen that started this one. onCreate reads the serialized filters and sales from the
 * intent extras, builds the view model, wires its LiveData to two text views and the adapter, and
 * then calls load. A tap on a promotion either finishes at once with the promotion as the result
 * or, when the promotion needs a choice, opens a dialog. The dialog reports back through
 * onRetornBonusSelected, which finishes with the same result.
 */
package br.com.syrivel.svmobileapp._view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.syrivel.svmobileapp._model._Promotions
import br.com.syrivel.svmobileapp._model._PromotionsModel
import br.com.syrivel.svmobileapp._model._SalesModel
import br.com.syrivel.svmobileapp._service.filters._PromotionsFilters
import br.com.syrivel.svmobileapp._view.adapter._ProductsPromotionsAdapter
import br.com.syrivel.svmobileapp._view.fragment.dialog._DialogSelectedPromotionsFragment
import br.com.syrivel.svmobileapp._viewmodel._ProductsPromotionsViewModel
import br.com.syrivel.svmobileapp.activity.listener.PromotionSelectedListener
import br.com.syrivel.svmobileapp.svmobileapp.R
import com.google.android.material.card.MaterialCardView

class _ProductsPromotionsActivity : AppCompatActivity(),
    _DialogSelectedPromotionsFragment.retornBonusSelected {

    private lateinit var productsPromotionsViewModel: _ProductsPromotionsViewModel
    /**
     * Created with the activity so the RecyclerView and the click listener can be attached to it
     * before any data arrives.
     */
    private val mAdapter = _ProductsPromotionsAdapter()

    /**
     * Result code paired with the "promotionSelected" extra; it differs from RESULT_CANCELED,
     * which a menu item returns, so the caller can tell a choice from a cancel.
     */
    val PROMOTIONS_SELECTED = 105

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout._activity_products_promotions)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Both extras are required; a missing bundle or key throws on !!, and a value of another
        // type fails the cast.
        val promotionsFilters = intent.extras!!.getSerializable("promotionsFilters") as _PromotionsFilters
        val sales = intent.extras!!.getSerializable("sales") as _SalesModel

        productsPromotionsViewModel =
            ViewModelProvider(this).get(
                _ProductsPromotionsViewModel::class.java)

        // Observers are registered before load is called below, so the values that load publishes
        // are drawn.
        observer()

        findViewById<MaterialCardView>(R.id.cvHeader).apply {
            setDragged(true)
        }

        findViewById<RecyclerView>(R.id.recycle_products_promotions).apply {
            layoutManager = LinearLayoutManager(this@_ProductsPromotionsActivity, LinearLayoutManager.VERTICAL, false)
            adapter = mAdapter
        }
        // The listener is attached before load so taps on the first rows already reach
        // promotionSelectedOnClick.
        mAdapter.attachPromotionSelectedListener(promotionSelectedOnClick)
        productsPromotionsViewModel.load(promotionsFilters, sales)
    }

    var promotionSelectedOnClick: PromotionSelectedListener = object : PromotionSelectedListener {
        override fun promotionSelectOnClick(promotion: _Promotions) {
            // Every item the adapter reports is assumed to be a _PromotionsModel; any other
            // _Promotions fails this cast.
            val promotionsModel = promotion as _PromotionsModel
            // Promotions that need a choice go through the dialog; all others are returned
            // directly.
            if ((promotionsModel).isChoose()) {
                selectedPromotions(promotionsModel)
            } else {
                // Inside apply, this is the new Intent, so setResult gets the Intent carrying the
                // bundle.
                Intent().apply {
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "promotionSelected",
                        promotionsModel
                    )
                    putExtras(bundle)
                    setResult(PROMOTIONS_SELECTED, this)
                }
                finish()
            }
        }
    }

    private fun selectedPromotions(promotion: _PromotionsModel) {
        val dialogSelectedPromotionsFragment =
            _DialogSelectedPromotionsFragment()
        // The promotion is handed to the dialog before show so it has its data when displayed.
        dialogSelectedPromotionsFragment.loadBonus(promotion)
        dialogSelectedPromotionsFragment.show(
            supportFragmentManager,
            dialogSelectedPromotionsFragment.tag
        )
    }

    //MENU
    //-------------------------------------------------
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, including the home-as-up arrow enabled in onCreate, closes the screen as
        // cancelled.
        setResult(RESULT_CANCELED)
        finish()
        return true
    }

    //OBSERVER
    //-------------------------------------------------
    private fun observer() {
        productsPromotionsViewModel.client.observe(this) {
            findViewById<TextView>(R.id.text_client)
                .text = it
        }

        productsPromotionsViewModel.product.observe(this) {
            findViewById<TextView>(R.id.text_product)
                .text = it
        }

        productsPromotionsViewModel.productPromotionList.observe(this) {
            mAdapter
                .updateProducts(it)
        }
    }

    /**
     * Called by the dialog with the chosen promotion; the result matches the direct-tap path, with
     * the same key and code.
     */
    override fun onRetornBonusSelected(promotionsModel: _PromotionsModel) {
        Intent().apply {
            val bundle = Bundle()
            bundle.putSerializable(
                "promotionSelected",
                promotionsModel
            )
            putExtras(bundle)
            setResult(PROMOTIONS_SELECTED, this)
        }
        finish()
    }

}
