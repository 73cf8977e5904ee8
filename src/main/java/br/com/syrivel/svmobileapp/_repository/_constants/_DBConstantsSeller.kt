/*
 * Holds the SQL pieces for reading a seller row under the alias sa3. CODE_SQL_COLUNMS entries are
 * select-list expressions, each ending in an "as" label, and COLUNMS holds either alias-qualified
 * column names or those same labels, so a column can be read back by name. Each label pair must
 * stay identical: for example, "as 'freightDefault'" is read back through COLUNMS.FREIGHT_DEFAULT.
 */
package br.com.syrivel.svmobileapp._repository._constants

class _DBConstantsSeller private constructor() {

    /**
     **************************************************************************************
     *
     * TABLE SELLER
     *
     *
     */
    object SELLER {
        //NAME THE TABLE
        const val ALIAS = "sa3"

        object CODE_SQL_COLUNMS {
            /**
             * Labels sa3.id as seller_id, and COLUNMS.ID reads it back by that label.
             */
            const val ID = "${ALIAS}.id as 'seller_id'"
            /**
             * Subquery on svm_user, labeled sectorSynced; it is read back through
             * COLUNMS.SECTOR_SYNCED, not through USER_SYNCED_ID.
             */
            const val USER_SYNCED = " (select setorSync from svm_user) as 'sectorSynced' "
            /**
             * Uses the same ZP0 filter as FORM_OF_PAYMENT_DEFAULT_ID, so both describe one row;
             * with no IFNULL, the value is null when no row matches.
             */
            const val FORM_OF_PAYMENT_DEFAULT = "(select ZP0_DESCRI from ZP0 z where ZP0_TABELA = '09' and ZP0_CHAVE  ='01') as 'formOfPaymentDefault'"
            const val FORM_OF_PAYMENT_DEFAULT_ID = "(select id from ZP0 z where ZP0_TABELA = '09' and ZP0_CHAVE  ='01') as 'formOfPaymentDefaultId'"
            /**
             * Falls back to 'CIF' when SX6 has no APP_FRETE row or its content is null.
             */
            const val FREIGHT_DEFAULT = " IFNULL((SELECT X6_CONTEUD FROM SX6 where  X6_VAR = 'APP_FRETE'),'CIF') as 'freightDefault' "
            /**
             * Falls back to the text '2', not a number, when there is no row; this label and the
             * next are unquoted but still match COLUNMS.
             */
            const val IS_CAN_INCLUDE_BONUS_FOR_NEW_CUSTOMER = " IFNULL((select X6_CONTEUD from SX6 WHERE X6_VAR = 'APP_BONCNW'),'2') as isCanIncludeBonusForNewCustomer "
            const val IS_VALID_LICENCE_ON_INCLUSION = " IFNULL((select X6_CONTEUD from SX6 WHERE X6_VAR = 'APP_ALVITE'),'2') as isValidLicenceOnInclusion "
        }

        //NAME THE COLUNMS
        object COLUNMS {
            const val ID = "seller_id"
            const val CODE = "${ALIAS}.CODIGO"
            const val TRADE_NAME = "${ALIAS}.NREDUZ"
            const val CORPORATE_NAME = "${ALIAS}.NOME"
            const val BANK_CODE = "${ALIAS}.CODBCOPRD"
            const val BANK_NAME = "${ALIAS}.NOMBCOPRD"
            const val NATIONAL_LEGAL_ENTITY_CODE = "${ALIAS}.CGC"
            const val SECTOR = "${ALIAS}.SETOR"
            const val LOWER_SALE_LIMIT = "${ALIAS}.PEDMIN"
            const val SUPERVISOR_SECTOR = "${ALIAS}.SETSUP"
            const val COMPANY = "${ALIAS}.EMPRESA"
            const val BRANCH = "${ALIAS}.FILIAL"
            /**
             * These labels carry no alias prefix because they name subquery results, not sa3
             * columns.
             */
            const val FORM_OF_PAYMENT_DEFAULT = "formOfPaymentDefault"
            const val FORM_OF_PAYMENT_DEFAULT_ID = "formOfPaymentDefaultId"
            const val FREIGHT_DEFAULT = "freightDefault"
            const val USER_SYNCED_ID = "${ALIAS}.IDSYNC"
            const val SECTOR_SYNCED = "sectorSynced"
            const val IS_CAN_INCLUDE_BONUS_FOR_NEW_CUSTOMER = "isCanIncludeBonusForNewCustomer"
            const val IS_VALID_LICENCE_ON_INCLUSION = "isValidLicenceOnInclusion"
        }

    }

}
