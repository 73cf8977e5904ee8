/*
 * Names the columns of the customer request table under the alias scs: qualified names for queries
 * and bare names for updates. CODE_SQL_COLUNMS.ID selects scs.id under the alias
 * customer_request_id, the same string as COLUNMS.ID, so the row id can be read from a cursor by
 * that constant.
 */
package br.com.syrivel.svmobileapp._repository._constants

class _DBConstantsCustomerRequest private constructor(){

    object CUSTOMER_REQUEST {
        const val ALIAS = "scs"

        object COLUNMS {
            const val ID = "customer_request_id"
            const val CODE = "$ALIAS.codigo"
            const val STORE = "$ALIAS.loja"
            const val OBSERVATION = "$ALIAS.observacao"
            const val DATE = "$ALIAS.data"
            const val TIME = "$ALIAS.hora"
            const val STATUS = "$ALIAS.status"
            const val UPLOAD = "$ALIAS.upload"
        }

        object COLUNMS_UPDATE {
            const val ID = "id"
            const val CODE = "codigo"
            const val STORE = "loja"
            const val OBSERVATION = "observacao"
            const val DATE = "data"
            const val TIME = "hora"
            const val STATUS = "status"
            const val UPLOAD = "upload"
        }

        object CODE_SQL_COLUNMS {
            const val ID = "$ALIAS.id as 'customer_request_id'"
        }

    }

}
