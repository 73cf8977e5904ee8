/*
 * Tracks a customer activation or inactivation request, read by statusDB from a database code "1"
 * to "8", with NO for an empty or unknown code. Each state carries flags for whether the customer
 * counts as active and whether the request is still open, and every constant has the same color.
 * description pairs a request state with the customer's current status and returns a title only
 * when the pending request would change that status.
 */
package br.com.syrivel.svmobileapp._model._enum

import android.graphics.Color

enum class _CustomerActivationRequestStatus(

    val title : String,
    val valueDB : String,
    val active : Boolean,
    val isOpenRequest : Boolean,
    val color : Int

) {

    /**
     * NO has an empty title and code and is the fallback for any unrecognized code.
     */
    NO(title = "", valueDB = "", active =  false, isOpenRequest = false, color = Color.rgb(255, 160, 122)),
    ACTIVATION_PENDING(title = "Ativação pendente", valueDB = "1", active =  true, isOpenRequest = true, color = Color.rgb(255, 160, 122)),
    INACTIVATION_PENDING(title = "Inativação pendente", valueDB = "2", active =  true, isOpenRequest = true, color = Color.rgb(255, 160, 122)),
    ACTIVATION_APPROVED(title = "Ativação aprovada", valueDB = "3", active =  true, isOpenRequest = true, color = Color.rgb(255, 160, 122)),
    INACTIVATION_APPROVED(title = "Inativação aprovada", valueDB = "4", active =  true, isOpenRequest = true, color = Color.rgb(255, 160, 122)),
    ACTIVATION_PERFORMED(title = "Ativação executada", valueDB = "5", active =  true, isOpenRequest = false, color = Color.rgb(255, 160, 122)),
    INACTIVATION_PERFORMED(title = "Inativação executada", valueDB = "6", active =  false, isOpenRequest = false, color = Color.rgb(255, 160, 122)),
    ACTIVATION_REJECTED(title = "Ativação rejeitada", valueDB = "7", active =  true, isOpenRequest = false, color = Color.rgb(255, 160, 122)),
    INACTIVATION_REJECTED(title = "Inativação rejeitada", valueDB = "8", active =  true, isOpenRequest = false, color = Color.rgb(255, 160, 122));

    companion object {

        /**
         * Maps codes one to one; for example "5" gives ACTIVATION_PERFORMED, while "9" or "" gives
         * NO.
         */
        fun statusDB(valorDB: String): _CustomerActivationRequestStatus {

            return when(valorDB) {

                "1" -> ACTIVATION_PENDING
                "2" -> INACTIVATION_PENDING
                "3" -> ACTIVATION_APPROVED
                "4" -> INACTIVATION_APPROVED
                "5" -> ACTIVATION_PERFORMED
                "6" -> INACTIVATION_PERFORMED
                "7" -> ACTIVATION_REJECTED
                "8" -> INACTIVATION_REJECTED
                else -> NO
            }
        }
    }

    /**
     * Returns the request title only for a pending change opposite to the current status,
     * otherwise the empty string; a DOWNLOADED customer is neither active nor inactive and so
     * always gets the empty string.
     */
    fun description(status : _CustomerStatus): String {

        var description = ""

        // Active customer: only INACTIVATION_PENDING yields its title, "Inativação pendente";
        // returning here skips the inactive check.
        if (status.isActive()) {

            when(this) {

                INACTIVATION_PENDING -> description = this.title
                else -> {}
            }

            return description
        }

        // Inactive customer: only ACTIVATION_PENDING yields its title.
        if (status.isInactive()) {

            when(this) {

                ACTIVATION_PENDING -> description = this.title
                else -> {}
            }
        }

        return description
    }
}
