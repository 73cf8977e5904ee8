/*
 * Holds SQL fragments and column names for queries over the local sales orders, where the header
 * table is aliased ss and its items are aliased ssi. COLUNMS constants are alias-qualified
 * columns, or result labels used to read rows. CODE_SQL_COLUNMS constants are select-list
 * expressions whose AS labels match those labels. COLUNMS_UPDATE constants are bare column names
 * for writes. FILTER_SQL_EXPRESSION gives WHERE clauses by status, and the RESUME objects compute
 * per-order totals with subqueries correlated on ss.pedido, so any query using them must expose
 * the ss alias.
 */
package br.com.syrivel.svmobileapp._repository._constants

class _DBConstantsSales private constructor() {

    object GENERAL {
        /**
         * The inner join to SA1 drops sales whose customer code and store have no SA1 row, while
         * the left join to SE4 keeps sales with an unknown payment condition. SA3 is joined with
         * no ON condition, so any seller restriction has to come from the WHERE clause the caller
         * appends.
         */
        const val TABLE_SALES = """svm_sales ss 
                join SA1 sa1 on  sa1.a1_cod = ss.cliente_codigo
                    and sa1.a1_loja = ss.cliente_loja
                left join SE4 se4 on se4.e4_codigo = ss.cond_pagto
                join SA3 sa3 """
    }

    object SALES {
        /**
         * Every qualified column, filter and subquery below is built from this value, so it must
         * match the ss alias used in TABLE_SALES.
         */
        const val ALIAS = "ss"
        object COLUNMS {
            /**
             * Unqualified because it names the 'sales_id' label produced by CODE_SQL_COLUNMS.ID,
             * not a table column.
             */
            const val ID = "sales_id"
            const val SALES_ORDER = "${ALIAS}.pedido"
            const val ISSUE_DATE = "${ALIAS}.data_new"
            const val ISSUE_TIME = "${ALIAS}.hora"
            const val CUSTOMER = "${ALIAS}.cliente_id"
            const val OBSERVATION = "${ALIAS}.observacao"
            const val MAKE_DELETE = "${ALIAS}._delete"
            const val PRICE_TABLE = "${ALIAS}.tabela"
            const val PAYMENT_CONDITION = "${ALIAS}.cond_pagto_id"
            const val SECTOR = "${ALIAS}.setor"
            const val SPECIAL_RELEASE = "${ALIAS}.oauth"
            const val FREIGHT = "${ALIAS}.frete"
            const val CUSTOMER_PURCHASE_ORDER = "${ALIAS}.pedido_cliente"
            const val STATUS = "${ALIAS}.status"
            const val ERROR_REJECTION_UPLOAD = "${ALIAS}.ultimo_erro"
            const val SPECIAL_RELEASE_OBSERVATION = "${ALIAS}.oauth_obs"
            /**
             * From here on the values are result labels rather than columns. Each one equals the
             * AS label of the same-named expression in CODE_SQL_COLUNMS, so rows are read back by
             * these keys.
             */
            const val FINANCIAL_INCREASE = "saleFinancialIncrease"
            const val FREIGHT_AMOUNT = "freightAmount"
            const val FREIGHT_CALCULATION_TYPE_IN_APP = "freightCalculationTypeInApp"
            const val LOWER_SALE_LIMIT_DEFAULT = "lowerSaleLimitDefault"
            const val MAXIMUM_NUMBER_OF_ITEMS_PER_SALES_ORDER = "maximumNumberOfItemsPerSalesOrder"
            const val NATIONAL_LEGAL_ENTITY_CODE_NEW_REGISTRATION = "cgcprospect"

        }

        object FILTER_SQL_EXPRESSION {

