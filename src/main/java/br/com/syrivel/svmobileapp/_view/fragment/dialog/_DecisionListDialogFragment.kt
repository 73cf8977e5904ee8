/*
 * Shows a dialog with a title, a detail text and a list of _DecisionListDto rows, and reports the
 * user's choice through a _DecisionListDialogListener. Callers set the title, detail, list and
 * listener with the public functions before the view is created, because onCreateView reads those
 * fields only once. A tapped row reaches onClickExpandable through the adapter and is passed to
 * onClickConfirm. The cancel button calls onClickCancel. Both paths then dismiss the dialog.
 */
package br.com.syrivel.svmobileapp._view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.syrivel.svmobileapp._model._dto._DecisionListDto
import br.com.syrivel.svmobileapp._view.adapter._DecisionListDialogAdapter
import br.com.syrivel.svmobileapp._view.listener._DecisionListDialogListener
import br.com.syrivel.svmobileapp._view.listener._RecyclerListener
import br.com.syrivel.svmobileapp.svmobileapp.R

class _DecisionListDialogFragment : DialogFragment(), _RecyclerListener
{
    //region Elements
    private lateinit var tbCancel: Button
    private lateinit var tvDlgTitle: TextView
    private lateinit var tvDlgDetail: TextView
    private lateinit var rvDecisionList: RecyclerView
    //endregion

    //region Variables
    private var title: String = "Atenção"
    private var detail: String = "Os seguintes problemas foram encontrado! Corrija-os antes de tentar novamente."
    // Starts empty, so a dialog shown without setDecisionList lists no rows.
    private var decisionList: List<_DecisionListDto> = ArrayList()
    //endregion

    //region Delegates
    private lateinit var decisionListDialogListener: _DecisionListDialogListener
    //endregion

    //region Override Functions
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog window exists; STYLE_NO_TITLE drops the window
        // title because the layout shows its own tvDlgTitle.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout._fragment_decision_list_dialog, container, false)

        tbCancel = view.findViewById(R.id.tbCancel)
        tvDlgTitle = view.findViewById(R.id.tvDlgTitle)
        tvDlgDetail = view.findViewById(R.id.tvDlgInformation)
        // Text is copied here once, so calling setTitle or setDetail after the view is created
        // does not change what is shown.
        tvDlgTitle.text = title
        tvDlgDetail.text = detail

        val adapter = _DecisionListDialogAdapter(decisionList)

        rvDecisionList = view.findViewById(R.id.rvDecisionList)
        rvDecisionList.adapter = adapter
        rvDecisionList.layoutManager = LinearLayoutManager(context)

        // Registers this fragment so row taps arrive at onClickExpandable.
        adapter.attachRecyclerListiner(this)

        tbCancel.setOnClickListener {
            // The listener is lateinit, so without attachListener this throws
            // UninitializedPropertyAccessException.
            decisionListDialogListener.onClickCancel()
            this.dismiss()
        }
        return view
    }

    override fun onClickExpandable(position: Int, view: View) {
        // The position indexes the same list handed to the adapter, so row 2 confirms
        // decisionList[2].
        decisionListDialogListener.onClickConfirm(decisionList[position])
        this.dismiss()
    }
    //endregion

    //region Public Functions
    fun attachListener(decisionListDialogListener: _DecisionListDialogListener) {
        this.decisionListDialogListener = decisionListDialogListener
    }

    fun setTitle(value: String) {
        title = value
    }

    fun setDetail(value: String) {
        detail = value
    }

    // Calling this with no argument resets the list to empty.
    fun setDecisionList(decisionList: List<_DecisionListDto> = ArrayList()) {
        this.decisionList = decisionList
    }
    //endregion
}
