/*
 * A dialog that shows a customer's email address, lets the user edit it and sends it to a server
 * through Retrofit, showing a progress state and then a success or error message. Callers must
 * call setRfModel and setContext before the view is created. setRfModel also stores the model in
 * the arguments so that onCreate can restore it after recreation. onCreateView fills the field,
 * sets the input state through initialize and wires the buttons. Send validates the address,
 * copies it into the model and calls sendMail, whose callback ends in sendSuccess or sendError.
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

import br.com.syrivel.svmobileapp._model._UserModel
import br.com.syrivel.svmobileapp._repository._UserRepository
import br.com.syrivel.svmobileapp._retrofit._RetrofitClient
import br.com.syrivel.svmobileapp._retrofit._model._CustomerEmailPortalRfModel
import br.com.syrivel.svmobileapp._retrofit._service._CustomerRfService
import br.com.syrivel.svmobileapp._util._Valid
import br.com.syrivel.svmobileapp.svmobileapp.R

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class _CustomerSendMailDialogFragment : DialogFragment() {

    /**
     * Used only to get the user repository in onCreateView; reading it before setContext or
     * onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext : Context
    private lateinit var mUserRepository: _UserRepository

    /**
     * Bound in onCreateView; their visibility switches the dialog between three states: input,
     * waiting and result.
     */
    private lateinit var tbCancel : Button
    private lateinit var tbSend : Button
    private lateinit var cpbDlg : CircularProgressIndicator
    private lateinit var tvDlgWait : TextView
    private lateinit var tbClosed : Button
    private lateinit var tvDlgReturn : TextView
    private lateinit var ltEmail : TextInputLayout
    private lateinit var etEmail : TextInputEditText

    /**
     * Sent as the request body; its email is overwritten with the field's text on each send.
     */
    private lateinit var customerEmailPortalRfModel: _CustomerEmailPortalRfModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (a rotation, a restored process), the dialog takes its context
        // and the model that setRfModel left in its arguments back.
        if (savedInstanceState != null) {
            this.mContext = requireContext()
            this.customerEmailPortalRfModel = requireArguments().getSerializable("customerEmailPortalRfModel") as _CustomerEmailPortalRfModel
        }
    }

    /**
     * Must run before onCreateView whenever the dialog is not being recreated by the system.
     */
    fun setContext(context : Context){
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout._fragment_customer_send_mail_dialog,container,false)

        // mContext is set through setContext before the view is created, or by onCreate when the
        // system recreates the dialog.
        this.mUserRepository = _UserRepository.getInstance(mContext)

        tbCancel = view.findViewById(R.id.tbCancel)
        tbSend = view.findViewById(R.id.tbOk)
        cpbDlg = view.findViewById(R.id.cpbDlg)
        tvDlgWait = view.findViewById(R.id.tvDlgWait)
        tbClosed = view.findViewById(R.id.tbClosed)
        tvDlgReturn = view.findViewById(R.id.tvDlgReturn)
        ltEmail = view.findViewById(R.id.ltEmail)
        etEmail = view.findViewById(R.id.etEmail)
        // The model is set through setRfModel before the view is created, or by onCreate from the
        // arguments when the system recreates the dialog.
        etEmail.setText(this.customerEmailPortalRfModel.email)


        initialize()

        tbCancel.setOnClickListener {
            dismiss()
        }

        tbSend.setOnClickListener {
            if(validEmail()){
                this.customerEmailPortalRfModel.email = etEmail.text.toString()
                sendMail()
            }
        }

        tbClosed.setOnClickListener {
            dismiss()
        }

        return view
    }

    private fun validEmail() : Boolean {

        // An empty or blank field gives the fixed message; otherwise the message from
        // _Valid.VALID.EMAIL is used, and any non-blank message means invalid. For example, "   "
        // gives MSGERROREMPTY and the method returns false.
        val MSGERROREMPTY = "O email necessita ser informado!"

        var mMsg : String? = ""
        mMsg = if((etEmail.text.isNullOrBlank())){ MSGERROREMPTY }else{ "" }
        if(mMsg.isBlank())
            // Reached only when the text is not blank, so the text is non-null here.
            mMsg = _Valid.VALID.EMAIL(etEmail.text!!.toString(), "O Email")

        ltEmail.isErrorEnabled = mMsg.isNullOrBlank()
        ltEmail.error =  mMsg

        // True only when no message was produced, which lets the Send listener go on to sendMail.
        return mMsg.isNullOrBlank()
    }

    /**
     * Input state: only Cancel and Send are visible.
     */
    private fun initialize(){
        this.tbCancel.visibility = View.VISIBLE
        this.tbSend.visibility = View.VISIBLE
        this.cpbDlg.visibility = View.GONE
        this.tvDlgWait.visibility = View.GONE
        this.tbClosed.visibility = View.GONE
        this.tvDlgReturn.visibility = View.GONE
    }

    /**
     * Replaces any existing arguments, so it must be called before the fragment is shown.
     */
    fun setRfModel(customerEmailPortalRfModel: _CustomerEmailPortalRfModel) {
        this.customerEmailPortalRfModel = customerEmailPortalRfModel;
        this.arguments = Bundle().apply { putSerializable("customerEmailPortalRfModel", customerEmailPortalRfModel) }
    }

    /**
     * Waiting state: the buttons are hidden and the field is disabled, so the address cannot
     * change while the request is in flight.
     */
    fun sendMail(){
        this.tbCancel.visibility = View.GONE
        this.tbSend.visibility = View.GONE
        this.cpbDlg.visibility = View.VISIBLE
        this.tvDlgWait.visibility = View.VISIBLE
        this.etEmail.isEnabled = false

        // The stored user is passed to createService together with the service interface to build
        // the client.
        val userModel : _UserModel = mUserRepository.find()
        val servicieRf = _RetrofitClient.createService(userModel, _CustomerRfService::class.java)
        val retorno = servicieRf.sendCustomerEmailPortal(customerEmailPortalRfModel)

        // The request runs asynchronously; on Android, Retrofit delivers these callbacks on the
        // main thread, so they can change the views.
        retorno!!.enqueue(object:Callback<_CustomerEmailPortalRfModel> {

            override fun onResponse(
                call: Call<_CustomerEmailPortalRfModel>,
                response: Response<_CustomerEmailPortalRfModel>
            ) {
                // Only an exact 200 counts as success; a 201 or 204, for example, goes to
                // sendError.
                if(response.code() == 200)
                    sendSuccess()
                else
                    sendError()
            }

            override fun onFailure(call: Call<_CustomerEmailPortalRfModel>, t: Throwable) {
                // A network failure, or a failure to build or parse the call, ends in the same
                // error state.
                sendError()
            }
        })
    }

    /**
     * Result state for a failure: the field stays disabled, and the close button, labelled
     * CANCELAR, only dismisses the dialog.
     */
    private fun sendError(){
        this.cpbDlg.visibility = View.GONE
        this.tvDlgWait.visibility = View.GONE
        this.tbClosed.visibility = View.VISIBLE
        this.tvDlgReturn.visibility = View.VISIBLE
        this.tvDlgReturn.text = "Não foi possivel enviar o email!"
        // The view's own context stays valid even if the dialog was already detached when the response arrives.
        this.tvDlgReturn.setTextColor(ContextCompat.getColor(this.tvDlgReturn.context,R.color.app_red))
        this.tbClosed.text = "CANCELAR"
    }

    /**
     * Result state for success: the same layout as sendError, with a green message and an OK
     * label.
     */
    private fun sendSuccess(){
        this.cpbDlg.visibility = View.GONE
        this.tvDlgWait.visibility = View.GONE
        this.tbClosed.visibility = View.VISIBLE
        this.tvDlgReturn.visibility = View.VISIBLE
        this.tvDlgReturn.text = "Email enviado com sucesso !"
        this.tvDlgReturn.setTextColor(ContextCompat.getColor(this.tvDlgReturn.context,R.color.app_green))
        this.tbClosed.text = "OK"
    }
}
