/*
 * Image statuses carry a label, a stored code and whether the image may still be edited.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _ImageStatus(val title: String, val valueDB: String, val canEdit: Boolean) {
    PENDING("Pendente", "P",true),
    FINISHED("Finalizado", "F",false);

    companion object {
        /**
         * Only "F" gives FINISHED; every other code, even an unknown one, falls back to PENDING.
         */
        fun statusDB(valorDB: String) =
            when (valorDB) {
                "F" -> FINISHED
                else -> PENDING
            }
    }

}
