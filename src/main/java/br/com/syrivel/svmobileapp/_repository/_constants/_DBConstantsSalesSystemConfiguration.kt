/*
 * Names the columns of the zk0 configuration table and gives a select expression that reads the
 * APP_STMASK parameter from SX6.
 */
package br.com.syrivel.svmobileapp._repository._constants

class _DBConstantsSalesSystemConfiguration private constructor() {

    object SALES_SYSTEM_CONFIGURATION {
        const val ALIAS = "zk0"

        object COLUNMS {
            const val ID = "${ALIAS}.id"
            const val KEY = "${ALIAS}.ZK0_CHAVE"
            const val TYPE = "${ALIAS}.ZK0_TIPO"
            const val BASE64 = "${ALIAS}.ZK0_BASE64"
            const val CONFIG = "${ALIAS}.ZK0_CONFIG"
            const val LAYOUT = "layout"

        }

        object CODE_SQL_COLUNMS {
            /**
             * Reads as '' when APP_STMASK is absent, and its label matches COLUNMS.LAYOUT.
             */
            const val LAYOUT =
                " ifnull((SELECT X6_CONTEUD FROM SX6 where  X6_VAR = 'APP_STMASK'),'') as 'layout'"

        }
    }
}
