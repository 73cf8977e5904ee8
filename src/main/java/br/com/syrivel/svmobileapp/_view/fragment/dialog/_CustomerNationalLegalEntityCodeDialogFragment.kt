/*
 * Dialog that collects a masked code, checks it with _Valid.VALID.CNPJ and reports the result to a
 * _DecisionDialogListener. Callers attach the listener and set the detail and question text before
 * the view is created, because onCreateView reads them only once. The confirm button stays
 * disabled until the checkbox is ticked. Only a value that passes validation reaches
 * onClickConfirm and closes the dialog, while cancel always notifies the listener and closes.
 */
package br.com.syrivel.svmobileapp._view.fragment.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp._util._Valid
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class _CustomerNationalLegalEntityCodeDialogFragment : DialogFragment() {

    /**
     * Must be set through attachListener before either button is pressed, or reading this lateinit
     * throws.
     */
    private lateinit var decisionListener: _DecisionDialogListener
    private lateinit var tilNationalLegalEntityCode: TextInputLayout

    private lateinit var tieNationalLegalEntityCode: TextInputEditText
    private lateinit var tvDlgDetail: TextView
    private lateinit var tvDlgQuestion: TextView
    private lateinit var cbConfirm: CheckBox
    private lateinit var tbConfirm: Button
    private lateinit var tbCancel: Button

    /**
     * These are read only in onCreateView, so changing them after the view exists has no visible
     * effect.
     */
    private var mDlgDetail = ""
    private var mDlgQuestion = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog)
    }

    fun setContext(context: Context) = super.onAttach(context)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val v = inflater.inflate(
            R.layout._fragment_customer_national_legal_entity_code_dialog,
            container,
            false
        )

        tbCancel = v.findViewById(R.id.tbCancel)
        tbConfirm = v.findViewById(R.id.tbOk)
        tvDlgDetail = v.findViewById(R.id.tvDlgInformation)
        tvDlgQuestion = v.findViewById(R.id.tvDlgQuestion)

        cbConfirm = v.findViewById(R.id.cbConfirm)

        // Confirm starts disabled, and the checkbox toggles it both ways, so unticking disables it
        // again.
        tbConfirm.isEnabled = false
        cbConfirm.setOnCheckedChangeListener { _, isChecked ->
            tbConfirm.isEnabled = isChecked
        }

        // Blank text, empty or whitespace, leaves the view at the visibility the layout gives it.
        if (!mDlgDetail.isBlank()) {
            tvDlgDetail.text = mDlgDetail
            tvDlgDetail.visibility = View.VISIBLE
        }

        if (!mDlgQuestion.isBlank()) {
            tvDlgQuestion.text = mDlgQuestion
            tvDlgQuestion.visibility = View.VISIBLE
        }

        tilNationalLegalEntityCode = v.findViewById(R.id.tilObservation)

        tieNationalLegalEntityCode = v.findViewById(R.id.tieObservation)
        // The confirmed value is the field's text exactly as the mask watcher leaves it; nothing
        // here strips it down.
        tieNationalLegalEntityCode.addTextChangedListener(
            _Format.FORMAT.maskEdit("##.###.###/####-##", tieNationalLegalEntityCode)
        )

        tbConfirm.setOnClickListener {
            // If the value is invalid, the dialog stays open with the error shown and the listener
            // is not called.
            if (validFields()) {
                decisionListener.onClickConfirm(
                    tieNationalLegalEntityCode.text.toString()
                )

                dismiss()
            }
        }

        tbCancel.setOnClickListener {
            decisionListener.onClickCancel()
            dismiss()
        }

        return v
    }

    /**
     * CNPJ returns a message string, where blank means valid. For example, a blank result leaves
     * the error untouched and returns true; a non-blank one is shown as the field error and
     * returns false.
     */
    private fun validFields(): Boolean {

        val tilNationalLegalEntityCodeMessage = _Valid.VALID.CNPJ(tieNationalLegalEntityCode.text.toString())

        tilNationalLegalEntityCodeMessage.apply {
            if (isNotBlank())
                tilNationalLegalEntityCode.error = this
        }

        return tilNationalLegalEntityCodeMessage.isBlank()
    }

    fun attachListener(decisionDialogListener: _DecisionDialogListener) {
        decisionListener = decisionDialogListener
    }

    fun setDetail(value: String) {
        mDlgDetail = value
    }

    fun setQuestion(value: String) {
        mDlgQuestion = value
    }

}
