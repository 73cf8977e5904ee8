/*
 * Shows a customer's activation request status and observation as read-only text from a view model
 * shared with the activity. The view is filled once from the current customer when it is created,
 * then observers on the status and observation streams overwrite the same two text views as new
 * values arrive. The observation text has every '#' removed both times.
 */
package br.com.syrivel.svmobileapp._view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import br.com.syrivel.svmobileapp._viewmodel._NewCustomerEditViewModel
import br.com.syrivel.svmobileapp.svmobileapp.R

class _NewCustomerEditRequestFragment : Fragment() {

    /**
     * Scoped to the activity, so values loaded or changed by other fragments there are what this
     * screen shows.
     */
    private val viewModel by activityViewModels<_NewCustomerEditViewModel>()
    private lateinit var mView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout._fragment_new_customer_edit_request, container, false)

        initializeFiels()

        return mView
    }

    private fun initializeFiels() {

        // Each entry pairs a view id with its text; a missing customer or field falls back to "".
        val listTextView = listOf(
            arrayOf(R.id.tv_customer_request_activation_request_status, viewModel.customer.value?.activationRequestStatus?.title ?: "" ),
            arrayOf(R.id.tv_customer_request_activation_request_observation, cleanString(viewModel.customer.value?.activationRequestObservation ?: "") )
        )

        listTextView.forEach{
            (mView.findViewById<TextView>(it.get(0) as Int)).text = it.get(1).toString()
        }

        observation()
    }


    private fun observation() {

        // Later status values replace the text set from the customer snapshot above.
        viewModel.status.observe(viewLifecycleOwner){
            mView.findViewById<TextView>(R.id.tv_customer_request_activation_request_status).text = it
        }

        viewModel.observation.observe(viewLifecycleOwner){
            mView.findViewById<TextView>(R.id.tv_customer_request_activation_request_observation).text = cleanString(it)
        }
    }

    private fun cleanString(value: String): String{
        // Removes every '#' anywhere in the string: "a##b" becomes "ab", and text without '#'
        // comes back unchanged.
        return value.replace("[\\#]*".toRegex(), "")
    }
}