            /**
             * A null status is treated as 'N', so an order never given a status lands in NEW_DRAFT
             * together with 'R'. For example, status NULL becomes 'N', which matches NEW_DRAFT and
             * no other filter. Each expression is wrapped in parentheses so it can be joined with
             * AND or OR without changing precedence.
             */
            const val NEW_DRAFT = """ ( IFNULL(${ALIAS}.status,'N') IN ('N','R') ) """
            const val NOT_SENDED = """ ( IFNULL(${ALIAS}.status,'N') == 'P' ) """
            const val SENDED = """ ( IFNULL(${ALIAS}.status,'N') == 'F' ) """
            const val ERROR = """ ( IFNULL(${ALIAS}.status,'N') == 'E' ) """
            const val REJECTED = """ ( IFNULL(${ALIAS}.status,'N') IN ('J') ) """
        }

        object CODE_SQL_COLUNMS {
            const val ID = """$ALIAS.id as 'sales_id'"""
            /**
             * When valor_frete is null, the value reads as the text '0' instead of null.
             */
            const val FREIGHT_AMOUNT = """IFNULL(ss.valor_frete,'0') AS 'freightAmount' """

            /**
             * A scalar subquery on SX6 that does not depend on the sale row, so every row carries
             * the same value. The trim(...) > ' ' test skips a blank APP_LMTCNE, which leaves the
             * column null when the parameter is missing or blank.
             */
            const val FREIGHT_CALCULATION_TYPE_IN_APP = """ (select X6_CONTEUD from SX6 s where X6_VAR = 'APP_LMTCNE' AND trim(X6_CONTEUD) > ' ') as 'freightCalculationTypeInApp' """
            /**
             * Unlike the freight type, there is no blank check here, so only a missing APP_PEDMIN
             * row gives null.
             */
            const val LOWER_SALE_LIMIT_DEFAULT = """ (SELECT X6_CONTEUD FROM SX6 where  X6_VAR = 'APP_PEDMIN') as 'lowerSaleLimitDefault' """
            const val MAXIMUM_NUMBER_OF_ITEMS_PER_SALES_ORDER = """ (SELECT X6_CONTEUD FROM SX6 where  X6_VAR = 'APP_MAXITE') as 'maximumNumberOfItemsPerSalesOrder' """

            /**
             * A null cgcprospect reads as a single space, not an empty string.
             */
            const val NATIONAL_LEGAL_ENTITY_CODE_NEW_REGISTRATION = """IFNULL(ss.cgcprospect,' ') AS 'cgcprospect' """
            const val FINANCIAL_INCREASE = """IFNULL(${ALIAS}.acrescimo_financeiro,'0') AS 'saleFinancialIncrease'"""
        }

        object COLUNMS_UPDATE {
            const val BACKUP = "backup"
            /**
             * Bare svm_sales column names, used where the table is written or addressed without
             * the ss alias.
             */
            const val ID = "id"
            const val SALES_ORDER = "pedido"
            const val ISSUE_DATE = "data_new"
            const val ISSUE_DATE_OLD = "data"
            const val ISSUE_TIME = "hora"
            const val CUSTOMER = "cliente_id"
            const val OBSERVATION = "observacao"
            const val SELLER = "vendedor"
            const val MAKE_DELETE = "_delete"
            const val PRICE_TABLE = "tabela"
            const val PAYMENT_CONDITION = "cond_pagto"
            /**
             * These share their values with CUSTOMER, PRICE_TABLE and PAYMENT_CONDITION, so either
             * name addresses the same column.
             */
            const val CUSTUMER_ID = "cliente_id"
            const val CUSTUMER_CODE = "cliente_codigo"
            const val CUSTUMER_STORE = "cliente_loja"
            const val CUSTUMER_NAME = "cliente"
            const val CUSTUMER_PRICE_TABLE = "tabela"
            const val CUSTUMER_PAYMENT_CONDITION = "cond_pagto"
            const val FORM_OF_PAYMENT_DEFAULT = "forma_pagto"
            const val FORM_OF_PAYMENT_DEFAULT_ID = "forma_pagto_id"
            const val SECTOR = "setor"
            const val SPECIAL_RELEASE = "oauth"
            const val FREIGHT = "frete"
            const val CUSTOMER_PURCHASE_ORDER = "pedido_cliente"
            const val EXECUTE_BACKUP = "execbackup"
            const val STATUS = "status"
            const val ERROR_REJECTION_UPLOAD = "ultimo_erro"
            const val SUPERVISOR_SECTOR = "setcon"
            const val SPECIAL_RELEASE_OBSERVATION = "oauth_obs"
            const val VERSION_CODE = "version_code_app"
            const val VERSION_NAME = "version_name_app"
            const val FINANCIAL_INCREASE = "acrescimo_financeiro"
            const val FREIGHT_AMOUNT = "valor_frete"
            const val NATIONAL_LEGAL_ENTITY_CODE_NEW_REGISTRATION = "cgcprospect"
        }

