/*
 * Builds the SQL text for promotion lookups: the price each promotion item charges, whether a
 * product has an applicable promotion for a client, and which non-sale items hang off an original
 * item. Nothing here runs a query. Callers join a select list to a FROM/WHERE clause and bind the
 * positional ? parameters in the order they appear in the final text. The pieces are joined as
 * plain strings, so the shared filter, the price expression and the select lists must use the same
 * table aliases: SB1p, SA1, DA1, ZZQ and ZZR.
 */
package br.com.syrivel.svmobileapp._repository._scriptsql

/**
 * Only groups SQL constants and builders; it keeps no runtime state.
 */
object _QueryPromotions {

    /**
     * Fixed codes that are spliced into the SQL text.
     */
    object CONSTANTS {
        /**
         * Value that ZZQ_FINALI must equal in fromWhereProductionPromotionsValid. It is placed
         * between single quotes there, so it must not contain a quote itself.
         */
        const val CODE_VALIDITY = "01"
    }

    /**
     * Property initializers in this object run top to bottom on first use. A val must therefore be
     * declared after any private val it interpolates: _PRECO_APAGAR before PROMOTION_VALID and
     * PRODUCTION_PROMOTIONS, and _COUNT_PROMOTION before COUNT_PROMOTION and IS_PROMOTION. Moved
     * above its source, a val would embed the text "null".
     */
    object SELECT {

