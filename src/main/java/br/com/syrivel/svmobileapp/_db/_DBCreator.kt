/*
 * Creates and upgrades the app's local SQLite database through Android's SQLiteOpenHelper. A new
 * file gets every table and its indexes in onCreate, built from the statements in
 * _DBConstantsCreate.TABLE. An older database goes through onUpgrade instead, which threads the
 * version number through a fixed chain of migration steps. Each step that changes a table copies
 * its rows into a backup table, drops the live table, rebuilds it with the same create helper
 * onCreate uses, and copies the rows back, filling or converting the new columns on the way. Any
 * SQLException inside a step is logged and rethrown, which aborts the whole upgrade.
 */
package br.com.syrivel.svmobileapp._db

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

/**
 * Owns the schema of one database file. The constructor passes the file name and target version to
 * SQLiteOpenHelper, which calls onCreate when the file has no schema yet and onUpgrade when the
 * stored version is lower than VERSAO. SQLiteOpenHelper runs both inside a transaction it opens,
 * so an exception from either leaves the stored version unchanged.
 */
class _DBCreator(context: Context) : SQLiteOpenHelper(context, NOME_BANCO, null, VERSAO) {
    companion object{
        /**
         * File name handed to SQLiteOpenHelper; changing it makes the helper open a different
         * file, which starts empty and goes through onCreate instead of onUpgrade.
         */
        const val NOME_BANCO = "svmobileapp.db"
        /**
         * Schema version stored in the database. An install holding a lower number is passed to
         * onUpgrade with that number as oldVersion. The last step there, migration_0134, brings a
         * database to exactly this value, so the two numbers have to move together.
         */
        const val VERSAO = 134
    }

    /**
     * Builds the full current schema in one pass for a new file, and no migration step runs
     * afterwards. So these helpers, and the create statements they call, must already describe the
     * layout the migrations end in.
     */
    override fun onCreate(db: SQLiteDatabase) {
        this.createTableUser(db)
        this.createTableCompany( db)
        this.createTableShortages( db)
        this.createTableSales( db)
        this.createTableItemsSales( db)
        this.createTableProspects(db)
        this.createTableMessage(db)
        this.createTableImport( db)
        this.createTableConfig(db)
        this.createTableTreinet(db)
        this.createTableSalesImport( db)
        this.createTableClientSolicitation(db)
        this.createTableSalesToken(db)

        this.createTableTempZL0( db)
        this.createTableTempZL1( db)
        this.createTableTempZL2( db)
        this.createTableTempResult( db)
    }

