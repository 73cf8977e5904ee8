/*
 * Yes/no flag stored as "S" or "N"; base64DB maps "S" to YES and any other string to NO, so
 * unknown values read as no.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _Base64(

    val title : String,
    val valueDB : String

) {
    YES(
        title = "Sim",
        valueDB = "S"
    ),
    NO(
        title = "Não",
        valueDB = "N"
    );

    companion object {

        fun base64DB(valorDB: String): _Base64 {

            return when(valorDB) {

                "S" -> YES
                else -> NO
            }
        }
    }
}
