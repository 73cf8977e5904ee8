/*
 * Shows a dialog that asks for a password, with an optional detail line and question above the
 * field. Callers set the detail and question and attach a listener before the view is built,
 * because onCreateView reads those values only once. On confirm, the typed text goes to the
 * listener. Both buttons close the dialog.
 */
package br.com.syrivel.svmobileapp._view.fragment.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class _PasswordDialogFragment : DialogFragment() {
    private lateinit var tbCancel: Button
    private lateinit var tbConfirm : Button

    private lateinit var tvDlgDetail: TextView
    private lateinit var tvDlgQuestion: TextView

    private lateinit var tilPassword: TextInputLayout
    private lateinit var tiePassword: TextInputEditText

    private lateinit var decisionListener: _DecisionDialogListener

    /**
     * Empty or whitespace-only values leave the matching TextView with the text and visibility set
     * in the layout.
     */
    private var mDlgDetail: String = ""
    private var mDlgQuestion: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Forwards the context straight to the DialogFragment's onAttach.
     */
    fun setContext(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val theView = inflater.inflate(R.layout._fragment_password_dialog, container, false)

        tbCancel = theView.findViewById(R.id.tbCancel)
        tbConfirm = theView.findViewById(R.id.tbOk)

        tvDlgDetail = theView.findViewById(R.id.tvDlgInformation)
        tvDlgQuestion = theView.findViewById(R.id.tvDlgQuestion)

        // isBlank also treats "   " as empty, so whitespace-only text is never shown.
        if (!mDlgDetail.isBlank()) {
            tvDlgDetail.text = mDlgDetail
            tvDlgDetail.visibility = View.VISIBLE
        }

        if (!mDlgQuestion.isBlank()) {
            tvDlgQuestion.text = mDlgQuestion
            tvDlgQuestion.visibility = View.VISIBLE
        }

        tilPassword = theView.findViewById(R.id.tilPassword)
        tiePassword = theView.findViewById(R.id.tiePassword)

        tbConfirm.setOnClickListener {
            // Without an attached listener (e.g. after recreation) the dialog just closes; otherwise
            // the entered text goes to the listener before the dialog closes.
            if (::decisionListener.isInitialized) {
                decisionListener.onClickConfirm(tiePassword.text.toString())
            }
            dismiss()
        }

        tbCancel.setOnClickListener {
            dismiss()
        }

        return theView
    }

    /**
     * Replaces any earlier listener. It is kept only in this instance's field and is not saved in
     * a Bundle.
     */
    fun attachListener(decisionDialogListener: _DecisionDialogListener) {
        decisionListener = decisionDialogListener
    }

    /**
     * Takes effect only if called before onCreateView. Later calls don't change a dialog already
     * on screen.
     */
    fun setDetail(value : String) {
        mDlgDetail = value
    }

    fun setQuestion(value : String) {
        mDlgQuestion = value
    }
}
