/*
 * Integer positions for picking fields out of indexed company, user and app-information data. Each
 * group is separate, so USER.SECTOR and COMPANY.UF can both be 4.
 */
package br.com.syrivel.svmobileapp._repository._constants

class _DBConstantsUtils {

    /**
     **************************************************************************************
     *
     * INDEXS FOR COMPANY, USER AND APP INFORMATION
     *
     *
     */
    object UTILS {

        //INDEX FROM COMPANY TABLE
        object COMPANY {
            const val CODE = 0
            const val BRANCH = 2
            const val UF = 4
        }

        object USER {
            const val CODE = 7
            const val SECTOR = 4
        }

        object APP_INFORMATION {
            /**
             * Version name sits at position 0, before version code at position 1.
             */
            const val VERSION_NAME = 0
            const val VERSION_CODE = 1
        }
    }

}
