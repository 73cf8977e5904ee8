/*
 * Shows a titled dialog with a scrollable block of text and a back image that closes it. The
 * title, the information text and an optional _DecisionDialogListener are set before the view is
 * created; onCreateView copies the text into the views once. Tapping the back image calls
 * onClickConfirm when a listener is attached, then dismisses.
 */
package br.com.syrivel.svmobileapp._view.fragment.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import br.com.syrivel.svmobileapp._view.listener._DecisionDialogListener
import br.com.syrivel.svmobileapp.svmobileapp.R

class _InformationDialogFragment : DialogFragment()
{
    //region Elements
    private lateinit var ibBack: ImageView
    private lateinit var tvDlgTitle: TextView
    private lateinit var tvDlgInformation: TextView
    //endregion

    //region Variables
    private var title: String = "Atenção"
    private var information: String = "...Big information..."
    //endregion

    //region Delegates
    private var decisionDialogListener: _DecisionDialogListener? = null
    //endregion

    //region Override Functions
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout._fragment_information_dialog, container, false)

        tvDlgTitle = view.findViewById<TextView>(R.id.tvDlgTitle)
        tvDlgInformation = view.findViewById<TextView>(R.id.tvDlgInformation)
        // Lets the TextView scroll its own text when the text is taller than the view.
        tvDlgInformation.movementMethod = ScrollingMovementMethod()
        ibBack = view.findViewById(R.id.imgButtomBack)

        tvDlgTitle.text = title
        tvDlgInformation.text = information

        ibBack.setOnClickListener {
            if (decisionDialogListener != null)
                // Runs only after the null check just above.
                decisionDialogListener!!.onClickConfirm()

            this.dismiss()
        }
        return view
    }
    //endregion

    //region Public Functions
    fun attachListener(decisionDialogListener: _DecisionDialogListener) {
        this.decisionDialogListener = decisionDialogListener
    }

    fun setTitle(value: String) {
        title = value
    }

    fun setInformation(value: String) {
        // Appends two spaces and four line breaks, so "Erro" is stored as "Erro  " followed by
        // four newlines and blank space follows the text at the scroll end.
        information = "$value  \n\n\n\n"
    }
    //endregion
}
