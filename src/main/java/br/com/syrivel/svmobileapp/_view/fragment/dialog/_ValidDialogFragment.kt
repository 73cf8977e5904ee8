/*
 * Shows a titled dialog that lists problems and has one confirm button. Callers set the title, the
 * detail text, the item list and a _DecisionDialogListener before the dialog is shown.
 * onCreateView reads those fields once to fill the layout. The confirm button then notifies the
 * listener and dismisses the dialog.
 */
package br.com.syrivel.svmobileapp._view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp.svmobileapp.R

class _ValidDialogFragment : DialogFragment() {
    private lateinit var tbConfirm : Button
    private lateinit var tvDlgTitle : TextView
    private lateinit var tvDlgDetail : TextView
    private lateinit var tvDlgItems : TextView
    /**
     * These defaults show when setTitle or setDetail is not called. The values live only in
     * fields, so a dialog that the system recreates shows these defaults again and has no
     * listener.
     */
    private var title : String = "Atenção"
    private var detail : String = "Os seguintes problemas foram encontrado! Corrija-os antes de tentar novamente."
    private var listOfInvalidItems : List<String> = mutableListOf()
    private var decisionDialogListener : _DecisionDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout._fragment_valid_dialog, container, false)
        this.tbConfirm = root.findViewById(R.id.tbOk)
        this.tvDlgTitle = root.findViewById(R.id.tvDlgTitle)
        this.tvDlgDetail = root.findViewById(R.id.tvDlgInformation)
        this.tvDlgItems = root.findViewById(R.id.tvDlgItems)
        // The fields are copied into the views only here, so setter calls made after the view
        // exists do not change what is shown.
        this.tvDlgTitle.text = this.title
        this.tvDlgDetail.text = this.detail
        this.tvDlgItems.text = this.itemsValid()
        this.tbConfirm.setOnClickListener {
            // With no listener attached, the click only dismisses the dialog.
            this.decisionDialogListener?.onClickConfirm()
            dismiss()
        }
        return root
    }

    fun attachListener(decisionDialogListener: _DecisionDialogListener) {
        this.decisionDialogListener = decisionDialogListener
    }
    fun setTitle(value : String) { this.title = value }
    fun setDetail(value : String) { this.detail = value }
    /**
     * Puts the system line separator after every item, so items A and B give A, break, B, break,
     * and an empty list gives an empty string.
     */
    private fun itemsValid() : String {
        var result : String = ""
        this.listOfInvalidItems.forEach { invalidItem ->
            result += invalidItem + System.getProperty("line.separator")
        }
        return result
    }
    fun setListOfInvalidItems(listOfInvalidItems: List<String> = mutableListOf()) {
        this.listOfInvalidItems = listOfInvalidItems
    }
}
