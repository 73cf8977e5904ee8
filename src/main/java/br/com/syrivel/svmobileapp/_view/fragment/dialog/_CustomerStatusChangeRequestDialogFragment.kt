/*
 * Shows a confirmation dialog that reports a decision only after a checkbox is ticked and an
 * observation of at least 15 trimmed characters is typed. Callers set the title, detail and
 * question and attach a _DecisionDialogListener before display, because onCreateView reads those
 * values only once, when it builds the view. Confirm runs validFields and, only if it passes,
 * hands the observation text to onClickConfirm and dismisses. Cancel calls onClickCancel and
 * dismisses without any validation.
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
import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp.svmobileapp.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class _CustomerStatusChangeRequestDialogFragment : DialogFragment() {
    private lateinit var tbCancel: Button
    private lateinit var tbConfirm: Button
    private lateinit var tvDlgQuestion: TextView
    private lateinit var tvDlgDetail: TextView
    private lateinit var tvDlgTitle: TextView
    private lateinit var tilObservation: TextInputLayout
    private lateinit var tieObservation: TextInputEditText
    /**
     * Must be set through attachListener before either button is tapped; being lateinit, a tap
     * without it throws UninitializedPropertyAccessException.
     */
    private lateinit var decisionListener: _DecisionDialogListener
    private lateinit var cbConfirm: CheckBox

    /**
     * Empty by default; a blank value leaves whatever text the layout supplies for the matching
     * view.
     */
    private var mDlgTitle: String = ""
    private var mDlgDetail: String = ""
    private var mDlgQuestion: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog)
    }

    fun setContext( context : Context ){
        onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout._fragment_customer_activation_request_dialog, container, false)

        tbCancel = view.findViewById(R.id.tbCancel)
        tbConfirm = view.findViewById(R.id.tbOk)

        tvDlgDetail = view.findViewById(R.id.tvDlgInformation)
        tvDlgQuestion = view.findViewById(R.id.tvDlgQuestion)
        tvDlgTitle = view.findViewById(R.id.tvDlgTitle)
        cbConfirm = view.findViewById(R.id.cbConfirm)
        // Confirm starts disabled and then follows the checkbox state, so the observation can only
        // be submitted while the box is ticked.
        tbConfirm.isEnabled = false
        cbConfirm.setOnCheckedChangeListener { _, isChecked ->
            tbConfirm.isEnabled = isChecked
        }


        if (!mDlgTitle.isBlank()) tvDlgTitle.text = mDlgTitle
        if (!mDlgDetail.isBlank()){
            tvDlgDetail.text = mDlgDetail
            tvDlgDetail.visibility = View.VISIBLE
        }
        if (!mDlgQuestion.isBlank()){
            tvDlgQuestion.text = mDlgQuestion
            tvDlgQuestion.visibility = View.VISIBLE
        }

        tilObservation = view.findViewById(R.id.tilObservation)
        tieObservation = view.findViewById(R.id.tieObservation)

        tbConfirm.setOnClickListener {
            // When validation fails the dialog stays open with the error shown on tilObservation,
            // and the listener is not called.
            if (validFields()){
                decisionListener.onClickConfirm(value = tieObservation.text.toString())
                dismiss()
            }
        }

        tbCancel.setOnClickListener {
            decisionListener.onClickCancel()
            dismiss()
        }

        return view
    }

    private fun validFields(): Boolean{
        var valid = false
        val observation = tieObservation.text.toString()

        // Blank input is checked first, so whitespace-only text gets the blank message. Otherwise
        // length is measured after trimming, e.g. "  short note  " trims to 10 characters and
        // fails, while 15 or more passes.
        if (observation.isBlank()) tilObservation.error = "O campo não pode estar em branco"
        else if(observation.trim().length < 15) tilObservation.error = "O campo deve ter no minimo 15 digitos"
        else valid = true

        return valid
    }

    fun attachListener(decisionDialogListener: _DecisionDialogListener) {
        decisionListener = decisionDialogListener
    }

    /**
     * Stored values are applied only in onCreateView, so calls made after the view exists do not
     * change the displayed text.
     */
    fun setDetail(value: String) {
        mDlgDetail = value
    }


    fun setQuestion(value: String) {
        mDlgQuestion = value
    }


    fun setTitle(value: String) {
        mDlgTitle = value
    }
}