    /**
     * Each step takes the version reached by the step before it, not the original oldVersion, and
     * returns the version it leaves behind, so migration_0124 runs first and migration_0134 last.
     * A step runs only when the number it receives is below its own. For example, a database at
     * 130 passes migration_0124 and migration_0125 unchanged, is rebuilt by migration_0131 to 131,
     * then by 0132 and 0133, and ends at 134.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // A step that runs returns its own number, which is below every later step's number, so
        // once one step runs, all later ones run too. The value returned by migration_0134 is
        // discarded; SQLiteOpenHelper stores VERSAO itself after onUpgrade returns.
        this.migration_0134(
            db,
            this.migration_0133(db,
                this.migration_0132(db,
                    this.migration_0131(db,
                        this.migration_0125(db,
                            this.migration_0124(db,oldVersion,newVersion)
                            ,newVersion)
                        ,newVersion)
                    ,newVersion)
                ,newVersion)
            ,newVersion)
    }

    /**
     * Rebuilds svm_prospects through svm_prospects_backup using positional copies, and adds
     * converted date values. It returns oldVersion + 1 when it runs. Because migration_0124 has
     * already lifted any lower number to 124, the only input below 125 it can receive is 124, so
     * the result is 125.
     */
    private fun migration_0125(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) :Int {
        var migrationVersion = oldVersion
        try {
            val tableName = "svm_prospects"
            val cp = "svm_prospects_backup"
            if (oldVersion<125){
                //recria a tabela
                db.execSQL(_DBConstantsMigrateUtil.DROP_TABLE.DROP(cp))
                db.execSQL(_DBConstantsCreate.TABLE.PROSPECTS(cp))
                //faz backup dos campos
                val f = """id,empresa,filial,status,nome,cep,endereco,cidade,bairro,estado,telefone,email,cnpj,vendedor,
                num_alv_sa,dt_alv_sa,num_alv_re,dt_alv_re,num_alv_fu,dt_alv_fu,insc_esta,ultimo_erro,data_upload,
                hora_upload,setor,backup,version_name_app,version_code_app,data,hora,tipo,tipo_descricao,nome_fantasia,
                data_abertura,celular,email_promocoes,banco,banco_descricao,condicao_pagamento,condicao_pagamento_descricao,
                limite_credito,comprador1,comprador2,observacao,imagen_fachada,imagen_fachada_src,imagen_fachada_status,
                imagen_alv_sa,imagen_alv_sa_src,imagen_alv_sa_status,imagen_alv_re,imagen_alv_re_src,imagen_alv_re_status,
                imagen_alv_fu,imagen_alv_fu_src,imagen_alv_fu_status,financeiro1,financeiro2,_delete,"""
                // Eight NULLs fill the backup's positions after the 59 listed ones, so the old
                // table needs none of the columns in those positions.
                val nd = """NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL"""
                // The INSERT has no column list, so values land by position. The 59 columns plus 8
                // NULLs give 67 values, which means the backup built by PROSPECTS must have
                // exactly 67 columns in matching order, or the statement fails and the upgrade
                // aborts.
                val sqlCopy = """
                INSERT INTO $cp SELECT 
                $f
                $nd
                FROM $tableName """
                db.execSQL(sqlCopy)
                //remove/recria a tabela original
                db.execSQL(_DBConstantsMigrateUtil.DROP_TABLE.DROP(tableName))
                // Recreates the table and its indexes with the same layout onCreate builds, ready
                // to receive the 67 positional values.
                this.createTableProspects( db )
                //faz de volta o backup
                val sqlReturn = " \n            INSERT INTO $tableName SELECT \n" +
                        "                "+f+"\n" +
                        "                "+""" _state,
                 
                nome_proprietario1,nascimento_proprietario1,nome_proprietario2,nascimento_proprietario2,complemento,
                (case when (data is not null and length(data)==10) then (SUBSTR(data,7,4)||'-'||SUBSTR(data,4,2)||'-'||SUBSTR(data,1,2) ) 
                      when (data is not null and length(data)==8 and SUBSTR(data,5,2) != '20' ) then (SUBSTR(data,1,4)||'-'||SUBSTR(data,5,2)||'-'||SUBSTR(data,7,2) ) 
                      when (data is not null and length(data)==8 and SUBSTR(trim(data),5,2) == '20' ) then (SUBSTR(trim(data),5,4)||'-'||SUBSTR(trim(data),3,2)||'-'||SUBSTR(trim(data),1,2) ) 
                      else data 
                 end),
                (case when (data_upload is not null and length(data_upload)==10) then (SUBSTR(data_upload,7,4)||'-'||SUBSTR(data_upload,4,2)||'-'||SUBSTR(data_upload,1,2) ) 
                      when (data_upload is not null and length(data_upload)==8 and SUBSTR(data_upload,5,2) != '20' ) then (SUBSTR(data_upload,1,4)||'-'||SUBSTR(data_upload,5,2)||'-'||SUBSTR(data_upload,7,2) ) 
                      when (data_upload is not null and length(data_upload)==8 and SUBSTR(trim(data_upload),5,2) == '20' ) then (SUBSTR(trim(data_upload),5,4)||'-'||SUBSTR(trim(data_upload),3,2)||'-'||SUBSTR(trim(data_upload),1,2) ) 
                      else data_upload 
                end)  
                FROM svm_prospects_backup """
                db.execSQL(sqlReturn)

                migrationVersion++
            }
        } catch (e: SQLException) {
            Log.i("MIGRATION","Erro ao executar a migração 117")
            e.printStackTrace()
            // Rethrowing lets the exception leave onUpgrade, so SQLiteOpenHelper ends its
            // transaction without marking it successful. Every step already done in this upgrade
            // is rolled back, and the stored version keeps its old value, so the next open retries
            // the whole chain.
            throw e
        }
        // Returns the untouched input when the step was skipped, so a database already at 125 or
        // above reaches migration_0131 unchanged.
        return migrationVersion
    }

