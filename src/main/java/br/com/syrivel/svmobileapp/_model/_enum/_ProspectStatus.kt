/*
 * Prospect statuses bundle a label, a stored code, a display colour and permission flags for
 * editing, moving to draft, moving to finished and deleting; statusDB turns a stored code back
 * into a status.
 */
package br.com.syrivel.svmobileapp._model._enum

import android.graphics.Color

enum class _ProspectStatus(
    val title: String,
    val valueDB: String,
    val canEdit: Boolean,
    val canChangeDraft: Boolean,
    val canChangeFinish: Boolean,
    val canDelete: Boolean,
    val color: Int
) {

    /**
     * NEW and DRAFT are the only statuses that allow every action, including deletion.
     */
    NEW("Novo", "N", true, true, true, true, Color.rgb(135, 206, 235)),
    DRAFT("Rascunho", "R", true, true, true, true, Color.rgb(30, 144, 255)),
    /**
     * PENDING, ERROR and REJECTED still allow editing and status changes but forbid deletion.
     */
    PENDING("Pendente", "P", true, true, true, false, Color.rgb(70, 130, 180)),
    /**
     * FINISHED blocks every action.
     */
    FINISHED("Finalizado", "F", false, false, false, false, Color.rgb(3, 187, 133)),
    ERROR("Erro", "E", true, true, true, false, Color.rgb(178, 34, 34)),
    REJECTED("Rejeitado", "J", true, true, true, false, Color.rgb(250, 128, 114)),

    // Fallback for unknown database values
    OTHER("Outros", "O", false, false, false, false, Color.rgb(255, 160, 122)),
    /**
     * statusDB maps "D" to IS_DELETE, and OTHER's own "O" maps
     * only via the fallback.
     */
    IS_DELETE("Em Exclusão", "D", false, false, false, true, Color.rgb(169, 169, 169));

    companion object {
        /**
         * Matching is exact and case-sensitive, so "n" falls through to OTHER rather than NEW.
         */
        fun statusDB(valorDB: String): _ProspectStatus = when (valorDB) {
            "N" -> NEW
            "R" -> DRAFT
            "F" -> FINISHED
            "E" -> ERROR
            "P" -> PENDING
            "J" -> REJECTED
            "D" -> IS_DELETE
            else -> OTHER
        }
    }

}
