/*
 * Qualified names of the sx6 variable and content columns, used to look up stored parameters.
 */
package br.com.syrivel.svmobileapp._repository._constants

class _DBConstantsAppParameter private constructor() {

    object APP_PARAMETER {

        const val ALIAS = "sx6"

        object COLUNMS {
            const val VARIABLE = "$ALIAS.X6_VAR"
            const val CONTEUD = "$ALIAS.X6_CONTEUD"
        }

    }
}