        /**
         * Complete statement listing active (status '1') items of promotion ZZR_CODIGO whose
         * ZZR_ITORIG is the given original item and whose ZZR_TPOPER is not '01', ordered by code
         * and item. Bind four values in order: client code, client store, promotion code, original
         * item. SA1 is joined only through the bound client, so an unknown client returns no rows.
         * DA1 is a LEFT JOIN on that client's A1_TABELA, so items with no price-table row still
         * come back with null DA1 columns. DescricaoOperacao labels types 01, 24 and 04; any other
         * code is concatenated with a suffix.
         */
        const val FROM_WHERE_PRODUCTION_PROMOTIONS_BONUS = "\n                \n" +
                "               SELECT \n" +
                "                    ZZR.ZZR_CODIGO AS ZZR_CODIGO,\n" +
                "                    ZZR.ZZR_ITEM AS ZZR_ITEM,\n" +
                "                    ZZR.ZZR_ITORIG AS ZZR_ITORIG,\n" +
                "                    ZZR.ZZR_TPOPER AS ZZR_TPOPER,\n" +
                "                    CASE ZZR.ZZR_TPOPER \n" +
                "                        WHEN '01' THEN 'Venda'\n" +
                "                        WHEN '24' THEN 'Brinde'\n" +
                "                        WHEN '04' THEN 'Bonificação'\n" +
                "                        ELSE ZZR.ZZR_TPOPER || \"-Sem descrição\"\n" +
                "                    END AS DescricaoOperacao,\n" +
                "                    ZZR.ZZR_PRODUT AS ZZR_PRODUT,\n" +
                "                    SB1p.ID as B1_ID,\n" +
                "                    SB1p.B1_DESC AS B1_DESC,\n" +
                "                    ZZR.ZZR_QUANT AS ZZR_QUANT,\n" +
                "                    ZZR.ZZR_MULTBO AS ZZR_MULTBO,\n" +
                "                    ZZR.ZZR_ESCBON AS ZZR_ESCBON,\n" +
                "                    ZZR.ZZR_LOTE AS ZZR_LOTE,        \n" +
                "                    ZZR.ZZR_PERDES AS ZZR_PERDES,\n" +
                "                    \n" +
                "                    (  IFNULL(CASE\n" +
                "                     \t\t\tWHEN ZZR.ZZR_ESCPRC = 'N' THEN ZZR.ZZR_PRCNEG \n" +
                "                           \t\tWHEN ZZR.ZZR_ESCPRC = 'M' THEN Case when (DA1.DA1_ZPRCMI IS NULL OR DA1.DA1_ZPRCMI <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCMI end \n" +
                "                             \tWHEN ZZR.ZZR_ESCPRC = 'S' THEN Case when (DA1.DA1_PRCVEN IS NULL OR DA1.DA1_PRCVEN <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCVEN end \n" +
                "                                WHEN ZZR.ZZR_ESCPRC = 'X' THEN Case when (DA1.DA1_PRCMAX IS NULL OR DA1.DA1_PRCMAX <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCMAX end \n" +
                "                                WHEN ZZR.ZZR_ESCPRC = 'E' THEN Case when (DA1.DA1_ZPRCES IS NULL OR DA1.DA1_ZPRCES <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCES end \n" +
                "                                ELSE DA1.DA1_ZPRCVE  \n" +
                "                        END, 0) \n" +
                "                           - \n" +
                "                        (CASE \n" +
                "                          \tWHEN ZZR.ZZR_PERDES IS NULL OR ZZR.ZZR_PERDES <= 0 THEN 0 \n" +
                "                            ELSE\n" +
                "                            ( (CASE \n" +
                "                    \t          \tWHEN ZZR.ZZR_ESCPRC = 'N' THEN ZZR.ZZR_PRCNEG \n" +
                "                \t\t            WHEN ZZR.ZZR_ESCPRC = 'M' THEN Case when (DA1.DA1_ZPRCMI IS NULL OR DA1.DA1_ZPRCMI <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCMI end \n" +
                "                \t\t            WHEN ZZR.ZZR_ESCPRC = 'S' THEN Case when (DA1.DA1_PRCVEN IS NULL OR DA1.DA1_PRCVEN <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCVEN end \n" +
                "                \t\t            WHEN ZZR.ZZR_ESCPRC = 'X' THEN Case when (DA1.DA1_PRCMAX IS NULL OR DA1.DA1_PRCMAX <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCMAX end \n" +
                "                \t\t            WHEN ZZR.ZZR_ESCPRC = 'E' THEN Case when (DA1.DA1_ZPRCES IS NULL OR DA1.DA1_ZPRCES <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCES end \n" +
                "                \t\t            ELSE DA1.DA1_ZPRCVE \n" +
                "                \t\t        END)  \n" +
                "                                * \n" +
                "                                (CAST(ZZR.ZZR_PERDES AS REAL) / 100)\n" +
                "                                      \n" +
                "                                ) \n" +
                "                        END)\n" +
                "                         \n" +
                "                     )  AS PRECO_APAGAR \n" +
                "               FROM ZZR ZZR \n" +
                "               INNER JOIN SB1 SB1p ON SB1p.B1_COD = ZZR.ZZR_PRODUT\n" +
                "               INNER JOIN SA1 SA1 ON SA1.A1_COD = ? AND SA1.A1_LOJA    = ?\n" +
                "               LEFT JOIN DA1 DA1 ON DA1.DA1_CODPRO = SB1p.B1_COD AND DA1.DA1_CODTAB = SA1.A1_TABELA     \n" +
                "               WHERE  ZZR.ZZR_CODIGO  = ? AND ZZR.ZZR_ITORIG  = ? AND ZZR.ZZR_TPOPER  != '01' AND ZZR.ZZR_STATUS  = '1'\n" +
                "               ORDER BY \n" +
                "                  ZZR.ZZR_CODIGO, ZZR.ZZR_ITEM "

