/*
 * Holds the live and backup table names for sales, sale items and prospects, plus a builder for
 * DROP TABLE IF EXISTS, which does nothing when the table is absent.
 */
package br.com.syrivel.svmobileapp._db

class _DBConstantsMigrateUtil private constructor() {

    object NAME {
        const val SALES: String = "svm_sales"
        const val ITEMS_SALES: String = "svm_sales_itens"
        const val PROSPECTS: String = "svm_prospects"
    }

    object NAME_BACKUP {

        const val SALES: String = "svm_sales_backup"
        const val ITEMS_SALES: String = "${NAME.ITEMS_SALES}_backup"
        const val PROSPECTS: String = "${NAME.PROSPECTS}_backup"
    }

    object DROP_TABLE {

        fun DROP(name: String): String {
            return "DROP TABLE IF EXISTS $name"
        }

    }
}