    /**
     * Rebuilds svm_sales and svm_sales_itens in one step through svm_sales_backup and
     * svm_sales_itens_backup, filling data_new and data_upload_new from the text dates. Unlike
     * migration_0125 it uses explicit column lists, so the tables may hold more columns than those
     * named. Whenever it runs it returns 124.
     */
    private fun migration_0124(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) :Int {
        var migrationVersion = oldVersion
        try {
            if (oldVersion<124){
                // Both backups are rebuilt from the current SALES and ITENS_SALES statements under
                // backup names, so they hold every column named in the copies below.
                db.execSQL(_DBConstantsMigrateUtil.DROP_TABLE.DROP("svm_sales_backup"))
                db.execSQL(_DBConstantsMigrateUtil.DROP_TABLE.DROP("svm_sales_itens_backup"))

                db.execSQL(_DBConstantsCreate.TABLE.SALES("svm_sales_backup"))
                db.execSQL(_DBConstantsCreate.TABLE.ITENS_SALES("svm_sales_itens_backup"))
                // The two trailing NULLs fill data_new and data_upload_new, which the column list
                // names after pedido_cliente. Columns left out of the list take their defaults.
                db.execSQL("""
                INSERT INTO svm_sales_backup (
                    id,pedido,vendedor,cliente_id,cliente_codigo,cliente_loja,cliente,tabela,cond_pagto_id,cond_pagto,
                    forma_pagto_id,forma_pagto,observacao,total,frete,status,data,hora,latitude,longitude,ultimo_erro,
                    data_upload,hora_upload,backup,setor,setcon,version_name_app,version_code_app,execbackup,_delete,
                    cgcprospect,oauth,valor_frete,oauth_obs,pedido_cliente,
                    data_new,data_upload_new) SELECT 
                    id,pedido,vendedor,cliente_id,cliente_codigo,cliente_loja,cliente,tabela,cond_pagto_id,cond_pagto,
                    forma_pagto_id,forma_pagto,observacao,total,frete,status,data,hora,latitude,longitude,ultimo_erro,
                    data_upload,hora_upload,backup,setor,setcon,version_name_app,version_code_app,execbackup,_delete,
                    cgcprospect,oauth,valor_frete,oauth_obs,pedido_cliente,
                    NULL,NULL 
                FROM svm_sales """)

                // Copies every item column the old svm_sales_itens must already have. data_new
                // starts as NULL here and is computed only on the way back.
                db.execSQL("""
            INSERT INTO svm_sales_itens_backup (
                id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,
                data_new) SELECT 
                id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,
                null 
            FROM svm_sales_itens
        """)
                // The live tables are dropped only after both backups are filled, so a failure in
                // either copy throws before anything is dropped.
                db.execSQL(_DBConstantsMigrateUtil.DROP_TABLE.DROP("svm_sales"))
                db.execSQL(_DBConstantsMigrateUtil.DROP_TABLE.DROP("svm_sales_itens"))

                // Recreates both tables and their indexes with the layout onCreate uses.
                // SVMSALES_007 and SVMSALESIT_007 index data_new, the column this step fills.
                this.createTableSales(db)
                this.createTableItemsSales(db)

                // Sales rows come back with data_new and data_upload_new computed from data and
                // data_upload by the same CASE as in migration_0125. For example, a data_upload of
                // 20191225 becomes 2019-12-25, while the raw data and data_upload columns are
                // copied unchanged.
                db.execSQL(""" 
                INSERT INTO svm_sales (
                    id,pedido,vendedor,cliente_id,cliente_codigo,cliente_loja,cliente,tabela,cond_pagto_id,cond_pagto,
                    forma_pagto_id,forma_pagto,observacao,total,frete,status,data,hora,latitude,longitude,ultimo_erro,
                    data_upload,hora_upload,backup,setor,setcon,version_name_app,version_code_app,execbackup,_delete,
                    cgcprospect,oauth,valor_frete,oauth_obs,pedido_cliente,
                    data_new,data_upload_new) SELECT 
                    id,pedido,vendedor,cliente_id,cliente_codigo,cliente_loja,cliente,tabela,cond_pagto_id,cond_pagto,
                    forma_pagto_id,forma_pagto,observacao,total,frete,status,data,hora,latitude,longitude,ultimo_erro,
                    data_upload,hora_upload,backup,setor,setcon,version_name_app,version_code_app,execbackup,_delete,
                    cgcprospect,oauth,valor_frete,oauth_obs,pedido_cliente,
                    
                    (case when (data is not null and length(data)==10) then (SUBSTR(data,7,4)||'-'||SUBSTR(data,4,2)||'-'||SUBSTR(data,1,2) ) 
                        when (data is not null and length(data)==8 and SUBSTR(data,5,2) != '20' ) then (SUBSTR(data,1,4)||'-'||SUBSTR(data,5,2)||'-'||SUBSTR(data,7,2) ) 
                        when (data is not null and length(data)==8 and SUBSTR(trim(data),5,2) == '20' ) then (SUBSTR(trim(data),5,4)||'-'||SUBSTR(trim(data),3,2)||'-'||SUBSTR(trim(data),1,2) ) 
                        else data 
                    end), 
                    (case when (data_upload is not null and length(data_upload)==10) then (SUBSTR(data_upload,7,4)||'-'||SUBSTR(data_upload,4,2)||'-'||SUBSTR(data_upload,1,2) ) 
                        when (data_upload is not null and length(data_upload)==8 and SUBSTR(data_upload,5,2) != '20' ) then (SUBSTR(data_upload,1,4)||'-'||SUBSTR(data_upload,5,2)||'-'||SUBSTR(data_upload,7,2) ) 
                        when (data_upload is not null and length(data_upload)==8 and SUBSTR(trim(data_upload),5,2) == '20' ) then (SUBSTR(trim(data_upload),5,4)||'-'||SUBSTR(trim(data_upload),3,2)||'-'||SUBSTR(trim(data_upload),1,2) ) 
                        else data_upload 
                    end)  
                FROM svm_sales_backup """)

                // Items get data_new from data in the same way. A NULL data leaves data_new NULL,
                // because the CASE falls through to else data.
                db.execSQL("""
            INSERT INTO svm_sales_itens (
                id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,
                data_new) SELECT 
                id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,
                
                (case when (data is not null and length(data)==10) then (SUBSTR(data,7,4)||'-'||SUBSTR(data,4,2)||'-'||SUBSTR(data,1,2) ) 
                  when (data is not null and length(data)==8 and SUBSTR(data,5,2) != '20' ) then (SUBSTR(data,1,4)||'-'||SUBSTR(data,5,2)||'-'||SUBSTR(data,7,2) ) 
                  when (data is not null and length(data)==8 and SUBSTR(trim(data),5,2) == '20' ) then (SUBSTR(trim(data),5,4)||'-'||SUBSTR(trim(data),3,2)||'-'||SUBSTR(trim(data),1,2) ) 
                  else data 
                end)  
            FROM svm_sales_itens_backup
        """)

                // Set to a fixed 124 rather than incremented, so a database at any version below
                // 124 leaves this step at 124.
                migrationVersion = 124
            }
        } catch (e: SQLException) {
            Log.i("MIGRATION","Erro ao executar a migração 124")
            e.printStackTrace()
            // Rethrown for the same rollback as in migration_0125.
            throw e
        }
        return migrationVersion
    }