        /**
         * Same select list as the statement above, without FROM, WHERE or ORDER BY, for callers
         * that supply their own clause. That clause must define the aliases ZZR, SB1p and DA1. The
         * text ends with a space, so it can be followed directly. The price CASE is repeated word
         * for word in both BONUS constants and in _PRECO_APAGAR, so a change to the pricing rule
         * must be made in every copy.
         */
        const val PRODUCTION_PROMOTIONS_BONUS = " \n" +
                "               SELECT \n" +
                "                    ZZR.ZZR_CODIGO AS ZZR_CODIGO,\n" +
                "                    ZZR.ZZR_ITEM AS ZZR_ITEM,\n" +
                "                    ZZR.ZZR_ITORIG AS ZZR_ITORIG,\n" +
                "                    ZZR.ZZR_TPOPER AS ZZR_TPOPER,\n" +
                "                    CASE ZZR.ZZR_TPOPER \n" +
                "                        WHEN '01' THEN 'Venda'\n" +
                "                        WHEN '24' THEN 'Brinde'\n" +
                "                        WHEN '04' THEN 'Bonificação'\n" +
                "                        ELSE ZZR.ZZR_TPOPER || \"-Sem descrição\"\n" +
                "                    END AS DescricaoOperacao,\n" +
                "                    ZZR.ZZR_PRODUT AS ZZR_PRODUT,\n" +
                "                    SB1p.ID as B1_ID,\n" +
                "                    SB1p.B1_DESC AS B1_DESC,\n" +
                "                    ZZR.ZZR_QUANT AS ZZR_QUANT,\n" +
                "                    ZZR.ZZR_MULTBO AS ZZR_MULTBO,\n" +
                "                    ZZR.ZZR_ESCBON AS ZZR_ESCBON,\n" +
                "                    ZZR.ZZR_LOTE AS ZZR_LOTE,        \n" +
                "                    ZZR.ZZR_PERDES AS ZZR_PERDES,\n" +
                "                    \n" +
                "                    (  IFNULL(CASE\n" +
                "                     \t\t\tWHEN ZZR.ZZR_ESCPRC = 'N' THEN ZZR.ZZR_PRCNEG \n" +
                "                           \t\tWHEN ZZR.ZZR_ESCPRC = 'M' THEN Case when (DA1.DA1_ZPRCMI IS NULL OR DA1.DA1_ZPRCMI <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCMI end \n" +
                "                             \tWHEN ZZR.ZZR_ESCPRC = 'S' THEN Case when (DA1.DA1_PRCVEN IS NULL OR DA1.DA1_PRCVEN <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCVEN end \n" +
                "                                WHEN ZZR.ZZR_ESCPRC = 'X' THEN Case when (DA1.DA1_PRCMAX IS NULL OR DA1.DA1_PRCMAX <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCMAX end \n" +
                "                                WHEN ZZR.ZZR_ESCPRC = 'E' THEN Case when (DA1.DA1_ZPRCES IS NULL OR DA1.DA1_ZPRCES <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCES end \n" +
                "                                ELSE DA1.DA1_ZPRCVE  \n" +
                "                        END, 0) \n" +
                "                           - \n" +
                "                        (CASE \n" +
                "                          \tWHEN ZZR.ZZR_PERDES IS NULL OR ZZR.ZZR_PERDES <= 0 THEN 0 \n" +
                "                            ELSE\n" +
                "                            ( (CASE \n" +
                "                    \t          \tWHEN ZZR.ZZR_ESCPRC = 'N' THEN ZZR.ZZR_PRCNEG \n" +
                "                \t\t            WHEN ZZR.ZZR_ESCPRC = 'M' THEN Case when (DA1.DA1_ZPRCMI IS NULL OR DA1.DA1_ZPRCMI <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCMI end \n" +
                "                \t\t            WHEN ZZR.ZZR_ESCPRC = 'S' THEN Case when (DA1.DA1_PRCVEN IS NULL OR DA1.DA1_PRCVEN <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCVEN end \n" +
                "                \t\t            WHEN ZZR.ZZR_ESCPRC = 'X' THEN Case when (DA1.DA1_PRCMAX IS NULL OR DA1.DA1_PRCMAX <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCMAX end \n" +
                "                \t\t            WHEN ZZR.ZZR_ESCPRC = 'E' THEN Case when (DA1.DA1_ZPRCES IS NULL OR DA1.DA1_ZPRCES <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCES end \n" +
                "                \t\t            ELSE DA1.DA1_ZPRCVE \n" +
                "                \t\t        END)  \n" +
                "                                * \n" +
                "                                (CAST(ZZR.ZZR_PERDES AS REAL) / 100)\n" +
                "                                      \n" +
                "                                ) \n" +
                "                        END)\n" +
                "                         \n" +
                "                     )  AS PRECO_APAGAR "

