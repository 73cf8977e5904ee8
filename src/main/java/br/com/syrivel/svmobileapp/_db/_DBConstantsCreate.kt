/*
 * Holds the SQL text for the local SQLite-style schema. INDEX keeps fixed CREATE INDEX statements,
 * and TABLE has functions that return CREATE TABLE statements. Each TABLE function takes a table
 * name that defaults to the standard one, so the same column layout can be created under another
 * name. For example, SALES("svm_sales_backup") yields "CREATE TABLE svm_sales_backup (...". The
 * index statements name their tables directly, so a table must exist before its indexes run. None
 * of the statements has IF NOT EXISTS, so running one against an object that already exists fails.
 */
package br.com.syrivel.svmobileapp._db

/**
 * The private constructor means the class is never instantiated. All access goes through the
 * nested objects, as in _DBConstantsCreate.TABLE.SALES() or _DBConstantsCreate.INDEX.SALES_001.
 */
class _DBConstantsCreate private constructor() {

    /**
     * Every statement here hard-codes the default table name. A table created from TABLE under
     * another name therefore gets none of these indexes unless the SQL is rewritten. Index names
     * share one namespace in the database, so each name such as SVMSALES_001 can be created only
     * once per database.
     */
    object INDEX {
        ////////////////////////////////////////////////////////////
        // MESSAGE
        const val MESSAGE_000 = "CREATE UNIQUE INDEX SVMMESSAGE_000 ON svm_message (id)"
        /**
         * The MESSAGE_ indexes target svm_message, the default name of TABLE.MESSAGE. They cover
         * the text columns used for lookups: idmsg, titulo, codigo, frommsg and topico.
         */
        const val MESSAGE_001 = "CREATE INDEX SVMMESSAGE_001 ON svm_message (idmsg)"
        const val MESSAGE_002 = "CREATE INDEX SVMMESSAGE_002 ON svm_message (titulo)"
        const val MESSAGE_003 = "CREATE INDEX SVMMESSAGE_003 ON svm_message (codigo)"
        const val MESSAGE_004 = "CREATE INDEX SVMMESSAGE_004 ON svm_message (frommsg)"
        const val MESSAGE_005 = "CREATE INDEX SVMMESSAGE_005 ON svm_message (topico)"

        ////////////////////////////////////////////////////////////
        // SALES TOKEN
        const val SALES_TOKEN_000 = "CREATE UNIQUE INDEX SVOAUTH_000 ON svm_oauth(id)"
        /**
         * The SALES_TOKEN indexes use the SVOAUTH prefix and the table svm_oauth, which is the
         * default name of TABLE.SALES_TOKEN. They serve lookups of tokens by pedido or by token
         * value.
         */
        const val SALES_TOKEN_001 = "CREATE INDEX SVOAUTH_001 ON svm_oauth(pedido)"
        const val SALES_TOKEN_002 = "CREATE INDEX SVOAUTH_002 ON svm_oauth(token)"

        ////////////////////////////////////////////////////////////
        // CLIENT_SOLICITATION
        const val CLIENT_SOLICITATION_000 = "CREATE UNIQUE INDEX SVSOLICITATION_000 ON svm_client_solicitation(id)"
        /**
         * This composite index serves filters on codigo alone or on codigo plus loja, because
         * SQLite can use the leftmost columns of an index. It does not help a filter on loja
         * alone.
         */
        const val CLIENT_SOLICITATION_001 = "CREATE INDEX SVSOLICITATION_001 ON svm_client_solicitation(codigo,loja)"

        ////////////////////////////////////////////////////////////
        // USER
        const val USER_000 = "CREATE UNIQUE INDEX SVMUSER_000 ON svm_user(id)"
        /**
         * Covers lookups that match usuario and senha together. USER_002 to USER_004 index single
         * columns for lookups by usuario, codigo or setor.
         */
        const val USER_001 = "CREATE INDEX SVMUSER_001 ON svm_user(usuario,senha)"
        const val USER_002 = "CREATE INDEX SVMUSER_002 ON svm_user(usuario)"
        const val USER_003 = "CREATE INDEX SVMUSER_003 ON svm_user(codigo)"
        const val USER_004 = "CREATE INDEX SVMUSER_004 ON svm_user(setor)"


