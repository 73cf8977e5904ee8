/*
 * Builds an AlertDialog listing the bonuses of a _PromotionsModel and returns that model to the
 * host activity with its bonus list cut down to the single bonus the user picked. loadBonus must
 * run before onCreateDialog, which reads the lateinit mBonus. The adapter receives
 * bonusSelectedOnClick. On a tap, that listener rewrites the model, casts the activity to
 * retornBonusSelected, calls onRetornBonusSelected and dismisses. A host activity that does not
 * implement retornBonusSelected makes that cast throw ClassCastException.
 */
package br.com.syrivel.svmobileapp._view.fragment.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp._model._BonusModel
import br.com.syrivel.svmobileapp._model._PromotionsModel
import br.com.syrivel.svmobileapp._view.adapter._DialogSelectedPromotionsAdapter
import br.com.syrivel.svmobileapp.activity.listener.BonusSelectedListener
import br.com.syrivel.svmobileapp.svmobileapp.R

class _DialogSelectedPromotionsFragment : DialogFragment() {

    private val mDialogSelectedPromotionsAdapter : _DialogSelectedPromotionsAdapter = _DialogSelectedPromotionsAdapter()
    private lateinit var mPromotionsModel: _PromotionsModel
    private lateinit var mBonus: List<_BonusModel>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws when the fragment is not attached to an activity.
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            val inflater = requireActivity().layoutInflater;
            // Inflated with a null parent because the builder's setView attaches it as the dialog
            // content.
            val view: View = inflater.inflate(R.layout.dialog_selected_promotions, null)
            val mRecyclerView: RecyclerView = view.findViewById(R.id.recycle_selected_promotions)


            mRecyclerView.layoutManager = LinearLayoutManager(getActivity())
            mRecyclerView.adapter = mDialogSelectedPromotionsAdapter

            // Adiciona o listener de Adapter
            mDialogSelectedPromotionsAdapter.attachBonusSelectedListener(bonusSelectedOnClick)
            // Adiciona a lista de bonus
            mDialogSelectedPromotionsAdapter.load(mBonus)

            // Cancel only dismisses, so the activity receives no model on this path.
            builder
                .setNegativeButton(R.string.button_cancel_custom_dialog_generic) { dialog, id ->
                    dialog.dismiss()
                }
                .setView(view)
            // Create the AlertDialog object and return it
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    var bonusSelectedOnClick : BonusSelectedListener = object : BonusSelectedListener {
        override fun bonusSelectOnClick(bonusModel: _BonusModel) {
            // Mutates the object passed to loadBonus. If it held three bonuses and the second is
            // tapped, bonus becomes a one-element list with that bonus.
            mPromotionsModel.bonus = listOf(bonusModel)
            val selected = activity as retornBonusSelected
            selected.onRetornBonusSelected(mPromotionsModel)
            dismiss()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
    }

    interface retornBonusSelected{
        fun onRetornBonusSelected(promotionsModel: _PromotionsModel)
    }

    /**
     * Keeps the model reference and its bonus list as they are at this call; onCreateDialog reads
     * both.
     */
    fun loadBonus(promotionsModel: _PromotionsModel){
        mPromotionsModel = promotionsModel
        mBonus = promotionsModel.bonus

    }

}
