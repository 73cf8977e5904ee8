/*
 * Selects an optional freight apportionment mode, by value or by percentage, stored as code "1" or
 * "2"; extraConfigurationOptionDB maps those codes and returns NO for any other string.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _ExtraConfigurationOption(

    val title : String,
    val valueDB : String

) {
    /**
     * NO's stored code is a single space.
     */
    NO(title = "Sem complemento", valueDB = " "),
    FREIGHT_APPORTIONMENT_VALUE(title = "Rateio de frete por Valor", valueDB = "1"),
    FREIGHT_APPORTIONMENT_PERCENTAGE(title = "Rateio de frete por percentual", valueDB = "2");

    companion object {

        fun extraConfigurationOptionDB(valorDB: String): _ExtraConfigurationOption {

            return when(valorDB) {

                "1" -> FREIGHT_APPORTIONMENT_VALUE
                "2" -> FREIGHT_APPORTIONMENT_PERCENTAGE
                else -> NO
            }
        }
    }
}