    /**
     * Adds valor_anterior_processamento to the item rows through svm_sales_itens_backup. The
     * backup receives NULL for it, and the restore writes 0 instead of reading that value, so
     * every existing item ends with 0. data_new is copied unchanged because migration_0124 already
     * filled it. The method returns 131 whenever it runs.
     */
    private fun migration_0131(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) :Int {
        var migrationVersion = oldVersion
        try {
            if (oldVersion<131){
                db.execSQL(_DBConstantsMigrateUtil.DROP_TABLE.DROP("svm_sales_itens_backup"))
                db.execSQL(_DBConstantsCreate.TABLE.ITENS_SALES("svm_sales_itens_backup"))
                // The SELECT names only the columns migration_0124 reads or fills. So it works
                // both on an older table and right after migration_0124 in the same upgrade, when
                // the table already has the newer layout.
                db.execSQL("""
            INSERT INTO svm_sales_itens_backup(id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new,valor_anterior_processamento)
                SELECT id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new,null 
                FROM svm_sales_itens
        """)
                // Drop must come before create, because the CREATE INDEX statements in
                // createTableItemsSales carry no IF NOT EXISTS and would fail while the old
                // indexes remained.
                db.execSQL(_DBConstantsMigrateUtil.DROP_TABLE.DROP("svm_sales_itens"))
                this.createTableItemsSales(db)
                db.execSQL("""
            INSERT INTO svm_sales_itens(id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new,valor_anterior_processamento)
            SELECT id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new,0
            FROM svm_sales_itens_backup
        """)

                migrationVersion = 131
            }

        } catch (e: SQLException) {
            Log.i("MIGRATION","Erro ao executar a migração 131")
            e.printStackTrace()
            throw e
        }
        return migrationVersion
    }