        ////////////////////////////////////////////////////////////
        // _ITEMS_SALES
        const val ITENS_SALES_000 = "CREATE UNIQUE INDEX SVMSALESIT_000 ON svm_sales_itens (id)"
        const val ITENS_SALES_001 = "CREATE INDEX SVMSALESIT_001 ON svm_sales_itens (pedido)"
        /**
         * ITENS_SALES_001 to ITENS_SALES_004 all lead with pedido. Any query that filters items by
         * order number can use them, and the longer ones narrow further by item, product code and
         * operacao.
         */
        const val ITENS_SALES_002 = "CREATE INDEX SVMSALESIT_002 ON svm_sales_itens (pedido,item)"
        const val ITENS_SALES_003 = "CREATE INDEX SVMSALESIT_003 ON svm_sales_itens (pedido,produto_codigo)"
        const val ITENS_SALES_004 = "CREATE INDEX SVMSALESIT_004 ON svm_sales_itens (pedido,item,produto_codigo,operacao)"
        /**
         * The uuid column has a plain index, not a unique one, so the database does not reject two
         * items with the same uuid.
         */
        const val ITENS_SALES_005 = "CREATE INDEX SVMSALESIT_005 ON svm_sales_itens (uuid)"
        const val ITENS_SALES_006 = "CREATE INDEX SVMSALESIT_006 ON svm_sales_itens (fk_promocao)"
        /**
         * data_new is a text column, so range filters on this index compare strings. Ordering
         * matches dates only if the stored format sorts lexically.
         */
        const val ITENS_SALES_007 = "CREATE INDEX SVMSALESIT_007 ON svm_sales_itens (data_new)"

        ////////////////////////////////////////////////////////////
        // _SALES
        const val SALES_000 = "CREATE UNIQUE INDEX SVMSALES_000 ON svm_sales (id)"
        const val SALES_001 = "CREATE INDEX SVMSALES_001 ON svm_sales (pedido)"
        const val SALES_002 = "CREATE INDEX SVMSALES_002 ON svm_sales (pedido,vendedor)"
        const val SALES_003 = "CREATE INDEX SVMSALES_003 ON svm_sales (cliente_codigo,cliente_loja)"
        /**
         * Leads with pedido and vendedor, then client code and store. A query that filters only on
         * cliente_codigo and cliente_loja uses SALES_003 instead, because this index does not
         * start with those columns.
         */
        const val SALES_004 = "CREATE INDEX SVMSALES_004 ON svm_sales (pedido,vendedor,cliente_codigo,cliente_loja)"
        const val SALES_005 = "CREATE INDEX SVMSALES_005 ON svm_sales (setcon)"
        const val SALES_006 = "CREATE INDEX SVMSALES_006 ON svm_sales (setor)"
        /**
         * This index and SALES_005 to SALES_007 serve lookups of orders by setcon, setor or
         * data_new.
         */
        const val SALES_007 = "CREATE INDEX SVMSALES_007 ON svm_sales (data_new)"

        ////////////////////////////////////////////////////////////
        // _PROSPECT
        const val PROSPECT_000 = "CREATE UNIQUE INDEX SVPROSPECT_000 ON svm_prospects(id)"
        const val PROSPECT_001 = "CREATE INDEX SVPROSPECT_001 ON svm_prospects(cnpj)"
        const val PROSPECT_002 = "CREATE INDEX SVPROSPECT_002 ON svm_prospects(nome)"
        const val PROSPECT_003 = "CREATE INDEX SVPROSPECT_003 ON svm_prospects(vendedor)"
        const val PROSPECT_004 = "CREATE INDEX SVPROSPECT_004 ON svm_prospects(setor)"
    }

    object TABLE {
        /**
         * Returns the statement as a raw triple-quoted string with name interpolated unquoted. The
         * name must therefore be a plain SQL identifier. When an insert omits dateSync, it gets
         * current_timestamp, which SQLite stores as UTC text. dateUpl has no default and stays
         * null.
         */
        fun USER(name: String = "svm_user") = """
            CREATE TABLE $name (
                id integer primary key autoincrement,
                usuario text NULL, 
                codigo text NULL, 
                nome text NULL, 
                nreduz text NULL, 
                endereco text NULL, 
                bairro text NULL,
                municipio text NULL, 
                estado text NULL, 
                ddd text NULL, 
                telefone text NULL, 
                email text NULL, 
                setor text NULL,
                setsup text NULL, 
                nivel text NULL, 
                senha text NULL, 
                token text NULL, 
                mac text NULL, 
                empresa text NULL,
                filial text NULL, 
                url text NULL, 
                porta text NULL, 
                dateSync datetime default current_timestamp, 
                dateUpl datetime, 
                setorSync text NULL, 
                fcmtoken text NULL, 
                usrprt text NULL, 
                passprt text NULL ) """


