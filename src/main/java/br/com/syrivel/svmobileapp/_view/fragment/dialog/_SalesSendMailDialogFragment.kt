/*
 * Shows a dialog where the user confirms an email address and trade name for a sales order, then
 * asks the server through Retrofit to send that order by email. Callers must call setContext and
 * setRfModel before showing it, because onCreateView reads both the context and the model. Send
 * runs both field checks, and only when both pass does sendMail write the fields back into the
 * model and enqueue the request. The callback ends in sendSuccess or sendError, which swap the
 * progress indicator for a result text and a single button that dismisses the dialog.
 */
package br.com.syrivel.svmobileapp._view.fragment.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import br.com.syrivel.svmobileapp._repository._UserRepository
import br.com.syrivel.svmobileapp._retrofit._RetrofitClient
import br.com.syrivel.svmobileapp._retrofit._model._ReturnRfModel
import br.com.syrivel.svmobileapp._retrofit._model._SalesRfModel
import br.com.syrivel.svmobileapp._retrofit._service._SalesRfService
import br.com.syrivel.svmobileapp._util._Valid
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class _SalesSendMailDialogFragment: DialogFragment() {

    /**
     * Set by setContext, or by onCreate after recreation. It must hold a value before
     * onCreateView, which uses it to get the user repository.
     */
    private lateinit var mContext: Context

    private lateinit var mUserRepository: _UserRepository
    /**
     * Shared by the pre-fill in onCreateView and by sendMail, which overwrites its email and
     * nameEmail before sending the whole model.
     */
    private lateinit var salesRfModel: _SalesRfModel
    private lateinit var ltEmail: TextInputLayout
    private lateinit var etEmail: TextInputEditText
    private lateinit var ltTradeName: TextInputLayout
    private lateinit var etTradeName: TextInputEditText
    private lateinit var tbCancel: Button
    private lateinit var tbSend: Button
    private lateinit var tbClosed: Button
    private lateinit var cpbDlg: CircularProgressIndicator
    private lateinit var tvDlgWait: TextView
    private lateinit var tvDlgReturn: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation, a restored process), the dialog takes its context
        // and the model that setRfModel left in its arguments back.
        if (savedInstanceState != null) {
            mContext = requireContext()
            salesRfModel = requireArguments().getSerializable("salesRfModel") as _SalesRfModel
        }
    }

    fun setContext(context: Context){
        // Stores the context used by onCreateView for the user repository, so this must be called
        // before the dialog is shown (onCreate takes it back when the system recreates the dialog).
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout._fragment_sales_order_send_mail_dialog, container, false)

        mUserRepository = _UserRepository.getInstance(mContext)
        tbCancel = view.findViewById(R.id.tbCancel)
        tbSend = view.findViewById(R.id.tbOk)

        cpbDlg = view.findViewById(R.id.cpbDlg)
        tvDlgWait = view.findViewById(R.id.tvDlgWait)
        tbClosed = view.findViewById(R.id.tbClosed)
        tvDlgReturn = view.findViewById(R.id.tvDlgReturn)

        ltEmail = view.findViewById(R.id.ltEmail)
        etEmail = view.findViewById(R.id.etEmail)

        ltTradeName = view.findViewById(R.id.ltTradeName)
        etTradeName = view.findViewById(R.id.etTradeName)

        // The fields start with the order's stored email and trade name, so the user usually only
        // confirms them.
        etEmail.setText(this.salesRfModel.sales.email)
        etTradeName.setText(this.salesRfModel.sales.tradeName)

        // Resets the layout to its input state: Cancel and Send visible, progress and result views
        // hidden.
        initialize()

        tbCancel.setOnClickListener { this.dismiss() }

        tbSend.setOnClickListener { if(valid())sendMail() }

        // The closing button only appears after a result, and it dismisses the dialog for both
        // success and error.
        tbClosed.setOnClickListener { this.dismiss() }

        return view
    }

    /**
     * Both checks run into variables before they are combined. Writing them inside one && would
     * skip the second check when the first fails, and the trade name error would not appear.
     */
    private fun valid(): Boolean{

        val email = validEmail()

        val corporateName = validCorporateName()

        return ( email && corporateName )
    }

    /**
     * The result is true when no message was produced. A blank field gets a fixed message,
     * otherwise _Valid.VALID.EMAIL's return is used, and a blank or null return counts as valid.
     */
    private fun validEmail(): Boolean{

        val message = when {
            etEmail.text.isNullOrBlank() -> "O email necessita ser informado!"
            else -> _Valid.VALID.EMAIL(etEmail.text!!.toString(), "O Email")
        }

        val error = message.isNullOrBlank()

        ltEmail.isErrorEnabled = error
        ltEmail.error = message

        return error
    }

    /**
     * The only rule is non-blank. A blank field gives a message and returns false, anything else
     * gives "" and returns true.
     */
    private fun validCorporateName(): Boolean{

        val message = when {
            etTradeName.text.isNullOrBlank() -> "A razão social necessita ser informada!"
            else -> ""
        }

        val error = message.isBlank()

        ltTradeName.isErrorEnabled = error
        ltTradeName.error = message

        return error
    }

    private fun initialize(){
        tbCancel.visibility = View.VISIBLE
        tbSend.visibility = View.VISIBLE

        cpbDlg.visibility = View.GONE
        tvDlgWait.visibility = View.GONE

        tbClosed.visibility = View.GONE
        tvDlgReturn.visibility = View.GONE
    }

    /**
     * Must be called before the view is created, because onCreateView pre-fills both fields from
     * this model. It is kept in the arguments too, for a dialog that the system recreates.
     */
    fun setRfModel(salesRfModel: _SalesRfModel){
        this.salesRfModel = salesRfModel
        arguments = Bundle().apply { putSerializable("salesRfModel", salesRfModel) }
    }

    /**
     * Called after valid() passes. It moves the dialog to the waiting state so Send cannot be
     * pressed twice, then copies the edited fields into the model.
     */
    fun sendMail(){
        tbCancel.visibility = View.GONE
        tbSend.visibility = View.GONE

        cpbDlg.visibility = View.VISIBLE
        tvDlgWait.visibility = View.VISIBLE

        etEmail.isEnabled = false

        salesRfModel.sales.email = etEmail.text.toString()
        // The trade name field goes into nameEmail, not tradeName.
        salesRfModel.sales.nameEmail = etTradeName.text.toString()

        // The stored user is passed to createService along with the service interface.
        val userModel = mUserRepository.find()

        val service = _RetrofitClient.createService(userModel, _SalesRfService::class.java)

        val request = service.sendMailSalesOrder(salesRfModel)

        request!!.enqueue(object: Callback<_ReturnRfModel>{
            override fun onResponse(
                call: Call<_ReturnRfModel>,
                response: Response<_ReturnRfModel>
            ) {
                when(response.code()){
                    // Success needs HTTP 200 and a body whose success flag is true. For example,
                    // 200 with success=false and message "X" shows "X", and 200 with a null body
                    // shows the default text.
                    200 -> if( response.body() != null && response.body()!!.success ){ sendSuccess() } else { sendError( response.body()?.message ?: "" ) }
                    else -> { sendError() }
                }
            }
            override fun onFailure(call: Call<_ReturnRfModel>, t: Throwable) {
                sendError()
            }
        })

    }

    /**
     * A blank message falls back to the default text. The result is shown in red, and the closing
     * button is labelled "CANCELAR".
     */
    private fun sendError(message: String = ""){
        cpbDlg.visibility = View.GONE
        tvDlgWait.visibility = View.GONE

        tbClosed.visibility = View.VISIBLE
        tvDlgReturn.visibility = View.VISIBLE

        tvDlgReturn.text = if(message.isNullOrBlank()) "Não foi possivel enviar o email!" else message
        tvDlgReturn.setTextColor(ContextCompat.getColor( tvDlgReturn.context, R.color.app_red))
        tbClosed.text = "CANCELAR"
    }

    /**
     * Mirrors sendError but uses a fixed text, green colour and an "OK" label.
     */
    private fun sendSuccess(){
        cpbDlg.visibility = View.GONE
        tvDlgWait.visibility = View.GONE

        tbClosed.visibility = View.VISIBLE
        tvDlgReturn.visibility = View.VISIBLE

        tvDlgReturn.text = "Email enviado com sucesso !"
        tvDlgReturn.setTextColor(ContextCompat.getColor( tvDlgReturn.context, R.color.app_green))
        tbClosed.text = "OK"

    }

}