        /**
         * Correlated count of the promotion items that the shared filter finds for the outer row's
         * product, so a product matched by two items counts 2. The argument "SB1.B1_COD" is
         * spliced into the WHERE as SQL text in place of the product placeholder. The host
         * statement must therefore name its product table SB1, and this subquery carries 13
         * placeholders instead of 14.
         */
        private val _COUNT_PROMOTION = "( IFNULL( ( Select count(*) " +
                fromWhereProductionPromotions("SB1.B1_COD") + " ),0) ) "

        /**
         * Price charged for one promotion item. ZZR_ESCPRC picks the base: 'N' takes ZZR_PRCNEG;
         * 'M', 'S', 'X' and 'E' take DA1_ZPRCMI, DA1_PRCVEN, DA1_PRCMAX or DA1_ZPRCES, each
         * falling back to DA1_ZPRCVE when null or not positive; any other value takes DA1_ZPRCVE.
         * The first copy is wrapped in IFNULL(...,0). The discount multiplies the same base by
         * ZZR_PERDES/100, cast to REAL so an integer percentage does not truncate to 0. Example:
         * 'S', DA1_PRCVEN 0, DA1_ZPRCVE 10.00, PERDES 15 gives 10.00 - 1.50 = 8.50.
         */
        private val _PRECO_APAGAR = "(  IFNULL(CASE\n" +
                "         \t\t\tWHEN ZZR.ZZR_ESCPRC = 'N' THEN ZZR.ZZR_PRCNEG\n" +
                "               \t\tWHEN ZZR.ZZR_ESCPRC = 'M' THEN Case when (DA1.DA1_ZPRCMI IS NULL OR DA1.DA1_ZPRCMI <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCMI end\n" +
                "                 \tWHEN ZZR.ZZR_ESCPRC = 'S' THEN Case when (DA1.DA1_PRCVEN IS NULL OR DA1.DA1_PRCVEN <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCVEN end\n" +
                "                    WHEN ZZR.ZZR_ESCPRC = 'X' THEN Case when (DA1.DA1_PRCMAX IS NULL OR DA1.DA1_PRCMAX <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCMAX end\n" +
                "                    WHEN ZZR.ZZR_ESCPRC = 'E' THEN Case when (DA1.DA1_ZPRCES IS NULL OR DA1.DA1_ZPRCES <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCES end\n" +
                "                    ELSE DA1.DA1_ZPRCVE\n" +
                "            END, 0)\n" +
                "               -\n" +
                "            (CASE\n" +
                "              \tWHEN ZZR.ZZR_PERDES IS NULL OR ZZR.ZZR_PERDES <= 0 THEN 0\n" +
                "                ELSE\n" +
                "                ( (CASE\n" +
                "        \t          \tWHEN ZZR.ZZR_ESCPRC = 'N' THEN ZZR.ZZR_PRCNEG\n" +
                "    \t\t            WHEN ZZR.ZZR_ESCPRC = 'M' THEN Case when (DA1.DA1_ZPRCMI IS NULL OR DA1.DA1_ZPRCMI <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCMI end\n" +
                "    \t\t            WHEN ZZR.ZZR_ESCPRC = 'S' THEN Case when (DA1.DA1_PRCVEN IS NULL OR DA1.DA1_PRCVEN <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCVEN end\n" +
                "    \t\t            WHEN ZZR.ZZR_ESCPRC = 'X' THEN Case when (DA1.DA1_PRCMAX IS NULL OR DA1.DA1_PRCMAX <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_PRCMAX end\n" +
                "    \t\t            WHEN ZZR.ZZR_ESCPRC = 'E' THEN Case when (DA1.DA1_ZPRCES IS NULL OR DA1.DA1_ZPRCES <= 0) then DA1.DA1_ZPRCVE else DA1.DA1_ZPRCES end\n" +
                "    \t\t            ELSE DA1.DA1_ZPRCVE\n" +
                "    \t\t        END)\n" +
                "                    *\n" +
                "                    (CAST(ZZR.ZZR_PERDES AS REAL) / 100)\n" +
                "\n" +
                "                    )\n" +
                "            END)\n" +
                "\n" +
                "         )  AS PRECO_APAGAR"