        /**
         * No statement in INDEX targets this table, so every lookup on it scans the rows.
         */
        fun COMPANY(name: String = "svm_company") = """
            CREATE TABLE $name (
                id integer primary key autoincrement,
                codigo text NULL, 
                codfil text NULL, 
                filial text NULL, 
                nome text NULL, 
                nomecom text NULL, 
                endcob text NULL, 
                cidcob text NULL, 
                estcob text NULL, 
                cepcob text NULL, 
                baircob text NULL, 
                compcob text NULL, 
                cgc text NULL, 
                insc text NULL, 
                tel text NULL,
                fax text NULL, 
                tpinsc text NULL, 
                cnae text NULL, 
                codmun text NULL, 
                natjur text NULL, 
                numprop text NULL, 
                modend text NULL,
                modinsc text NULL, 
                inscm text NULL, 
                nire text NULL, 
                dtre text NULL ) """

        /**
         * quantidade and saldo use numeric affinities, while data and hora are separate text
         * columns. Date-time comparisons are therefore string comparisons on two fields.
         */
        fun SHORTAGES(name: String = "svm_shortages") = """
            CREATE TABLE $name ( 
                id integer primary key autoincrement,
                produto text NULL,
                quantidade int NULL,
                cliente text NULL,
                loja text NULL,
                vendconf text NULL,
                vendlog text NULL,
                data text NULL,
                hora text NULL,
                sync text NULL,
                saldo float NULL) """

        /**
         * Rows link to ITENS_SALES only through the pedido text value. No foreign key is declared,
         * so deleting a sale here leaves its item rows in place. Money fields total, valor_frete
         * and acrescimo_financeiro are real, while most status and date fields are text.
         */
        fun SALES(name: String = "svm_sales") = """
            CREATE TABLE $name ( 
                id integer primary key autoincrement,
                pedido text NULL,
                vendedor text NULL,
                cliente_id integer NULL,
                cliente_codigo text NULL,
                cliente_loja text NULL,
                cliente text NULL,
                tabela text NULL,
                cond_pagto_id integer NULL,
                cond_pagto text NULL,
                forma_pagto_id integer NULL,
                forma_pagto text NULL,
                observacao text NULL,
                total real NULL,
                frete text NULL,
                status text NULL,
                data text NULL,
                hora text NULL,
                latitude text NULL,
                longitude text NULL,
                ultimo_erro text NULL,
                data_upload text NULL,
                hora_upload text NULL,
                backup text NULL,
                setor text NULL,
                setcon text NULL,
                version_name_app text NULL,
                version_code_app text NULL,
                execbackup text NULL,
                _delete text NULL, 
                cgcprospect text NULL,
                oauth text NULL,
                valor_frete real NULL,
                oauth_obs text NULL,
                pedido_cliente text NULL,
                data_new text NULL,
                data_upload_new text NULL,
                acrescimo_financeiro real NULL) """

        /**
         * Each row is one line of an order, keyed by pedido plus item. Price fields are real, so
         * values such as valor and valor_desconto are stored as floating point. The promotion
         * columns and the original-value columns (valor_tabela_original,
         * quantidade_bonus_original) sit beside the current ones on the same row.
         */
        fun ITENS_SALES(name: String = "svm_sales_itens") = """
            CREATE TABLE $name ( 
                id integer primary key autoincrement,
                pedido text NULL,
                item integer NULL,
                produto_id integer NULL,
                produto_codigo text NULL,
                produto text NULL,
                valor real NULL,
                desconto real NULL,
                valor_st real NULL,
                percentual_desconto_usuario real NULL,
                percentual_desconto real NULL,
                quantidade integer NULL,
                escalonamento text NULL,
                id_origem integer NULL,
                id_negociacao integer NULL,
                id_promocao integer NULL,
                bonificacao text NULL,
                operacao text NULL,
                campanha text NULL,
                valor_desconto real NULL,
                tabela_preco text NULL,
                valor_tabela real NULL,
                data text NULL,
                hora text NULL,
                setor text NULL,
                codneg text NULL,
                itnego text NULL,
                _delete text NULL,
                oauth text NULL,
                bonificacao_block real NULL,
                quantidade_minima_promocao integer NULL,
                fk_promocao text NULL,
                codigo_promocao text NULL,
                item_promocao text NULL,
                lote_promocao text NULL,
                multiplica_bonificacao text NULL,
                comissao_diferenciada text NULL,
                percentual_comissao_promocao real NULL,
                uuid text null,
                data_new text null,
                valor_anterior_processamento real null,
                quantidade_bonus_original integer NULL,
                valor_tabela_original real NULL
                )"""