    /**
     * Same backup, drop, rebuild and restore cycle as migration_0131, this time for
     * quantidade_bonus_original: NULL in the backup, 0 in the restored rows.
     * valor_anterior_processamento now travels through with its stored value. The method returns
     * 132 whenever it runs.
     */
    private fun migration_0132(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) :Int {
        var migrationVersion = oldVersion
        try {
            if (oldVersion<132){
                db.execSQL(_DBConstantsMigrateUtil.DROP_TABLE.DROP("svm_sales_itens_backup"))
                db.execSQL(_DBConstantsCreate.TABLE.ITENS_SALES("svm_sales_itens_backup"))
                // The source list includes valor_anterior_processamento, so the live table must
                // already have that column, which migration_0131 adds.
                db.execSQL("""
            INSERT INTO svm_sales_itens_backup(id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new,valor_anterior_processamento,quantidade_bonus_original)  
                SELECT id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new,valor_anterior_processamento,null
                FROM svm_sales_itens
        """)
                db.execSQL(_DBConstantsMigrateUtil.DROP_TABLE.DROP("svm_sales_itens"))
                this.createTableItemsSales(db)
                db.execSQL("""
            INSERT INTO svm_sales_itens(id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new,valor_anterior_processamento,quantidade_bonus_original) 
                SELECT id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new,valor_anterior_processamento,0
                FROM svm_sales_itens_backup
        """)

                migrationVersion = 132
            }

        } catch (e: SQLException) {
            Log.i("MIGRATION","Erro ao executar a migração 132")
            e.printStackTrace()
            throw e
        }
        return migrationVersion
    }