        object COLUNMS_RESUME {
            /**
             * Result labels matching the AS names in CODE_SQL_COLUNMS_RESUME.
             */
            const val QUANTITY_TOTAL = "quantityTotal"
            const val TOTAL_DISCOUNT_AMOUNT = "totalDiscountAmount"
            const val GENERAL_TOTAL_AMOUNT = "generalTotalAmount"
            const val GENERAL_TOTAL_AMOUNT_ST = "generalTotalAmountSt"
        }
        object CODE_SQL_COLUNMS_RESUME {
            /**
             * Drops items whose product code is not in SB1, so totals and counts ignore
             * products missing from the catalogue.
             */
            private const val filter_product: String = """ and EXISTS (select B1_COD from SB1 sb1 WHERE sb1.B1_COD = ssi.produto_codigo) """
            /**
             * Counts the order's item rows whose _delete is not '*'. Because NULL != '*' is not
             * true in SQL, items with a null _delete are excluded as well.
             */
            const val QUANTITY_TOTAL = """(select count(*) from svm_sales_itens ssi  where ssi._delete != '*' and ssi.pedido = ${ALIAS}.pedido  $filter_product ) as quantityTotal"""
            /**
             * SUM over no matching items is null, and IFNULL turns that into '0' for an order
             * without items.
             */
            const val TOTAL_DISCOUNT_AMOUNT = """IFNULL((select SUM(valor_desconto) from svm_sales_itens ssi  where ssi._delete != '*' and ssi.pedido = ${ALIAS}.pedido  $filter_product ),'0') as totalDiscountAmount """
            /**
             * Gross total before discounts, which are reported separately in totalDiscountAmount.
             * For example, items 10.00×3 and 5.00×2 give 40.00.
             */
            const val GENERAL_TOTAL_AMOUNT = """IFNULL((select SUM((valor*quantidade)) from svm_sales_itens ssi  where ssi._delete != '*' and ssi.pedido = ${ALIAS}.pedido $filter_product ),'0') as generalTotalAmount """
            /**
             * Same item filter as the other totals, applied to the summed valor_st.
             */
            const val GENERAL_TOTAL_AMOUNT_ST = """IFNULL((select SUM(valor_st) from svm_sales_itens ssi  where ssi._delete != '*' and ssi.pedido = ${ALIAS}.pedido $filter_product ),'0') as generalTotalAmountSt """

        }

    }