        /**
         * Column PROMOTION_VALID holds one '|'-joined text for the matching item: ZZQ_CODIGO,
         * ZZR_ITEM, ZZR_LOTE, ZZR_VLDPRD and the computed price, shaped like C|I|L|V|8.5. Rows
         * come from the Valid filter correlated to the outer SB1 alias and sorted by ZZQ_CODIGO
         * descending, and the scalar subquery yields the first of them. With no match the result
         * is ''. A null in any joined part makes the whole concatenation null, which IFNULL also
         * turns into ''. The embedded text brings 13 placeholders into the host statement.
         */
        val PROMOTION_VALID = "( IFNULL( ( Select \n" +
                "            ZZQ_CODIGO \n" +
                "            || '|' || ZZR_ITEM\n" +
                "            || '|' || ZZR_LOTE\n" +
                "            || '|' || ZZR_VLDPRD\n" +
                "            || '|' || ${_PRECO_APAGAR} \n" +
                "            ${fromWhereProductionPromotionsValid("SB1.B1_COD")}" +
                " ) ,'') ) as PROMOTION_VALID"

        /**
         * Select-list column PROMOTION holding the number of applicable promotion items for the
         * outer SB1 product. Each use brings its own 13 placeholders into the statement.
         */
        val COUNT_PROMOTION = " ${_COUNT_PROMOTION} as PROMOTION "
        /**
         * WHERE predicate that keeps only products with at least one applicable promotion item. A
         * statement using both COUNT_PROMOTION and IS_PROMOTION embeds the subquery twice, so it
         * needs the 13 bindings twice, in text order.
         */
        val IS_PROMOTION = " ${_COUNT_PROMOTION} > 0 "

        /**
         * Select list for promotion items, using the aliases that fromWhereProductionPromotions
         * declares (SA1, SB1p, DA1, ZZQ, ZZR). DA1_ZPRCVE reads as PRECO_TABELA and DA1_ZPRCES as
         * VALIDACAO_PRECO. ZZQ_ZZR_COMISS takes ZZR_COMIS1 when it is positive with ZZR_COMCUS
         * 'S', else ZZQ_COMIS1 under the same test, else 0. For example, item 2.0 with flag 'N'
         * and header 1.5 with 'S' gives 1.5. ZZQ_ZZR_COMCUS is 'S' if either flag is, even when
         * the commission came out 0. trimMargin drops the blank first and last lines, so the text
         * ends at the alias with no trailing space before any appended FROM.
         */
        val PRODUCTION_PROMOTIONS = ("\n" +
                "            SELECT\n" +
                "                    SA1.A1_COD AS A1_COD,\n" +
                "                    SA1.A1_LOJA AS A1_LOJA,\n" +
                "                    SA1.A1_NOME AS A1_NOME,\n" +
                "\n" +
                "                    SB1p.ID as B1_ID,\n" +
                "                    SB1p.B1_COD AS B1_COD,\n" +
                "                    SB1p.B1_DESC AS B1_DESC,\n" +
                "                    SB1p.B1_UM AS B1_UM,\n" +
                "                    SB1p.B1_POSIPI AS B1_POSIPI,\n" +
                "                    SB1p.B1_CODBAR AS B1_CODBAR,\n" +
                "                    SB1p.B1_ORIGEM AS B1_ORIGEM,\n" +
                "                    SB1p.B1_ZTPEMV AS B1_ZTPEMV,\n" +
                "                    SB1p.B1_ZQTEMB AS B1_ZQTEMB,\n" +
                "\n" +
                "                    DA1.DA1_ZPRCVE AS PRECO_TABELA,\n" +
                "                    DA1.DA1_ZPRCMI AS DA1_ZPRCMI,\n" +
                "                    DA1.DA1_PRCMAX AS DA1_PRCMAX,\n" +
                "                    DA1.DA1_PRCVEN AS DA1_PRCVEN,\n" +
                "                    DA1.DA1_ZPRCES AS VALIDACAO_PRECO,\n" +
                "\n" +
                "                    ZZQ.ZZQ_CODIGO AS ZZQ_CODIGO,\n" +
                "                    ZZQ.ZZQ_DESCRI AS ZZQ_DESCRI,\n" +
                "                    ZZQ.ZZQ_DTINI AS ZZQ_DTINI,\n" +
                "                    ZZQ.ZZQ_DTFIN AS ZZQ_DTFIN,\n" +
                "                    ZZQ.ZZQ_DATCAD AS ZZQ_DATCAD,\n" +
                "                    ZZQ.ZZQ_HORCAD AS ZZQ_HORCAD,\n" +
                "                    ZZQ.ZZQ_TIPOPR AS ZZQ_TIPOPR,\n" +
                "\n" +
                "                    ZZR.ZZR_QUANT AS ZZR_QUANT,\n" +
                "                    ZZR.ZZR_QTDLIM AS ZZR_QTDLIM,\n" +
                "                    ZZR.ZZR_ITEM AS ZZR_ITEM,\n" +
                "                    ZZR.ZZR_VLDPRD AS ZZR_VLDPRD,\n" +
                "                    ZZR.ZZR_UTLLOT AS ZZR_UTLLOT,\n" +
                "                    ZZR.ZZR_LOTE AS ZZR_LOTE,\n" +
                "                    ZZR.ZZR_PERDES AS ZZR_PERDES,\n" +
                "                    ZZR.ZZR_TIPCAL AS ZZR_TIPCAL,\n" +
                "\n" +
                "                    (CASE\n" +
                "                        WHEN ZZR.ZZR_COMIS1 IS NOT NULL AND ZZR.ZZR_COMIS1 > 0.00 AND ZZR.ZZR_COMCUS = 'S' THEN ZZR.ZZR_COMIS1\n" +
                "                        WHEN ZZQ.ZZQ_COMIS1 IS NOT NULL AND ZZQ.ZZQ_COMIS1 > 0.00 AND ZZQ.ZZQ_COMCUS = 'S' THEN ZZQ.ZZQ_COMIS1\n" +
                "                     \tELSE 0.00\n" +
                "                     \tEND) AS ZZQ_ZZR_COMISS,\n" +
                "\n" +
                "                     (CASE\n" +
                "                        WHEN ZZR.ZZR_COMCUS = 'S' THEN 'S'\n" +
                "                        WHEN ZZQ.ZZQ_COMCUS = 'S' THEN 'S'\n" +
                "                        ELSE 'N'\n" +
                "                     END) AS ZZQ_ZZR_COMCUS,\n" +
                "                     ${_PRECO_APAGAR}" +
                "\n        ").trimMargin()

