/*
 * Describes each sales order status with a label, a one-letter database code, four permission
 * flags, an isDelete marker and a display color. statusDB turns stored codes back into statuses.
 */
package br.com.syrivel.svmobileapp._model._enum

import android.graphics.Color

enum class _SalesStatus(
    val title: String,
    val valueDB: String,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val canChangeDraft: Boolean,
    val canChangeFinish: Boolean,
    val isDelete: Boolean,
    val color: Int
) {
    NEW     ("Novo",        "N", true, true, true, true, false, Color.rgb(135, 206, 235)),
    DRAFT   ("Rascunho",    "R", true, true, true, true, false, Color.rgb(30, 144, 255)),
    PENDING ("Pendente",    "P", true, true, true, true, false, Color.rgb(70, 130, 180)),
    /**
     * FINISHED, OTHER, DELETED and IS_DELETE deny all four permissions, while the remaining five
     * statuses allow them all.
     */
    FINISHED("Finalizado",  "F", false, false, false, false, false, Color.rgb(3, 187, 133)),
    ERROR   ("Erro",        "E", true, true, true, true, false, Color.rgb(178, 34, 34)),
    REJECTED("Rejeitado",   "J", true, true, true, true, false, Color.rgb(250, 128, 114)),
    OTHER   ("Outros",      "O", false, false, false, false, false, Color.rgb(255, 160, 122)),
    DELETED ("Apagado",     "D", false, false, false, false, false, Color.rgb(169, 169, 169)),
    /**
     * IS_DELETE shares code "D" with DELETED but sets isDelete. statusDB maps "D" to DELETED, so a
     * stored code never yields IS_DELETE.
     */
    IS_DELETE("Em Exclusão", "D", false, false, false, false, true, Color.rgb(169, 169, 169)),
    ;

    companion object {
        /**
         * Codes not matched here, "O" included, fall through to OTHER, which permits nothing.
         */
        fun statusDB(valorDB: String) = when (valorDB) {
            "N" -> NEW
            "R" -> DRAFT
            "F" -> FINISHED
            "E" -> ERROR
            "P" -> PENDING
            "D" -> DELETED
            "J" -> REJECTED
            else -> OTHER
        }
    }
}