        /**
         * Each document image (fachada, alv_sa, alv_re, alv_fu) has a triple of columns: the
         * image, its _src and its _status. All columns are nullable, so a prospect row can be
         * saved with only some fields filled.
         */
        fun PROSPECTS(name: String = "svm_prospects") = """
            CREATE TABLE $name ( 
                id integer primary key autoincrement,
                empresa text NULL,
                filial text NULL,
                status text NULL,
                nome text NULL,
                cep text NULL,
                endereco text NULL,
                cidade text NULL,
                bairro text NULL,
                estado text NULL,
                telefone text NULL,
                email text NULL,
                cnpj text NULL,
                vendedor text NULL,
                num_alv_sa text NULL,
                dt_alv_sa text NULL,
                num_alv_re text NULL,
                dt_alv_re text NULL,
                num_alv_fu text NULL,
                dt_alv_fu text NULL,
                insc_esta text NULL,
                ultimo_erro text NULL,
                data_upload text NULL,
                hora_upload text NULL,
                setor text NULL,
                backup text NULL,
                version_name_app text NULL,
                version_code_app text NULL,
                data text NULL,
                hora text NULL,
                tipo text NULL,
                tipo_descricao text NULL,
                nome_fantasia text NULL,
                data_abertura text NULL,
                celular text NULL,
                email_promocoes text NULL,
                banco text NULL,
                banco_descricao text NULL,
                condicao_pagamento text NULL,
                condicao_pagamento_descricao text NULL,
                limite_credito real NULL,
                comprador1 text NULL,
                comprador2 text NULL,
                observacao text NULL,
                imagen_fachada text NULL,
                imagen_fachada_src text NULL,
                imagen_fachada_status text NULL,
                imagen_alv_sa text NULL,
                imagen_alv_sa_src text NULL,
                imagen_alv_sa_status text NULL,
                imagen_alv_re text NULL,
                imagen_alv_re_src text NULL,
                imagen_alv_re_status text NULL,
                imagen_alv_fu text NULL,
                imagen_alv_fu_src text NULL,
                imagen_alv_fu_status text NULL,
                financeiro1 text NULL,
                financeiro2 text NULL,
                _delete text NULL,
                _state text NULL,
                nome_proprietario1 text NULL,
                nascimento_proprietario1 text NULL,
                nome_proprietario2 text NULL,
                nascimento_proprietario2 text NULL,
                complemento text NULL,
                data_new text NULL,
                data_upload_new text NULL ) """

        /**
         * Holds received messages with idmsg as a text identifier separate from the autoincrement
         * id. Only the INDEX.MESSAGE_ statements add lookup support for it.
         */
        fun MESSAGE(name: String = "svm_message") = """
            CREATE TABLE $name ( 
                id integer primary key autoincrement,
                idmsg text NULL,
                titulo text NULL,
                corpo text NULL,
                codigo text NULL,
                frommsg text NULL,
                topico text NULL,
                nivel text NULL,
                origem text NULL,
                url text NULL,
                data text NULL,
                hora text NULL,
                status text NULL,
                object text NULL,
                metodo text NULL ) """

        /**
         * file_key has no UNIQUE constraint, so the same key can be inserted more than once unless
         * callers check first.
         */
        fun IMPORT(name: String = "svm_import_control") = """
            CREATE TABLE $name ( 
                id integer primary key autoincrement,
                file_key text NULL) """

        /**
         * A key/value store with no UNIQUE constraint on key. Writing the same key twice leaves
         * two rows, and a lookup can then see either value.
         */
        fun CONFIG(name: String = "svm_config") = """
            CREATE TABLE $name ( 
                id integer primary key autoincrement,
                key text NULL,
                value text NULL ) """

        /**
         * The ZK6_ columns, including the time and date ones, are all text. Any arithmetic on them
         * needs a conversion first.
         */
        fun TREINET(name: String = "svm_treinet") = """
            CREATE TABLE $name ( 
                id integer primary key autoincrement,
                setor text NULL,
                ZK6_CODIGO text NULL,
                ZK6_TIMEVIDEO text NULL,
                ZK6_PLAYVIDEO text NULL,
                ZK6_DATEPLAY text NULL,
                ZK6_TIMEPLAY text NULL ) """