    object ITEMS {
        /**
         * Must match the ssi alias in TABLE_ITEMS, because CODE_SQL_NEGOTIATION refers to
         * ssi.codneg and ssi.itnego by that name.
         */
        const val ITEMS_ALIAS = "ssi"
        object COLUNMS {
            /**
             * Unqualified because it names the 'sales_item_id' label produced by
             * CODE_SQL_COLUNMS.ID.
             */
            const val ID = "sales_item_id"
            const val SALES_ORDER = "${ITEMS_ALIAS}.pedido"
            const val CODE_NEGOTIATION = "${ITEMS_ALIAS}.codneg"
            const val ITEM_NEGOTIATION = "${ITEMS_ALIAS}.itnego"
            const val ITEM = "${ITEMS_ALIAS}.item"
            const val CAMPAIGN = "${ITEMS_ALIAS}.campanha"
            const val QUANTITY = "${ITEMS_ALIAS}.quantidade"
            const val DISCOUNT_AMOUNT = "${ITEMS_ALIAS}.valor_desconto"
            const val PRICE = "${ITEMS_ALIAS}.valor"
            const val PRICE_PREVIOUS_PROCESSING = "${ITEMS_ALIAS}.valor_anterior_processamento"
            const val PRICE_ST = "${ITEMS_ALIAS}.valor_st"
            const val VALUE_PRICE_TABLE = "${ITEMS_ALIAS}.valor_tabela"
            const val ORIGINAL_PRICE_TABLE = "${ITEMS_ALIAS}.valor_tabela_original"
            const val UUID = "${ITEMS_ALIAS}.uuid"
            /**
             * This value, DIFFERENTIATED_COMMISSION_PROMOTION and MULTIPLIER_BONUS_PROMOTION are
             * unqualified because they name the AS labels of the same-named CODE_SQL_COLUNMS
             * expressions.
             */
            const val PRICE_TO_PAY_NEGOTIATION = "PRECO_APAGAR"
            const val CODE_PROMOTION = "${ITEMS_ALIAS}.codigo_promocao"
            const val LOTE_PROMOTION = "${ITEMS_ALIAS}.lote_promocao"
            const val ITEM_PROMOTION = "${ITEMS_ALIAS}.item_promocao"
            const val DIFFERENTIATED_COMMISSION_PROMOTION = "comissao_diferenciada"
            const val FK_PROMOTION = "${ITEMS_ALIAS}.fk_promocao"
            const val COMMISSION_PERCENTAGE_PROMOTION = "${ITEMS_ALIAS}.percentual_comissao_promocao"
            const val MULTIPLIER_BONUS_PROMOTION = "multiplica_bonificacao"
            const val MINIMUM_AMOUNT_OF_PROMOTION = "${ITEMS_ALIAS}.quantidade_minima_promocao"
            const val QUANTITY_ORIGINAL_BONUS = "${ITEMS_ALIAS}.quantidade_bonus_original"
            const val OPERATION = "${ITEMS_ALIAS}.operacao"
            const val MAKE_DELETE = "${ITEMS_ALIAS}._delete"
        }