    /**
     * Adds acrescimo_financeiro to svm_sales with the same cycle, using svm_sales_backup. The
     * value 0 is written in both copies, so every existing sale ends with 0. The method returns
     * 133 whenever it runs.
     */
    private fun migration_0133(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) :Int {
        var migrationVersion = oldVersion
        try {
            if (oldVersion<133){
                db.execSQL(_DBConstantsMigrateUtil.DROP_TABLE.DROP("svm_sales_backup"))
                db.execSQL(_DBConstantsCreate.TABLE.SALES("svm_sales_backup"))
                // Reads data_new and data_upload_new from the live table, so it needs the columns
                // migration_0124 fills.
                db.execSQL("""
            INSERT INTO svm_sales_backup
            (id,pedido,vendedor,cliente_id,cliente_codigo,cliente_loja,cliente,tabela,cond_pagto_id,cond_pagto,
            forma_pagto_id,forma_pagto,observacao,total,frete,status,data,hora,latitude,longitude,ultimo_erro,
            data_upload,hora_upload,backup,setor,setcon,version_name_app,version_code_app,execbackup,_delete,
            cgcprospect,oauth,valor_frete,oauth_obs,pedido_cliente,
            data_new,data_upload_new,acrescimo_financeiro) 
            SELECT id,pedido,vendedor,cliente_id,cliente_codigo,cliente_loja,cliente,tabela,cond_pagto_id,cond_pagto,
            forma_pagto_id,forma_pagto,observacao,total,frete,status,data,hora,latitude,longitude,ultimo_erro,
            data_upload,hora_upload,backup,setor,setcon,version_name_app,version_code_app,execbackup,_delete,
            cgcprospect,oauth,valor_frete,oauth_obs,pedido_cliente,
            data_new,data_upload_new,0
            FROM svm_sales 
        """)
                // Dropping svm_sales also removes SVMSALES_000 to SVMSALES_007, which
                // createTableSales then creates again under the same names.
                db.execSQL(_DBConstantsMigrateUtil.DROP_TABLE.DROP("svm_sales"))
                this.createTableSales(db)
                db.execSQL("""
             INSERT INTO svm_sales
             (id,pedido,vendedor,cliente_id,cliente_codigo,cliente_loja,cliente,tabela,cond_pagto_id,cond_pagto,
            forma_pagto_id,forma_pagto,observacao,total,frete,status,data,hora,latitude,longitude,ultimo_erro,
            data_upload,hora_upload,backup,setor,setcon,version_name_app,version_code_app,execbackup,_delete,
            cgcprospect,oauth,valor_frete,oauth_obs,pedido_cliente,
            data_new,data_upload_new,acrescimo_financeiro )
             SELECT id,pedido,vendedor,cliente_id,cliente_codigo,cliente_loja,cliente,tabela,cond_pagto_id,cond_pagto,
            forma_pagto_id,forma_pagto,observacao,total,frete,status,data,hora,latitude,longitude,ultimo_erro,
            data_upload,hora_upload,backup,setor,setcon,version_name_app,version_code_app,execbackup,_delete,
            cgcprospect,oauth,valor_frete,oauth_obs,pedido_cliente,
            data_new,data_upload_new,0
             FROM svm_sales_backup 
             """)

                migrationVersion = 133
            }

        } catch (e: SQLException) {
            Log.i("MIGRATION","Erro ao executar a migração 133")
            e.printStackTrace()
            throw e
        }
        return migrationVersion
    }

    /**
     * Adds valor_tabela_original to item rows, seeded from each row's valor_tabela: an item stored
     * with valor_tabela 12.5 comes back with valor_tabela_original 12.5. The backup holds NULL for
     * the new column, but the restore reads valor_tabela instead, so that NULL is never used. The
     * method returns 134, the value of VERSAO.
     */
    private fun migration_0134(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) :Int {
        var migrationVersion = oldVersion
        try {
            if (oldVersion<134){
                db.execSQL(_DBConstantsMigrateUtil.DROP_TABLE.DROP("svm_sales_itens_backup"))
                db.execSQL(_DBConstantsCreate.TABLE.ITENS_SALES("svm_sales_itens_backup"))
                // Copies quantidade_bonus_original as stored, so the live table must already have
                // that column, which migration_0132 adds.
                db.execSQL("""
            INSERT INTO svm_sales_itens_backup(id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new,valor_anterior_processamento,
                quantidade_bonus_original,valor_tabela_original)  
                SELECT id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new,valor_anterior_processamento,
                quantidade_bonus_original,null
                FROM svm_sales_itens
        """)
                db.execSQL(_DBConstantsMigrateUtil.DROP_TABLE.DROP("svm_sales_itens"))
                this.createTableItemsSales(db)
                db.execSQL("""
            INSERT INTO svm_sales_itens(id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new,valor_anterior_processamento,
                quantidade_bonus_original,valor_tabela_original) 
                SELECT id,pedido,item,produto_id,produto_codigo,produto,valor,desconto,valor_st,percentual_desconto_usuario,
                percentual_desconto,quantidade,escalonamento,id_origem,id_negociacao,id_promocao,bonificacao,
                operacao,campanha,valor_desconto,tabela_preco,valor_tabela,data,hora,setor,codneg,itnego,_delete,oauth,
                bonificacao_block,
                quantidade_minima_promocao,fk_promocao,codigo_promocao,item_promocao,lote_promocao,multiplica_bonificacao,
                comissao_diferenciada,percentual_comissao_promocao,uuid,data_new,valor_anterior_processamento,
                quantidade_bonus_original,(valor_tabela) as valor_tabela_original
                FROM svm_sales_itens_backup
        """)
                migrationVersion = 134
            }

        } catch (e: SQLException) {
            Log.i("MIGRATION","Erro ao executar a migração 134")
            e.printStackTrace()
            throw e
        }
        return migrationVersion
    }

