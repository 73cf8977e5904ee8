/*
 * Maps negotiation types, stored as codes "3" to "6", to display labels.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _TypeNegotiation(val title: String, val valueDB: String) {
    WITHOUT_CHOOSING_A_GIFT_OR_BONUS("Sem escolher brinde ou bonificação", "3"),
    CHOOSING_A_GIFT_OR_BONUS("Escolhendo brinde ou bonificação", "4"),
    DISCOUNT("Desconto", "5"),
    COMBO("Combo se tiver todos os itens cadastrados", "6"),
    ;

    companion object {
        /**
         * "6" has no branch of its own; it and any unrecognized code, for example "1", both
         * resolve to COMBO.
         */
        fun valueDB(valorDB: String) = when (valorDB) {
            "3" -> WITHOUT_CHOOSING_A_GIFT_OR_BONUS
            "4" -> CHOOSING_A_GIFT_OR_BONUS
            "5" -> DISCOUNT
            else -> COMBO
        }
    }
}