        object CODE_SQL_COLUNMS {
            const val ID = """$ITEMS_ALIAS.id as 'sales_item_id'"""
            /**
             * Null values read as empty strings.
             */
            const val DIFFERENTIATED_COMMISSION_PROMOTION = """ IFNULL($ITEMS_ALIAS.comissao_diferenciada,'') AS comissao_diferenciada """
            const val MULTIPLIER_BONUS_PROMOTION = """ IFNULL($ITEMS_ALIAS.multiplica_bonificacao,'') AS multiplica_bonificacao """
            /**
             * Gives the item's price to pay, or 0 when no ZZR row matches its codneg and itnego.
             * ZZR_ESCPRC picks the base price: 'N' uses ZZR_PRCNEG, while 'M', 'S', 'X' and 'E'
             * use DA1_ZPRCMI, DA1_PRCVEN, DA1_PRCMAX and DA1_ZPRCES when positive. Otherwise, and
             * for any other code, the base falls back to the customer's SD2 price, then
             * DA1_PRCVEN. A positive ZZR_PERDES is taken off as a percentage before rounding to 2
             * places, so base 50.00 with PERDES 10 gives 45.00. The embedded ? needs the order
             * number bound.
             */
            var PRICE_TO_PAY_NEGOTIATION =
                " ( IFNULL(" + CODE_SQL_NEGOTIATION(
                    """
                CAST(IFNULL(ROUND(
                (CASE
                WHEN ZZR.ZZR_ESCPRC = 'N' THEN ZZR.ZZR_PRCNEG
                WHEN ZZR.ZZR_ESCPRC = 'M' THEN (CASE WHEN (TMP_DA1.DA1_ZPRCMI IS NULL OR TMP_DA1.DA1_ZPRCMI <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_ZPRCMI END)
                WHEN ZZR.ZZR_ESCPRC = 'S' THEN (CASE WHEN (TMP_DA1.DA1_PRCVEN IS NULL OR TMP_DA1.DA1_PRCVEN <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_PRCVEN END)
                WHEN ZZR.ZZR_ESCPRC = 'X' THEN (CASE WHEN (TMP_DA1.DA1_PRCMAX IS NULL OR TMP_DA1.DA1_PRCMAX <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_PRCMAX END)
                WHEN ZZR.ZZR_ESCPRC = 'E' THEN (CASE WHEN (TMP_DA1.DA1_ZPRCES IS NULL OR TMP_DA1.DA1_ZPRCES <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_ZPRCES END)
                ELSE IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN)
                END)
                -
                (CASE
                WHEN ZZR.ZZR_PERDES IS NULL OR ZZR.ZZR_PERDES <= 0 THEN 0
                ELSE(
                (CASE
                WHEN ZZR.ZZR_ESCPRC = 'N' THEN ZZR.ZZR_PRCNEG
                WHEN ZZR.ZZR_ESCPRC = 'M' THEN (CASE WHEN (TMP_DA1.DA1_ZPRCMI IS NULL OR TMP_DA1.DA1_ZPRCMI <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_ZPRCMI END)
                WHEN ZZR.ZZR_ESCPRC = 'S' THEN (CASE WHEN (TMP_DA1.DA1_PRCVEN IS NULL OR TMP_DA1.DA1_PRCVEN <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_PRCVEN END)
                WHEN ZZR.ZZR_ESCPRC = 'X' THEN (CASE WHEN (TMP_DA1.DA1_PRCMAX IS NULL OR TMP_DA1.DA1_PRCMAX <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_PRCMAX END)
                WHEN ZZR.ZZR_ESCPRC = 'E' THEN (CASE WHEN (TMP_DA1.DA1_ZPRCES IS NULL OR TMP_DA1.DA1_ZPRCES <= 0) THEN IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN) ELSE TMP_DA1.DA1_ZPRCES END)
                ELSE IFNULL(TMP_SD2.D2_PRCVEN, TMP_DA1.DA1_PRCVEN)
                END)
                *
                (ZZR.ZZR_PERDES / 100.0)
                )
                END )
                , 2),0) AS DECIMAL (12,2)) AS PRECO_APAGAR """
                ) + ", 0 ) ) as ${COLUNMS.PRICE_TO_PAY_NEGOTIATION} "

        }


        /**
         * Wraps the given select expression in a subquery correlated to the outer ssi row through
         * its codneg and itnego. The single ? is the order number, and that order must not be
         * flagged '*'. A blocked customer (A1_MSBLQL = '1') or an unmatched negotiation yields no
         * row and therefore null. DA1 is read for the customer's price table A1_TABELA. The
         * --PARAM 1 comment ends at its line break, which trimIndent keeps, so joining these lines
         * into one would comment out the rest of the query.
         */
        fun CODE_SQL_NEGOTIATION(value: String): String {
            return """
                ( SELECT $value
                  
            from ZZR ZZR
                JOIN svm_sales ss on ss.pedido = ? and ss._delete  != '*' --PARAM 1
                JOIN SA1 SA1 ON  SA1.A1_MSBLQL  != '1' AND SA1.A1_COD	= ss.cliente_codigo AND SA1.A1_LOJA	= ss.cliente_loja
                LEFT join ZZQ ZZQ ON ZZQ.ZZQ_CODIGO = ZZR.ZZR_CODIGO
                LEFT JOIN SA3 SA3                
                LEFT JOIN SB1 TMP_SB1 ON TMP_SB1.B1_COD	= ZZR.ZZR_PRODUT
                LEFT JOIN SD2 TMP_SD2 ON TMP_SD2.D2_COD = TMP_SB1.B1_COD and TMP_SD2.D2_CLIENTE = SA1.A1_COD AND TMP_SD2.D2_LOJA = SA1.A1_LOJA
                LEFT JOIN DA1 TMP_DA1 ON TMP_DA1.DA1_CODPRO	= TMP_SB1.B1_COD  AND DA1_CODTAB = SA1.A1_TABELA
                
        
                  WHERE ZZR.ZZR_CODIGO = ssi.codneg and ZZR.ZZR_ITEM = ssi.itnego 
                )""".trimIndent()
        }

