/*
 * Holds the last captured image and the last validation message for observers; each attach call
 * replaces the previous value and notifies them.
 */
package br.com.syrivel.svmobileapp._viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.syrivel.svmobileapp._model._ImageModel

class _ImageCaptureViewModel(application: Application) : AndroidViewModel(application) {
    private val mImage : MutableLiveData<_ImageModel> by lazy {
        MutableLiveData<_ImageModel>()
    }
    val image : LiveData<_ImageModel> = mImage

    private val mValidImage : MutableLiveData<String> = MutableLiveData<String>()
    val validImage : LiveData<String> = mValidImage

    /**
     * Like attachMessageError, this sets the value directly, so it must be called on the main
     * thread.
     */
    fun attachImage(_image : _ImageModel) {
        mImage.value = _image
    }

    fun attachMessageError(_messageError : String) {
        mValidImage.value = _messageError
    }
}
