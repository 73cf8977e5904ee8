/*
 * Maps credit-block states to labels, numeric-string database codes, card text and a blocking
 * flag. Only BLOCKED sets isBlock and has card text.
 */
package br.com.syrivel.svmobileapp._model._enum

enum class _TypeCreditBlock(val title: String, val valueDB: String, val textCard: String, val isBlock: Boolean) {
    NO_BLOCKING("Sem Bloqueio", "1", "", false),
    RELEASE_DAY("Liberação dia", "2", "", false),
    WITHOUT_RESTRICTION("Sem restrição", "3", "", false),
    BLOCKED("Bloqueado", "4", "Bloqueado por crédito", true),
    ;

    companion object {
        /**
         * "3" and any unrecognized code resolve to WITHOUT_RESTRICTION, so an unknown value is
         * treated as not blocked.
         */
        fun valueDB(valorDB: String) = when (valorDB) {
            "1" -> NO_BLOCKING
            "2" -> RELEASE_DAY
            "4" -> BLOCKED
            else -> WITHOUT_RESTRICTION
        }

        /**
         * Returns the overdue-titles warning for BLOCKED and an empty text for every other state.
         */
        fun messageBlock(value: _TypeCreditBlock) = when (value) {
            _TypeCreditBlock.BLOCKED -> "Cliente com títulos em atraso a mais de 5 dias, entre em contato com o Crédito e Cobrança"
            else -> ""
        }
    }
}