        /**
         * Builds the FROM clause for a customer's order items. The inner join to SB1 drops items
         * whose product is not in the catalogue. The left join to SD2 pulls that customer and
         * store's sales of the same product, so several SD2 rows repeat the item row.
         */
        fun TABLE_ITEMS(customerCode: String, customerStore: String): String {

            // Quotes are doubled so the values stay inside their SQL literals
            return """ svm_sales_itens ssi
                join SB1 sb1 on sb1.b1_cod = ssi.produto_codigo
                join svm_sales ss on ss.pedido = ssi.pedido
                left join SD2 sd2 ON sd2.D2_CLIENTE = '${customerCode.replace("'", "''")}' AND sd2.D2_LOJA = '${customerStore.replace("'", "''")}' 
                    AND sd2.D2_COD = sb1.B1_COD """
        }


        object COLUNMS_UPDATE {
            /**
             * Bare svm_sales_itens column names for writes. DATE and DATE_OLD follow the header's
             * data_new and data pair.
             */
            const val ITEM = "item"
            const val PRODUCT_ID = "produto_id"
            const val PRODUCT_CODE = "produto_codigo"
            const val PRODUCT_DESCRIPTION = "produto"
            const val SALES_ORDER = "pedido"
            const val QUANTITY = "quantidade"
            const val CODE_NEGOTIATION = "codneg"
            const val ITEM_NEGOTIATION = "itnego"
            const val PRICE = "valor"
            const val OPERATION = "operacao"
            const val PRICE_PREVIOUS_PROCESSING = "valor_anterior_processamento"
            const val PRICE_ST = "valor_st"
            const val DISCOUNT_PERCENTAGE = "percentual_desconto"
            const val DISCOUNT_PERCENTAGE_USER = "percentual_desconto_usuario"
            const val DISCOUNT_AMOUNT = "valor_desconto"
            const val CAMPAIGN = "campanha"
            const val SCALING = "escalonamento"
            const val DATE = "data_new"
            const val DATE_OLD = "data"
            const val HOUR = "hora"
            const val OAUTH = "oauth"
            const val UUID = "uuid"
            const val VALUE_PRICE_TABLE = "valor_tabela"
            const val VALUE_ORIGINAL_PRICE_TABLE = "valor_tabela_original"
            const val MAKE_DELETE = "_delete"

            const val CODE_PRICE_TABLE = "tabela_preco"
            const val CODE_PROMOTION = "codigo_promocao"
            const val LOTE_PROMOTION = "lote_promocao"
            const val ITEM_PROMOTION = "item_promocao"
            const val FOREIGN_KEY_PROMOTION = "fk_promocao"
            const val DIFFERENTIATED_COMMISSION_PROMOTION = "comissao_diferenciada"
            const val COMMISSION_PERCENTAGE_PROMOTION = "percentual_comissao_promocao"
            const val MULTIPLIER_BONUS_PROMOTION = "multiplica_bonificacao"
            const val MINIMUM_AMOUNT_OF_PROMOTION = "quantidade_minima_promocao"
            const val QUANTITY_ORIGINAL_BONUS = "quantidade_bonus_original"

        }

    }
}
