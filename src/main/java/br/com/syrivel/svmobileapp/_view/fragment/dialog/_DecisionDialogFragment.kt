/*
 * Builds a general yes/no dialog whose title, detail, question, button labels, warning styling,
 * list of invalid items and confirmation checkbox are all configured through setters before
 * display. onCreateView reads that stored state once to fill the layout, hides the detail,
 * question and item views when they have no content, and wires the buttons to the attached
 * _DecisionDialogListener. Either button notifies the listener and then dismisses the dialog. The
 * listener must be attached before a button is tapped, since it is lateinit.
 */
package br.com.syrivel.svmobileapp._view.fragment.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp.svmobileapp.R

class _DecisionDialogFragment : DialogFragment() {

    private lateinit var tbCancel: Button
    private lateinit var tbSave: Button
    private lateinit var imgDlgType: ImageView
    private lateinit var tvDlgQuestion: TextView
    private lateinit var tvDlgDetail: TextView
    private lateinit var tvDlgItems: TextView
    private lateinit var tvDlgTitle: TextView
    private lateinit var vTitle: View
    private lateinit var decisionDialogListener: _DecisionDialogListener
    private lateinit var cbConfirm: CheckBox

    /**
     * These defaults are used when the matching setter is never called; the button-label setters
     * uppercase their input, like the defaults here.
     */
    private var _title: String = "Atenção"
    private var question: String = ""
    private var detail: String = ""
    private var titleButtonSave = "CONFIRMAR"
    private var titleButtonCancel = "CANCELAR"
    private var listOfInvalidItems: List<String> = ArrayList()
    /**
     * Affects only spacing in itemsValid: when true, each bullet is also followed by a line
     * separator.
     */
    private var isMultipleItems = false
    private var isWarning = false
    private var isCheckConfirm = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout._fragment_decision_dialog, container)

        tbCancel = view.findViewById(R.id.tbCancel)
        tbSave = view.findViewById(R.id.tbOk)

        tvDlgTitle = view.findViewById(R.id.tvDlgTitle)
        tvDlgDetail = view.findViewById(R.id.tvDlgInformation)
        tvDlgQuestion = view.findViewById(R.id.tvDlgQuestion)
        tvDlgItems = view.findViewById(R.id.tvDlgItems)
        vTitle = view.findViewById(R.id.vTitle)
        cbConfirm = view.findViewById(R.id.cbConfirm)

        tvDlgTitle.text = _title
        tvDlgDetail.text = detail
        tvDlgQuestion.text = question
        tbSave.text = titleButtonSave
        tbCancel.text = titleButtonCancel

        if(isWarning)
            vTitle.setBackgroundColor(Color.rgb(134, 7, 9))


        // With isCheckConfirm off, Save is enabled at once and the checkbox is INVISIBLE, hidden
        // but still taking its space in the layout. With it on, Save stays disabled until the box
        // is ticked.
        tbSave.isEnabled = !isCheckConfirm
        cbConfirm.visibility = if (isCheckConfirm) View.VISIBLE else View.INVISIBLE
        cbConfirm.setOnCheckedChangeListener { _, isChecked ->
            tbSave.isEnabled = isChecked
        }

        if(listOfInvalidItems.isNotEmpty()) {
            tvDlgItems.text = itemsValid()
            tvDlgItems.visibility = View.VISIBLE
        }
        else
            tvDlgItems.visibility = View.GONE

        // Unlike the item list, these checks use isEmpty, so a whitespace-only detail or question
        // is still shown.
        tvDlgDetail.visibility = if (detail.isEmpty()) View.GONE else  View.VISIBLE
        tvDlgQuestion.visibility = if (question.isEmpty()) View.GONE else  View.VISIBLE

        tbCancel.setOnClickListener {
            decisionDialogListener.onClickCancel()
            dismiss()
        }

        tbSave.setOnClickListener {
            decisionDialogListener.onClickConfirm()
            dismiss()
        }

        return view
    }

    fun attachListener(decisionDialogListener: _DecisionDialogListener) {
        this.decisionDialogListener = decisionDialogListener
    }

    fun setTitle(value: String) {
        _title = value
    }

    fun setDetail(value: String) {
        detail = value
    }

    fun setQuestion(value: String) {
        question = value
    }

    fun setTitleButtonSave(value: String){
        titleButtonSave = value.uppercase()
    }

    fun setTitleButtonCancel(value: String){
        titleButtonCancel = value.uppercase()
    }

    fun setMultipleItems(value: Boolean) {
        isMultipleItems = value
    }

    /**
     * Joins the items into bullet lines, each prefixed by a line separator. For example, items A
     * and B give separator•A separator•B. With isMultipleItems, each bullet also ends in a
     * separator, leaving a blank line between bullets. An empty list would give an empty string,
     * but onCreateView calls this only for a non-empty list.
     */
    private fun itemsValid(): String{
        var itemsString = ""
        val brEnter = System.getProperty("line.separator")
        for(item in listOfInvalidItems){
            val lineSep = if (isMultipleItems) System.getProperty("line.separator") else ""
            itemsString += "$brEnter• $item$lineSep"
        }
        return itemsString
    }

    /**
     * Calling with no argument resets the list to empty, which hides tvDlgItems the next time the
     * view is created.
     */
    fun setListOfInvalidItems(listOfInvalidItems: List<String> = ArrayList()) {
        this.listOfInvalidItems = listOfInvalidItems
    }

    fun setWarning(value: Boolean){
        isWarning = value
    }

    fun setCheckConfirm(value: Boolean){
        isCheckConfirm = value
    }
}
