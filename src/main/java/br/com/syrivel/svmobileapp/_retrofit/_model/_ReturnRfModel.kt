package br.com.syrivel.svmobileapp._retrofit._model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills success from key "RET" and message from "MSG". Outside code can only read these
 * values.
 */
class _ReturnRfModel: Serializable {
    @SerializedName("RET")
    var success = false
        private set
    @SerializedName("MSG")
    val message = ""
}