        /**
         * Each row pairs an order number (pedido) with a replacement number (pedido_novo) and an
         * upload flag, all as text.
         */
        fun SALES_IMPORT(name: String = "svm_sales_import") = """
            CREATE TABLE $name ( 
                id integer primary key autoincrement,
                pedido text NULL,
                pedido_novo text NULL,
                upload text NULL ) """

        fun CLIENT_SOLICITATION(name: String = "svm_client_solicitation") = """
            CREATE TABLE $name ( 
                id integer primary key autoincrement,
                data text NULL,
                hora text NULL,
                codigo text NULL,
                loja text NULL,
                status text NULL,
                observacao text NULL,
                upload text NULL ) """

        /**
         * The default name svm_oauth matches the table targeted by INDEX.SALES_TOKEN_000 to
         * SALES_TOKEN_002.
         */
        fun SALES_TOKEN(name: String = "svm_oauth") = """
            CREATE TABLE $name ( 
                id integer primary key autoincrement,
                data text NULL,
                hora text NULL,
                pedido text NULL,
                token text NULL,
                setor text NULL,
                local text NULL,
                observacao text NULL ) """

        /**
         * Like the other TEMP_ tables, the default name is uppercase and has no svm_ prefix. No
         * INDEX statement targets it.
         */
        fun TEMP_ZL0(name: String = "TEMP_ZL0") = """
            CREATE TABLE $name ( 
                id integer primary key autoincrement, 
                ZL0_CODIGO text NULL, 
                ZL0_DESCRI text NULL, 
                ZL0_STATUS text NULL, 
                ZL0_ORIGEM text NULL, 
                ZL0_LOCMUN text NULL, 
                ZL0_LOCMIC text NULL, 
                ZL0_LOCMES text NULL, 
                ZL0_LOCEST text NULL, 
                ZL0_LOCREG text NULL, 
                ZL0_VENSET text NULL, 
                ZL0_VENDIS text NULL, 
                ZL0_CLITRI text NULL, 
                ZL0_CLIGRP text NULL, 
                ZL0_CLITIP text NULL, 
                ZL0_CLIPES text NULL, 
                ZL0_CLICOD text NULL, 
                B1_COD text NULL, 
                B1_DESC text NULL ) """

        /**
         * Unlike the other tables, this one declares no id column. Rows are reachable only through
         * SQLite's implicit rowid, and nothing stops duplicate rows.
         */
        fun TEMP_ZL1(name: String = "TEMP_ZL1") = """
            CREATE TABLE $name (
                ZL1_CODIGO text null, 
                ZL1_SUBLOC text null, 
                ZL1_CLICOD text null, 
                ZL1_CLILOJ text null, 
                ZL1_CLIPES text null, 
                ZL1_CLITIP text null, 
                ZL1_CLIGRP text null, 
                ZL1_CLITRI text null, 
                ZL1_VENDIS text null, 
                ZL1_VENSET text null, 
                ZL1_LOCREG text null, 
                ZL1_LOCEST text null, 
                ZL1_LOCMUF text null, 
                ZL1_LOCMES text null, 
                ZL1_LOCIUF text null, 
                ZL1_LOCMIC text null, 
                ZL1_LOCCUF text null, 
                ZL1_LOCMUN text null ) """

        fun TEMP_ZL2(name: String = "TEMP_ZL2") = """
            CREATE TABLE $name ( 
                id integer primary key autoincrement, 
                ZL2_CODIGO text null, 
                ZL2_SUBLOC text null, 
                ZL2_CLIENT text null, 
                ZL2_LOJA text null, 
                ZL2_SETOR text null, 
                ZL2_EST text null, 
                ZL2_CIDADE text null ) """

        /**
         * Its ZL0_CODIGO, ZL0_DESCRI, B1_COD and B1_DESC columns use the same names as TEMP_ZL0,
         * plus an autoincrement id.
         */
        fun TEMP_RESULT(name: String = "TEMP_RESULT") = """
            CREATE TABLE $name ( 
                id integer primary key autoincrement, 
                ZL0_CODIGO text null, 
                ZL0_DESCRI text null,
                B1_COD text null, 
                B1_DESC text null ) """
    }
}
