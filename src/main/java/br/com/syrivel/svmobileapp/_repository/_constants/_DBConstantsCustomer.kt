/*
 * Holds SQL fragments for the customer table SA1 under the alias sa1: qualified column names for
 * reading, bare names for updates, computed select expressions and WHERE conditions. Each computed
 * expression in CODE_SQL_COLUNMS ends in an alias equal to the matching plain name in COLUNMS, so
 * a cursor column can be found by that constant. Fragments that depend on today's date are
 * functions, so each call embeds the date current at that moment. Caller values go through
 * DatabaseUtils.sqlEscapeString before entering the text.
 */
package br.com.syrivel.svmobileapp._repository._constants

import android.database.DatabaseUtils

import br.com.syrivel.svmobileapp._util._Format

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class _DBConstantsCustomer private constructor(){

    object GENERAL {
        /**
         * The string is padded with spaces so it can be concatenated straight into a FROM clause.
         * Every sa1-qualified column below relies on its trailing alias.
         */
        const val TABLE_CUSTOMER = " SA1 sa1 "
    }

    object CUSTOMER {
        const val ALIAS = "sa1"

        /**
         * Names with the sa1 prefix are table columns. Unqualified names are aliases produced by
         * CODE_SQL_COLUNMS, so they exist only when that expression is in the select list.
         */
        object COLUNMS {
            const val ID = "customer_id"
            const val BANK = "bank"
            const val DATE_LAST_PURCHASE = "$ALIAS.A1_ULTCOM"
            const val CODE = "$ALIAS.A1_COD"
            const val STORE = "$ALIAS.A1_LOJA"
            const val TYPE = "$ALIAS.A1_TIPO"
            const val CORPORATE_NAME = "$ALIAS.A1_NOME"
            const val TRADE_NAME = "$ALIAS.A1_NREDUZ"
            const val INVOICE_EMAIL = "$ALIAS.A1_EMAIL"
            const val BUYER_EMAIL = "$ALIAS.A1_ZMLPROM"
            const val IS_INACTIVE = "$ALIAS.A1_MSBLQL"
            const val CREDIT_BLOCK = "$ALIAS.A1_BLQCRED"
            const val ACTIVATION_REQUEST_OBSERVATION = "$ALIAS.A1_ZSOLBLQ"
            const val ACTIVATION_REQUEST_STATUS = "$ALIAS.A1_ZMSBLQR"
            const val DOWNLOADED_CUSTOMER = "$ALIAS.A1_ZBAIXRF"
            const val STATE_REGISTRATION = "$ALIAS.A1_INSCR"
            const val NATIONAL_LEGAL_ENTITY_CODE = "$ALIAS.A1_CGC"
            const val CELL = "$ALIAS.A1_ZCELULA"
            const val TELEPHONE = "$ALIAS.A1_TEL"
            const val CONTACT = "$ALIAS.A1_CONTATO"
            const val ADDRESS_STATE = "$ALIAS.A1_EST"
            const val ADDRESS_CITY = "$ALIAS.A1_MUN"
            const val ADDRESS_NEIGHBORHOOD = "$ALIAS.A1_BAIRRO"
            const val ADDRESS_ZIPCODE = "$ALIAS.A1_CEP"
            const val ADDRESS_ADDRESS = "$ALIAS.A1_END"
            const val SELLER_CODE = "$ALIAS.A1_VEND"
            const val FIRST_FINANCIAL = "$ALIAS.A1_ZFINA01"
            const val SECOND_FINANCIAL = "$ALIAS.A1_ZFINA02"
            const val CREDIT_LIMIT = "$ALIAS.A1_LC"
            const val INVOICE = "$ALIAS.A1_ISINVOICE"
            const val PRICE_TABLE = "$ALIAS.A1_TABELA"
            const val CLOSED_PACKAGING_ONLY = "$ALIAS.A1_ZCXFECH"
            const val REQUIRED_PURCHASE_ORDER = "$ALIAS.A1_ZOBGPED"
            const val LOWER_SALE_LIMIT = "$ALIAS.A1_ZINFER"
            const val FIRST_BUYER = "$ALIAS.A1_ZCOMPR1"
            const val SECOND_BUYER = "$ALIAS.A1_ZCOMPR2"
            const val AREA_CODE = "$ALIAS.A1_DDD"
            const val CODE_GROUP = "$ALIAS.A1_ZGRPCLI"
            const val SELLER_SECTOR = "$ALIAS.A1_SETOR"
            const val IS_NEW_CUSTUMER = "isNewCustumer"
            const val DUE_FINANCIAL_AMOUNT = "dueFinancialAmount"
            const val OVERDUE_FINANCIAL_AMOUNT = "overdueFinancialAmount"
            const val HAS_FINANCIAL_PENDING = "hasFinancialPending"
            const val HAS_DOCUMENT = "hasDocument"
            const val HAS_FINANCIAL_TITLE = "hasFinancialTitle"
            const val MESORREGION = "mesorregion"
            const val MICROREGION = "microregion"
            const val NATIONAL_LEGAL_ENTITY_CODE_NEW_REGISTRATION = "cgcprospect"
            const val PAYMENT_CONDITION_CODE = "paymentConditionCode"
            const val PAYMENT_CONDITION_DESCRIPTION = "paymentConditionDescription"
            const val FINANCIAL_INCREASE = "financialIncrease"
            const val HAS_SATITARY_LICENCE = "$ALIAS.A1_ZCKALV1"
            const val SATITARY_LICENCE_VALIDITY = "$ALIAS.A1_ZDTALV1"
            const val SATITARY_LICENCE_NUMBER = "$ALIAS.A1_ZNMALV1"
            const val HAS_REGULARITY_LICENCE = "$ALIAS.A1_ZCKALV2"
            const val REGULARITY_LICENCE_VALIDITY = "$ALIAS.A1_ZDTALV2"
            const val HAS_BUSINESS_LICENSE = "$ALIAS.A1_ZCKALV3"
            const val BUSINESS_LICENSE_VALIDITY = "$ALIAS.A1_ZDTALV3"
            const val ENABLE_PRICE_VALIDATION = "enablePriceValidation"
            const val SHOW_MESSAGE_NO_PRODUCT_PURCHASE = "$ALIAS.A1_ZMSTAPP"
        }

        /**
         * Bare column names without the sa1 prefix, for statements that address the table
         * directly.
         */
        object COLUNMS_UPDATE {
            const val CODE = "A1_COD"
            const val STORE = "A1_LOJA"
            const val ACTIVATION_REQUEST_OBSERVATION = "A1_ZSOLBLQ"
            const val ACTIVATION_REQUEST_STATUS = "A1_ZMSBLQR"
        }

        object CODE_SQL_COLUNMS {
            const val ID = "$ALIAS.id as 'customer_id'"
            const val NATIONAL_LEGAL_ENTITY_CODE_NEW_REGISTRATION = "' ' AS 'cgcprospect' "
            /**
             * Sums E1_SALDO over the customer's SE1 titles whose E1_VENCTO is today or later,
             * compared as text with today's DATE_ERP string, and gives 0 instead of null when no
             * title matches. OVERDUE_FINANCIAL_AMOUNT uses the opposite comparison, so a title
             * with a non-null due date counts in exactly one of the two.
             */
            fun DUE_FINANCIAL_AMOUNT(): String {
                return " ifnull((SELECT SUM(E1_SALDO) FROM SE1 WHERE A1_COD = E1_CLIENTE AND A1_LOJA = E1_LOJA AND E1_VENCTO >= '${_Format.FORMAT.DATE_ERP(LocalDate.now())}'),0) dueFinancialAmount "
            }
            fun OVERDUE_FINANCIAL_AMOUNT(): String {
                return "ifnull((SELECT SUM(E1_SALDO) FROM SE1 WHERE A1_COD = E1_CLIENTE AND A1_LOJA = E1_LOJA AND E1_VENCTO < '${_Format.FORMAT.DATE_ERP(LocalDate.now())}'),0) overdueFinancialAmount "
            }
            /**
             * Counts the customer's SE1 titles whose E1_VENCREA is before today in yyyyMMdd form,
             * so zero means nothing is pending. This test compares E1_VENCREA, not the E1_VENCTO
             * used by the amount expressions.
             */
            fun HAS_FINANCIAL_PENDING(): String {
                return """(select count(*) 
                    from SE1 where E1_CLIENTE = sa1.a1_cod AND E1_LOJA = sa1.A1_LOJA 
                    AND E1_VENCREA < '${LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"))}') as hasFinancialPending """.trimMargin()
            }
            /**
             * Yields 1 when A1_COD equals the SX6 parameter APP_NEWCAD and 0 otherwise. A missing
             * parameter row makes the comparison null, and IFNULL turns that into 0.
             */
            const val IS_NEW_CUSTUMER = "(IFNULL((sa1.A1_COD = (SELECT X6_CONTEUD FROM SX6 where  X6_VAR = 'APP_NEWCAD')),0)) as isNewCustumer "
            /**
             * In SQLite a null on either side of || nulls the whole result, so a missing code or
             * name gives '' instead of a partial value; code 001 with name X gives 001-X. The two
             * region expressions below follow the same pattern.
             */
            const val BANK = "IFNULL(A1_BCO1||'-'||A1_NOMBCO1,'') AS bank "
            const val MESORREGION = "IFNULL(A1_ZMESRE||'-'||A1_ZMESRD,'') AS mesorregion "
            const val MICROREGION = "IFNULL(A1_ZMICRE||'-'||A1_ZMICRD,'') AS microregion "
            const val HAS_FINANCIAL_TITLE = "(select count(*) from SE1 se1 WHERE se1.E1_CLIENTE = sa1.A1_COD and se1.E1_LOJA = sa1.A1_LOJA ) as hasFinancialTitle "
            /**
             * Length of the three licence numbers joined and trimmed, with nulls read as empty. A
             * value of 0 means no licence number is recorded, and any positive value means at
             * least one is.
             */
            const val HAS_DOCUMENT = "LENGTH(trim(ifNull(sa1.A1_ZNMALV1,'')||ifNull(sa1.A1_ZNMALV2,'')||ifNull(sa1.A1_ZNMALV3,''))) as hasDocument "
            /**
             * Looks up the customer's A1_COND in SE4 and gives '' when the condition is unset or
             * absent there.
             */
            const val PAYMENT_CONDITION_CODE = "IFNULL((SELECT E4_CODIGO FROM SE4 WHERE SE4.E4_CODIGO = sa1.A1_COND),'') AS paymentConditionCode "
            const val PAYMENT_CONDITION_DESCRIPTION = "IFNULL((SELECT E4_DESCRI FROM SE4 WHERE SE4.E4_CODIGO = sa1.A1_COND),'') AS paymentConditionDescription "
            /**
             * KFG_AFCPA from SX6 is returned only when the customer's payment condition has
             * E4_ZGCPA equal to '1', and it defaults to '0.00' if the parameter is missing. A
             * missing condition defaults to '2' and so also yields '0.00'. The result is text.
             */
            const val FINANCIAL_INCREASE = """
                    ( CASE WHEN IFNULL((SELECT E4_ZGCPA FROM SE4 WHERE E4_CODIGO = SA1.A1_COND  ),'2') == '1'
                    THEN IFNULL((SELECT X6_CONTEUD FROM SX6 where  X6_VAR = 'KFG_AFCPA'),'0.00')  
                    ELSE '0.00' END) as financialIncrease
                """
            /**
             * A null value becomes '0'.
             */
            const val ENABLE_PRICE_VALIDATION = "IFNULL(sa1.A1_ZSKPPSO,'0') as enablePriceValidation "

            /**
             * @param pCustomerCode Código Cliente
             * @param pCustomerStorage Loja Cliente
             * @return String Filtro Cliente para consultas SQL
             * */
            fun FILTER_CUSTOMER(pCustomerCode : String, pCustomerStorage : String) : String{
                // sqlEscapeString wraps each value in single quotes and doubles any quote inside,
                // so a code such as O'B becomes 'O''B' and cannot end the literal early.
                return "( sa1.A1_COD = ${DatabaseUtils.sqlEscapeString(pCustomerCode)} and sa1.A1_LOJA = ${DatabaseUtils.sqlEscapeString(pCustomerStorage)} ) "
            }

        }

        object FILTER_SQL_EXPRESSION {
            /**
             * A null A1_MSBLQL counts as '1' and a null A1_ZBAIXRF as '2'. ACTIVE needs A1_MSBLQL
             * to be exactly '2', so any value other than '1' or '2' matches neither filter.
             */
            const val INACTIVE = " ( IFNULL(sa1.A1_MSBLQL,'1') == '1' or IFNULL(sa1.A1_ZBAIXRF,'2') == '1' ) "
            const val ACTIVE = " ( IFNULL(sa1.A1_MSBLQL,'1') == '2' and IFNULL(sa1.A1_ZBAIXRF,'2') != '1' ) "
            /**
             * These filters refer to the overdueFinancialAmount alias, so the same query must also
             * select OVERDUE_FINANCIAL_AMOUNT().
             */
            const val OVERDUE_FINANCIAL_AMOUNT = """ ( overdueFinancialAmount > 0) """
            const val NO_OVERDUE_FINANCIAL_AMOUNT = """ ( overdueFinancialAmount <= 0) """
            /**
             * True when any of the three licences has a non-empty check flag and a non-empty
             * validity date earlier than today's DATE_ERP string.
             */
            fun EXPIRED_DOCUMENTATION(): String {
                return """ ((A1_ZCKALV1 != '' AND A1_ZDTALV1 != '' AND A1_ZDTALV1 < '${_Format.FORMAT.DATE_ERP(LocalDate.now())}') 
                    OR (A1_ZCKALV2 != '' AND A1_ZDTALV2 != '' AND A1_ZDTALV2 < '${_Format.FORMAT.DATE_ERP(LocalDate.now())}') 
                    OR (A1_ZCKALV3 != '' AND A1_ZDTALV3 != '' AND A1_ZDTALV3 < '${_Format.FORMAT.DATE_ERP(LocalDate.now())}')) """
            }
            /**
             * Each licence needs either an empty number and an empty date, or a validity date of
             * today or later, so one failing licence fails the whole condition. These columns
             * carry no sa1 prefix.
             */
            fun UPDATED_DOCUMENTATION(): String {
                return """ (((A1_ZNMALV1 = '' AND A1_ZDTALV1 = '') OR A1_ZDTALV1 >= '${_Format.FORMAT.DATE_ERP(LocalDate.now())}') 
                    AND ((A1_ZNMALV2 = '' AND A1_ZDTALV2 = '') OR A1_ZDTALV2 >= '${_Format.FORMAT.DATE_ERP(LocalDate.now())}') 
                    AND ((A1_ZNMALV3 = '' AND A1_ZDTALV3 = '') OR A1_ZDTALV3 >= '${_Format.FORMAT.DATE_ERP(LocalDate.now())}')) 
                """
            }
            /**
             * The sector value is quoted and escaped the same way as in FILTER_CUSTOMER.
             */
            fun SECTOR(value: String) : String {
                return " sa1.A1_SETOR = ${DatabaseUtils.sqlEscapeString(value)} "
            }
            /**
             * These two conditions are complementary for a non-null A1_ISINVOICE. A null matches
             * neither, because a comparison with null is never true.
             */
            const val ONLY_NOT_POSITIVE = """ ( sa1.A1_ISINVOICE <= 0 ) """
            const val ONLY_POSITIVES = """ ( sa1.A1_ISINVOICE > 0 ) """
        }

    }

}