    /**
     * Besides the table, five indexes are created: a unique one on id and plain ones on usuario
     * with senha, usuario alone, codigo and setor. Inserting a user row whose id already exists
     * fails because of SVMUSER_000.
     */
    private fun createTableUser(db: SQLiteDatabase){
        //cria a tabela usuario
        db.execSQL(_DBConstantsCreate.TABLE.USER())
        db.execSQL("CREATE UNIQUE INDEX SVMUSER_000 ON svm_user(id)")
        db.execSQL("CREATE INDEX SVMUSER_001 ON svm_user(usuario,senha)")
        db.execSQL("CREATE INDEX SVMUSER_002 ON svm_user(usuario)")
        db.execSQL("CREATE INDEX SVMUSER_003 ON svm_user(codigo)")
        db.execSQL("CREATE INDEX SVMUSER_004 ON svm_user(setor)")
    }

    private fun createTableCompany(db: SQLiteDatabase){
        db.execSQL(_DBConstantsCreate.TABLE.COMPANY())
    }

    private fun createTableShortages(db: SQLiteDatabase){
        db.execSQL(_DBConstantsCreate.TABLE.SHORTAGES())
    }

    /**
     * Used by onCreate and by migration_0124 and migration_0133, so a change here reaches both new
     * installs and upgraded ones. The unique index on id makes a restore fail if the copied rows
     * repeat an id.
     */
    private fun createTableSales(db: SQLiteDatabase){
        db.execSQL(_DBConstantsCreate.TABLE.SALES())
        db.execSQL("CREATE UNIQUE INDEX SVMSALES_000 ON svm_sales (id)")
        db.execSQL("CREATE INDEX SVMSALES_001 ON svm_sales (pedido)")
        db.execSQL("CREATE INDEX SVMSALES_002 ON svm_sales (pedido,vendedor)")
        db.execSQL("CREATE INDEX SVMSALES_003 ON svm_sales (cliente_codigo,cliente_loja)")
        db.execSQL("CREATE INDEX SVMSALES_004 ON svm_sales (pedido,vendedor,cliente_codigo,cliente_loja)")
        db.execSQL("CREATE INDEX SVMSALES_005 ON svm_sales (setcon)")
        db.execSQL("CREATE INDEX SVMSALES_006 ON svm_sales (setor)")
        db.execSQL("CREATE INDEX SVMSALES_007 ON svm_sales (data_new)")
    }

    /**
     * Shared by onCreate and by migrations 0124, 0131, 0132 and 0134. Each of those restores into
     * whatever layout ITENS_SALES builds, so every column their lists name must exist in it.
     */
    private fun createTableItemsSales(db: SQLiteDatabase){
        db.execSQL(_DBConstantsCreate.TABLE.ITENS_SALES())
        db.execSQL("CREATE UNIQUE INDEX SVMSALESIT_000 ON svm_sales_itens (id)")
        db.execSQL("CREATE INDEX SVMSALESIT_001 ON svm_sales_itens (pedido)")
        db.execSQL("CREATE INDEX SVMSALESIT_002 ON svm_sales_itens (pedido,item)")
        db.execSQL("CREATE INDEX SVMSALESIT_003 ON svm_sales_itens (pedido,produto_codigo)")
        db.execSQL("CREATE INDEX SVMSALESIT_004 ON svm_sales_itens (pedido,item,produto_codigo,operacao)")
        db.execSQL("CREATE INDEX SVMSALESIT_005 ON svm_sales_itens (uuid)")
        db.execSQL("CREATE INDEX SVMSALESIT_006 ON svm_sales_itens (fk_promocao)")
        db.execSQL("CREATE INDEX SVMSALESIT_007 ON svm_sales_itens (data_new)")
    }

