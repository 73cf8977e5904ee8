/*
 * Lets the user view and edit a sale's observation text in a dialog backed by the activity-scoped
 * sales view model. The field is filled from the current sales value and locked according to
 * canEdit. On Save the text is normalized, shown back in the field and validated. A valid result
 * is stored through saveObservation before the dialog closes; an invalid one keeps the dialog open
 * with the error message and the offending span selected.
 */
package br.com.syrivel.svmobileapp._view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import br.com.syrivel.svmobileapp._util._Utils
import br.com.syrivel.svmobileapp._util._Valid
import br.com.syrivel.svmobileapp._viewmodel._NewSalesEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class _NewSalesInformationObservationDialogFragment : DialogFragment() {

    private val newSalesViewModel: _NewSalesEditViewModel by activityViewModels<_NewSalesEditViewModel>()
    private lateinit var ltObservation: TextInputLayout
    private lateinit var etObservation: TextInputEditText
    private lateinit var tbCancel: Button
    private lateinit var tbSave: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout._fragment_new_sales_information_observation_dialog, container, false)

        ltObservation = view.findViewById(R.id.ltObservation)
        etObservation = view.findViewById(R.id.etObservation)

        val sales = newSalesViewModel.sales.value
        etObservation.setText(sales?.observation)
        // A missing canEdit value disables the field, whereas the Save check below hides the
        // button only when canEdit is explicitly false.
        etObservation.isEnabled = newSalesViewModel.canEdit.value ?: false

        tbCancel = view.findViewById(R.id.tbCancel)
        tbSave = view.findViewById(R.id.tbOk)
        tbSave.visibility = if(newSalesViewModel.canEdit.value == false) View.GONE else View.VISIBLE

        tbCancel.setOnClickListener { dismiss() }
        tbSave.setOnClickListener {
            var observation = etObservation.text.toString()
            observation = _Utils.UTILS.normalizerCharacterSpecial(observation)

            // Writing the normalized text back keeps the field in step with what is validated, so
            // the selection indexes computed below match the displayed text.
            etObservation.setText(observation)

            val validateCharacterSpecial = _Valid.VALID.CHARACTER_SPECIAL(observation, "Observações")
            // A null or empty message from the validator means the text passed.
            if(validateCharacterSpecial.isNullOrEmpty()) {

                ltObservation.isErrorEnabled = false

                newSalesViewModel.saveObservation(observation)
                dismiss()

            } else {

                ltObservation.isErrorEnabled = true
                ltObservation.error = validateCharacterSpecial

                // Highlight the span between the first "{" and the first "}"
                val positionChar = observation.indexOf("{")
                val positionCharLast = observation.indexOf("}")
                if(positionChar >= 0) {
                    // For "ab{cd}", positionChar is 2 and positionCharLast is 5, so characters 2
                    // up to 6 exclusive, "{cd}", are selected; without any "}" the cursor just
                    // sits before the "{".
                    etObservation.setSelection(positionChar, if(positionCharLast >= 0) positionCharLast + 1 else positionChar)
                }

            }

        }

        observer()

        return view
    }

    private fun observer() {

    }

}