        /**
         * Shared FROM/WHERE over product SB1p, the bound client SA1, its DA1 row in a bound price
         * table, active type 'P' ZZQ headers whose dates enclose the bound date, and active '01'
         * ZZR items of that product. A promotion passes when it has no type '1' ZZS row with blank
         * brand and supplier fields, or when a type '1' row matches the client. It also needs no
         * type '2' row to match. Bind: client, store, table, date, date, product (only if
         * codProduto is empty), sector, distributor, sector, distributor, code range, item range.
         */
        fun fromWhereProductionPromotions( codProduto:String = "") : String {
            return "FROM SB1 SB1p\n" +
                    "                    INNER JOIN SA1 ON SA1.A1_COD = ? AND SA1.A1_LOJA    = ?\n" +
                    "                    INNER JOIN DA1 ON DA1.DA1_CODPRO = SB1p.B1_COD AND DA1.DA1_CODTAB = ?\n" +
                    "                           \n" +
                    "                    INNER JOIN ZZQ ON ZZQ.ZZQ_TIPO   = 'P' AND ZZQ.ZZQ_STATUS = '1' AND ZZQ.ZZQ_DTINI  <= ? AND ZZQ.ZZQ_DTFIN  >= ?\n" +
                    "                    INNER JOIN ZZR ON ZZR.ZZR_CODIGO = ZZQ.ZZQ_CODIGO AND ZZR.ZZR_PRODUT = SB1p.B1_COD  AND ZZR.ZZR_TPOPER = '01'  AND ZZR.ZZR_STATUS = '1'\n" +
                    "                     \n" +
                    "                    WHERE\n" +
                    "                        SB1p.B1_COD = " + (if(codProduto.isEmpty()) "?" else codProduto) +
                "  \n" +
                "                        AND\n" +
                "    \n" +
                "                         (  NOT EXISTS (\n" +
                "                                SELECT ZZS.ZZS_CODIGO\n" +
                "                                FROM ZZS\n" +
                "                                WHERE ZZS.ZZS_CODIGO = ZZR.ZZR_CODIGO\n" +
                "                                     AND ZZS.ZZS_TIPO   = '1'\n" +
                "                                     AND ZZS.ZZS_MARCA  = ''\n" +
                "                                     AND ZZS.ZZS_FORCOD = ''\n" +
                "                                     AND ZZS.ZZS_FORLOJ = ''\n" +
                "                                )\n" +
                "                            OR EXISTS(\n" +
                "                                SELECT ZZS.ZZS_CODIGO\n" +
                "                                FROM ZZS\n" +
                "                                WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO\n" +
                "                                    AND ZZS.ZZS_TIPO   = '1'\n" +
                "    \n" +
                "                                    AND ( (ZZS.ZZS_SETOR  != '' AND ZZS.ZZS_SETOR = ?)\n" +
                "                                           OR\n" +
                "                                          (ZZS.ZZS_DISTRI != '' AND ZZS.ZZS_DISTRI = ?)\n" +
                "                                           OR\n" +
                "                                          ( ZZS.ZZS_CLICOD != ''\n" +
                "                                              AND ZZS.ZZS_CLILOJ != ''\n" +
                "                                              AND ZZS.ZZS_CLICOD = SA1.A1_COD\n" +
                "                                              AND ZZS.ZZS_CLILOJ = SA1.A1_LOJA\n" +
                "                                          )\n" +
                "                                           OR (ZZS.ZZS_TPCLIE != '' AND ZZS.ZZS_TPCLIE = SA1.A1_TIPO)\n" +
                "                                           OR (ZZS.ZZS_GRPCLI != '' AND ZZS.ZZS_GRPCLI = SA1.A1_ZGRPCLI)\n" +
                "                                           OR (ZZS.ZZS_GRPTRI != '' AND ZZS.ZZS_GRPTRI = SA1.A1_GRPTRIB)\n" +
                "                                           OR (ZZS.ZZS_GRPVEN != '' AND ZZS.ZZS_GRPVEN = SA1.A1_GRPVEN)\n" +
                "                                           OR (ZZS.ZZS_REGIAO != '' AND ZZS.ZZS_REGIAO = SA1.A1_ZREGIA)\n" +
                "                                           OR (ZZS.ZZS_ESTADO != '' AND ZZS.ZZS_CODMUN = '' AND ZZS.ZZS_MESORE = ''\n" +
                "                                                AND ZZS.ZZS_MICRRE = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST)\n" +
                "                                           OR (ZZS.ZZS_ESTADO != '' AND ZZS.ZZS_MESORE != '' AND ZZS.ZZS_MICRRE = ''\n" +
                "                                                AND ZZS.ZZS_CODMUN = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST AND ZZS.ZZS_MESORE = SA1.A1_ZMESRE)\n" +
                "                                           OR (ZZS.ZZS_ESTADO != '' AND ZZS.ZZS_MICRRE != '' AND ZZS.ZZS_MESORE = ''\n" +
                "                                                AND ZZS.ZZS_CODMUN = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST AND ZZS.ZZS_MICRRE = SA1.A1_ZMICRE)\n" +
                "                                           OR (ZZS.ZZS_ESTADO != '' AND ZZS.ZZS_CODMUN != '' AND ZZS.ZZS_MESORE = ''\n" +
                "                                                AND ZZS.ZZS_MICRRE = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST AND ZZS.ZZS_CODMUN = SA1.A1_COD_MUN)\n" +
                "                                         )\n" +
                "                                     )\n" +
                "                                    )\n" +
                "    \n" +
                "                                    AND NOT EXISTS (\n" +
                "                                            SELECT ZZS.ZZS_CODIGO\n" +
                "                                            FROM ZZS\n" +
                "                                            WHERE\n" +
                "                                                ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO\n" +
                "                                                AND ZZS.ZZS_TIPO   = '2'\n" +
                "    \n" +
                "                                                AND(  (ZZS.ZZS_SETOR  != '' AND ZZS.ZZS_SETOR = ?)\n" +
                "                                                    OR( ZZS.ZZS_DISTRI != '' AND ZZS.ZZS_DISTRI  = ?)\n" +
                "                                                    OR( ZZS.ZZS_CLICOD != '' AND ZZS.ZZS_CLILOJ != '' AND ZZS.ZZS_CLICOD = SA1.A1_COD AND ZZS.ZZS_CLILOJ = SA1.A1_LOJA)\n" +
                "                                                    OR( ZZS.ZZS_TPCLIE != '' AND ZZS.ZZS_TPCLIE = SA1.A1_TIPO)\n" +
                "                                                    OR( ZZS.ZZS_GRPCLI != '' AND ZZS.ZZS_GRPCLI = SA1.A1_ZGRPCLI)\n" +
                "                                                    OR( ZZS.ZZS_GRPTRI != '' AND ZZS.ZZS_GRPTRI = SA1.A1_GRPTRIB)\n" +
                "                                                    OR( ZZS.ZZS_GRPVEN != '' AND ZZS.ZZS_GRPVEN  = SA1.A1_GRPVEN)\n" +
                "                                                    OR( ZZS.ZZS_REGIAO != '' AND ZZS.ZZS_REGIAO  = SA1.A1_ZREGIA)\n" +
                "                                                    OR( ZZS.ZZS_ESTADO != '' AND ZZS.ZZS_CODMUN  = '' AND ZZS.ZZS_MESORE = '' AND ZZS.ZZS_MICRRE = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST)\n" +
                "                                                    -- CC2.CC2_ZMESRE não tem na base\n" +
                "                                                    OR( ZZS.ZZS_ESTADO != '' AND ZZS.ZZS_MESORE != '' AND ZZS.ZZS_MICRRE = '' AND ZZS.ZZS_CODMUN = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST AND ZZS.ZZS_MESORE = SA1.A1_ZMESRE)\n" +
                "                                                    -- CC2.CC2_ZMICRE não tem na base\n" +
                "                                                    OR( ZZS.ZZS_ESTADO != '' AND ZZS.ZZS_MICRRE != '' AND ZZS.ZZS_MESORE = '' AND ZZS.ZZS_CODMUN = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST AND ZZS.ZZS_MICRRE = SA1.A1_ZMICRE)\n" +
                "                                                    OR( ZZS.ZZS_ESTADO != '' AND ZZS.ZZS_CODMUN != '' AND ZZS.ZZS_MESORE = '' AND ZZS.ZZS_MICRRE = '' AND ZZS.ZZS_ESTADO = SA1.A1_EST AND ZZS.ZZS_CODMUN = SA1.A1_COD_MUN)\n" +
                "                                                )\n" +
                "                                    )\n" +
                "                         AND ZZQ_CODIGO >= ? AND ZZQ_CODIGO <= ?           \n" +
                "                         AND ZZR_ITEM >= ? AND ZZR_ITEM <= ?\n" +
                "                         "
        }

        // Filtro das promoções vigentes, da mais recente para a mais antiga
        fun fromWhereProductionPromotionsValid( codProduto:String = "") : String {
            // Appends the ZZQ_FINALI test and sorts by descending ZZQ_CODIGO, so a scalar subquery
            // built on it, such as PROMOTION_VALID, yields the row with the highest code.
            // codProduto passes through unchanged, so the placeholder count is as in the shared
            // filter. The ORDER BY closes the text, so no condition can be appended afterwards.
            // trimMargin only drops the blank last line here. It would, however, strip leading
            // spaces plus one '|' from any line starting with '|', such as one opening with the
            // SQL || operator.
            return (" ${fromWhereProductionPromotions(codProduto)} \n" +
                    "            AND ZZQ_FINALI = '${CONSTANTS.CODE_VALIDITY}' \n" +
                    "            ORDER BY ZZQ_CODIGO DESC\n" +
                    "        ").trimMargin()
        }
    }
}