    /**
     * Shared by onCreate and migration_0125. Because that migration restores by position, any
     * change to the column count or order in PROSPECTS also changes where its 67 values land.
     */
    private fun createTableProspects(db: SQLiteDatabase) {
        db.execSQL(_DBConstantsCreate.TABLE.PROSPECTS())
        db.execSQL("CREATE UNIQUE INDEX SVPROSPECT_000 ON svm_prospects(id)")
        db.execSQL("CREATE INDEX SVPROSPECT_001 ON svm_prospects(cnpj)")
        db.execSQL("CREATE INDEX SVPROSPECT_002 ON svm_prospects(nome)")
        db.execSQL("CREATE INDEX SVPROSPECT_003 ON svm_prospects(vendedor)")
        db.execSQL("CREATE INDEX SVPROSPECT_004 ON svm_prospects(setor)")
    }

    private fun createTableMessage(db: SQLiteDatabase) {
        db.execSQL(_DBConstantsCreate.TABLE.MESSAGE())
        db.execSQL("CREATE UNIQUE INDEX SVMMESSAGE_000 ON svm_message (id)")
        db.execSQL("CREATE INDEX SVMMESSAGE_001 ON svm_message (idmsg)")
        db.execSQL("CREATE INDEX SVMMESSAGE_002 ON svm_message (titulo)")
        db.execSQL("CREATE INDEX SVMMESSAGE_003 ON svm_message (codigo)")
        db.execSQL("CREATE INDEX SVMMESSAGE_004 ON svm_message (frommsg)")
        db.execSQL("CREATE INDEX SVMMESSAGE_005 ON svm_message (topico)")
    }

    private fun createTableImport(db: SQLiteDatabase){
        db.execSQL(_DBConstantsCreate.TABLE.IMPORT())
    }

    private fun createTableConfig(db: SQLiteDatabase){
        db.execSQL(_DBConstantsCreate.TABLE.CONFIG())
    }

    private fun createTableTreinet(db: SQLiteDatabase){
        db.execSQL(_DBConstantsCreate.TABLE.TREINET())
    }

    private fun createTableSalesImport(db: SQLiteDatabase){
        db.execSQL(_DBConstantsCreate.TABLE.SALES_IMPORT())
    }

    /**
     * The unique index covers id, and one composite index covers codigo with loja for lookups that
     * give both.
     */
    private fun createTableClientSolicitation(db: SQLiteDatabase){
        db.execSQL(_DBConstantsCreate.TABLE.CLIENT_SOLICITATION())
        db.execSQL("CREATE UNIQUE INDEX SVSOLICITATION_000 ON svm_client_solicitation(id)")
        db.execSQL("CREATE INDEX SVSOLICITATION_001 ON svm_client_solicitation(codigo,loja)")
    }

    /**
     * The statement creates svm_oauth, as the index statements show. id is unique, and pedido and
     * token each get their own index.
     */
    private fun createTableSalesToken(db: SQLiteDatabase){
        db.execSQL(_DBConstantsCreate.TABLE.SALES_TOKEN())
        db.execSQL("CREATE UNIQUE INDEX SVOAUTH_000 ON svm_oauth(id)")
        db.execSQL("CREATE INDEX SVOAUTH_001 ON svm_oauth(pedido)")
        db.execSQL("CREATE INDEX SVOAUTH_002 ON svm_oauth(token)")
    }

    /**
     * The temp tables are created only here, with no indexes, and no step in onUpgrade touches
     * them.
     */
    private fun createTableTempZL0(db: SQLiteDatabase){
        db.execSQL(_DBConstantsCreate.TABLE.TEMP_ZL0())
    }

    private fun createTableTempZL1(db: SQLiteDatabase){
        db.execSQL(_DBConstantsCreate.TABLE.TEMP_ZL1())
    }

    private fun createTableTempZL2(db: SQLiteDatabase){
        db.execSQL(_DBConstantsCreate.TABLE.TEMP_ZL2())
    }

    private fun createTableTempResult(db: SQLiteDatabase){
        db.execSQL(_DBConstantsCreate.TABLE.TEMP_RESULT())
    }
}
