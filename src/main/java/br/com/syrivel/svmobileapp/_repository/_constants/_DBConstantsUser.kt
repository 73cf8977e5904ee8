/*
 * Names the user columns under the alias su, plus two subquery expressions that read version
 * values from svm_config. Their AS labels are read back through COLUNMS.VERSION_CODE and
 * VERSION_NAME.
 */
package br.com.syrivel.svmobileapp._repository._constants

class _DBConstantsUser private constructor() {

    /**
     **************************************************************************************
     *
     * TABLE USER
     *
     *
     */
    object USER {
        //NAME THE TABLE
        const val ALIAS = "su"

        object CODE_SQL_COLUNMS {
            /**
             * IFNULL yields '' when svm_config has no versionCode row, so the column is never
             * null.
             */
            const val VERSION_CODE = "( IFNULL( (select value from svm_config sc where key = 'versionCode'),'')) AS versionCode "
            const val VERSION_NAME = "( IFNULL( (select value from svm_config sc where key = 'versionName') ,'')) AS versionName "
        }

        //NAME THE COLUNMS
        object COLUNMS {

            const val COMPANY = "${ALIAS}.empresa"
            const val BRANCH = "${ALIAS}.filial"
            const val CODE = "${ALIAS}.usuario"
            const val LEVEL = "${ALIAS}.nivel"
            const val PASSWORD = "${ALIAS}.senha"
            const val SYNC_SECTOR = "${ALIAS}.setorSync"

            const val URL = "${ALIAS}.url"
            const val PORT = "${ALIAS}.porta"
            const val MAC = "${ALIAS}.mac"
            const val TOKEN = "${ALIAS}.token"

            /**
             * Bare labels with no alias, matching the AS names in CODE_SQL_COLUNMS.
             */
            const val VERSION_CODE = "versionCode"
            const val VERSION_NAME = "versionName"
        }
    }

}
