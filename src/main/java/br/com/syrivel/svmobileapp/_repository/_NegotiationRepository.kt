/*
 * Loads from the local database the negotiations (ZZQ rows) that apply to one sales order, with
 * their items, and answers whether a code is a type N negotiation. getAll runs one large query
 * that keeps active type N negotiations valid today. It then filters them by include (ZZS_TIPO
 * '1') and exclude ('2') rules against the order's seller, customer, payment condition and item
 * brands and suppliers. createNegotiation maps each surviving row and calls getAllItems for that
 * code. That query repeats the same rules, computes a price per item, and createNegotiationItem
 * maps each row. Every query goes through the single DBController owned by the instance from
 * getInstance, and failures become empty lists or false.
 */
package br.com.syrivel.svmobileapp._repository

import android.content.Context
import android.database.Cursor
import br.com.syrivel.svmobileapp._model._EmbeddedProductNegotiationModel
import br.com.syrivel.svmobileapp._model._NegotiationFilterModel
import br.com.syrivel.svmobileapp._model._NegotiationItemModel
import br.com.syrivel.svmobileapp._model._NegotiationModel
import br.com.syrivel.svmobileapp._model._SalesModel
import br.com.syrivel.svmobileapp._model._enum._SalesEditOperation
import br.com.syrivel.svmobileapp._model._enum._TypeFilter
import br.com.syrivel.svmobileapp._model._enum._TypeNegotiation
import br.com.syrivel.svmobileapp._model._enum._YesOrNo
import br.com.syrivel.svmobileapp._util._Format
import br.com.syrivel.svmobileapp._util._Utils
import br.com.syrivel.svmobileapp.db.DBController
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Repository over the local tables; the constructor is private, so instances come only from
 * getInstance, which keeps a single shared one.
 */
class _NegotiationRepository private constructor(context: Context) {

    /**
     * Every query in this class runs through this controller's execQuery, which takes SQL with ?
     * placeholders plus a parameter array and returns a Cursor that each caller closes itself.
     */
    private val dbCtrl = DBController(context)

    /**
     * Returns the negotiations that apply to the given order today, each already carrying its
     * items, in ZZQ_TIPOPR then ZZQ_CODIGO order; returns an empty list when nothing matches or
     * anything throws.
     */
    fun getAll(sales: _SalesModel): List<_NegotiationModel> {
        try{
            // Declared as a read-only List and replaced, not appended to, after the read; it stays
            // empty when the query returns no rows.
            var arrayList: List<_NegotiationModel> = listOf()

            // The three values fill the placeholders in order: the order number for the svm_sales
            // join, then today's date twice, first as the upper bound for ZZQ_DTINI and then as
            // the lower bound for ZZQ_DTFIN. A negotiation is kept only when today falls inside
            // its start and end dates, both inclusive. The dates are compared as text;
            // createNegotiation reads them back as yyyyMMdd, a fixed-width form whose text order
            // is date order.
            val parameters = arrayOf(sales.salesOrder,
                                _Format.FORMAT.DATE_ERP(LocalDate.now()),
                                _Format.FORMAT.DATE_ERP(LocalDate.now()))

            // Apart from type 'N', status '1' and the date window, each rule column gets one CASE
            // per ZZS type. When no ZZS row of that type fills the column, the test passes.
            // Otherwise a type '1' row must equal the order's value (SA3 setor fields, SA1
            // customer fields, svm_sales payment condition), and no type '2' row may. So type '1'
            // rows with ZZS_ESTADO 'SP' and 'RJ' drop the negotiation for a customer in 'MG' and
            // keep it for 'SP'. Brand and supplier rules look at the products of the order's
            // non-deleted items instead: type '1' needs one such product and type '2' forbids it.
            val query = """
            SELECT
                ZZQ.ZZQ_TIPO,
                ZZQ.ZZQ_TIPOPR,
                ZZQ.ZZQ_CODIGO,
                ZZQ.ZZQ_DESCLI,
                ZZQ.ZZQ_TITCAB,
                ZZQ.ZZQ_DTINI,
                ZZQ.ZZQ_DTFIN,
                ZZQ.ZZQ_CODAGP,
                ZZQ.ZZQ_PRIAGP,
                ZZQ.ZZQ_CONDPG,
                ZZQ.ZZQ_COMCUS,
                ZZQ.ZZQ_COMIS1,
                ZZQ.ZZQ_TIPCAL,
                ZZQ.ZZQ_QTPRDI,
                ZZQ.ZZQ_CORCAB,
                
                ZZQ.ZZQ_CUPOM,	
                IFNULL(ZZQ.ZZQ_QTNEG, 0.00) AS ZZQ_QTNEG,
                IFNULL(ZZQ.ZZQ_VLNEG, 0.00) AS ZZQ_VLNEG,
                IFNULL(ZZQ.ZZQ_DESNG, 0.00) AS ZZQ_DESNG,
                SA1.A1_TABELA AS A1_TABELA,
                IFNULL( (CASE WHEN (ZZQ_TIPOPR) = '6' THEN ZZQ_DESNG
                         ELSE ((SELECT DISTINCT ZZR_PERDES FROM ZZR ZZR WHERE ZZQ.ZZQ_FILIAL = ZZR.ZZR_FILIAL AND ZZQ.ZZQ_CODIGO = ZZR.ZZR_CODIGO))
                         END),0) AS PERDES
                                
                --,ZZR_OBJ
                --,FILTRO_MARCAS 
                --,EXCECAO_MARCAS
                --,FILTRO_FORNECEDOR
                --,EXCECAO_FORNECDOR
                --,CARRINHO_OBJ
                ----------------------
            FROM ZZQ ZZQ
            LEFT JOIN SA3 SA3
            JOIN svm_sales ss on ss._delete  != '*' and ss.pedido = ?  --PARAM 1
            JOIN SA1 SA1 ON  SA1.A1_MSBLQL  != '1' 
                AND SA1.A1_COD	= ss.cliente_codigo
                AND SA1.A1_LOJA	= ss.cliente_loja 
            WHERE	
                ZZQ.ZZQ_TIPO   = 'N'	
                AND ZZQ.ZZQ_STATUS = '1'
                AND ZZQ.ZZQ_DTINI  <= ? -- PARAM 2
                AND ZZQ.ZZQ_DTFIN  >= ? -- PARAM 3
                
          AND CASE WHEN (NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_SETOR != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_SETOR = SA3.SETOR) END
        
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_DISTRI != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_DISTRI = SA3.SETSUP) END
            
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_CLICOD != '' )) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_CLICOD = SA1.A1_COD AND ZZS.ZZS_CLILOJ = SA1.A1_LOJA) END  
        
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS_TPCLIE != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_TPCLIE = SA1.A1_TIPO) END
          
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_GRPCLI != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_GRPCLI = SA1.A1_ZGRPCLI) END  
            
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_GRPTRI != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_GRPTRI = SA1.A1_GRPTRIB) END  
            
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_GRPVEN != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_GRPVEN = SA1.A1_GRPVEN) END
        
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_REGIAO != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_REGIAO = SA1.A1_ZREGIA) END  
          
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_ESTADO != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_ESTADO = SA1.A1_EST) END  
            
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_MESORE != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_MESORE = SA1.A1_ZMESRE) END  
          
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_MICRRE != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_MICRRE = SA1.A1_ZMICRE) END  
            
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_CODMUN != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_CODMUN = SA1.A1_COD_MUN) END
        
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_CNDPAG != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_CNDPAG = ss.cond_pagto ) END  
          
          
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_MARCA != '')) THEN (1)
            ELSE EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_MARCA != '' 
                   AND EXISTS (SELECT SB1.B1_PROC FROM svm_sales_itens ssi JOIN SB1 SB1 ON SB1.B1_COD = ssi.produto_codigo
                               WHERE ssi.pedido = ss.pedido AND ssi._delete != '*' AND SB1.B1_ZCODMARCA = ZZS.ZZS_MARCA)) END
          
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_FORCOD != '')) THEN (1)
            ELSE EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_FORCOD != '' 
                   AND EXISTS (SELECT SB1.B1_PROC FROM svm_sales_itens ssi JOIN SB1 SB1 ON SB1.B1_COD = ssi.produto_codigo
                               WHERE ssi.pedido = ss.pedido AND ssi._delete != '*' AND ZZS.ZZS_FORCOD = SB1.B1_PROC
                                    AND ZZS.ZZS_FORLOJ = SB1.B1_LOJPROC)) END
        
                
            AND CASE WHEN (NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_SETOR != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_SETOR = SA3.SETOR) END
            
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_DISTRI != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_DISTRI = SA3.SETSUP) END
                
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_CLICOD != '' )) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_CLICOD = SA1.A1_COD AND ZZS.ZZS_CLILOJ = SA1.A1_LOJA) END  
            
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS_TPCLIE != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_TPCLIE = SA1.A1_TIPO) END
              
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_GRPCLI != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_GRPCLI = SA1.A1_ZGRPCLI) END  
                
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_GRPTRI != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_GRPTRI = SA1.A1_GRPTRIB) END  
                
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_GRPVEN != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_GRPVEN = SA1.A1_GRPVEN) END
            
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_REGIAO != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_REGIAO = SA1.A1_ZREGIA) END  
              
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_ESTADO != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_ESTADO = SA1.A1_EST) END  
                
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_MESORE != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_MESORE = SA1.A1_ZMESRE) END  
              
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_MICRRE != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_MICRRE = SA1.A1_ZMICRE) END  
                
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_CODMUN != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_CODMUN = SA1.A1_COD_MUN) END
            
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_CNDPAG != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_CNDPAG = ss.cond_pagto ) END  
              
              
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_MARCA != '')) THEN (1)
                ELSE NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_MARCA != '' 
                       AND EXISTS (SELECT SB1.B1_PROC FROM svm_sales_itens ssi JOIN SB1 SB1 ON SB1.B1_COD = ssi.produto_codigo
                                   WHERE ssi.pedido = ss.pedido AND ssi._delete != '*' AND SB1.B1_ZCODMARCA = ZZS.ZZS_MARCA)) END
              
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_FORCOD != '')) THEN (1)
                ELSE NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_FORCOD != '' 
                       AND EXISTS (SELECT SB1.B1_PROC FROM svm_sales_itens ssi JOIN SB1 SB1 ON SB1.B1_COD = ssi.produto_codigo
                                   WHERE ssi.pedido = ss.pedido AND ssi._delete != '*' AND ZZS.ZZS_FORCOD = SB1.B1_PROC
                                        AND ZZS.ZZS_FORLOJ = SB1.B1_LOJPROC)) END

        
                
            ORDER BY ZZQ.ZZQ_TIPOPR, ZZQ.ZZQ_CODIGO
     	
        """

            // The result set is read once and each row is mapped in turn. Each mapping runs
            // another query through getAllItems, so this call costs one query plus one per
            // negotiation found.
            dbCtrl.execQuery(query, parameters).apply {
                // With no rows the list stays empty; the cursor is still closed below.
                if(this.count > 0){
                    // The array is sized to the row count and filled by cursor position, which
                    // runs from 0 to count minus 1 as moveToNext advances, so the list keeps the
                    // ORDER BY sequence.
                    val array = Array<_NegotiationModel?>(this.count){null}
                    while(this.moveToNext()){
                        // position is the cursor's own index after moveToNext, so slot and row
                        // stay in step without a separate counter.
                        array[this.position] = createNegotiation(this, sales)
                    }
                    // Every slot is written during the full pass; filterNotNull only turns the
                    // nullable array into the non-null list the method returns.
                    arrayList = array.filterNotNull().toMutableList()
                }
                // Closing inside apply releases the cursor on the normal path before the list is
                // returned.
                this.close()
            }

            return arrayList
        }catch (ex: Exception){
            // Any exception from the query or from mapping a row, such as a date that
            // LocalDate.parse rejects, turns the whole result into an empty list, the same answer
            // as when no negotiation matches.
            return listOf()
        }
    }

    /**
     * Maps the current getAll row into a negotiation model. It reads by column name, so the
     * aliases in the getAll select (A1_TABELA, PERDES, and the IFNULL'd ZZQ_QTNEG and ZZQ_VLNEG)
     * must keep those names.
     */
    private fun createNegotiation(cursor: Cursor,sales: _SalesModel): _NegotiationModel{
        // ZZQ_CODIGO is kept in a local because it also keys the item query in getAllItems.
        val code = cursor.getString(cursor.getColumnIndex("ZZQ_CODIGO"))
        // A1_TABELA comes from the order's customer in SA1, so every negotiation returned for one
        // order carries the same price table.
        val priceTable = cursor.getString(cursor.getColumnIndex("A1_TABELA"))
        // Start and end dates are stored as eight-digit yyyyMMdd text; any other form makes parse
        // throw, which getAll turns into an empty result.
        val initialDate = LocalDate.parse(cursor.getString(cursor.getColumnIndex("ZZQ_DTINI")), DateTimeFormatter.ofPattern("yyyyMMdd"))
        val finalDate = LocalDate.parse(cursor.getString(cursor.getColumnIndex("ZZQ_DTFIN")), DateTimeFormatter.ofPattern("yyyyMMdd"))
        // Only the exact value F in ZZQ_TIPCAL marks closed packaging; null or any other text
        // gives NO.
        val closePackaging = if(cursor.getString(cursor.getColumnIndex("ZZQ_TIPCAL")) == "F") _YesOrNo.YES else _YesOrNo.NO
        // ZZQ_TIPOPR is the raw code given to _TypeNegotiation.valueDB; the same column drives the
        // PERDES choice in the query and the result order.
        val typeNegotiating = cursor.getString(cursor.getColumnIndex("ZZQ_TIPOPR"))
        val description = cursor.getString(cursor.getColumnIndex("ZZQ_DESCLI"))
        // The query already replaces a null ZZQ_VLNEG with 0.00, and the elvis fallback covers a
        // null anyway. setScale(2, HALF_UP) fixes two decimals, so text 12.345 becomes 12.35 and
        // 80 becomes 80.00.
        val minimumAmountForNegotiation = BigDecimal(cursor.getString(cursor.getColumnIndex("ZZQ_VLNEG")) ?: "0").setScale(2, RoundingMode.HALF_UP)
        // PERDES is computed in the query. For ZZQ_TIPOPR '6' it is the header's ZZQ_DESNG.
        // Otherwise it is the ZZR_PERDES of a ZZR row with the same filial and code, the first one
        // when several differ. It is 0 when neither exists. It is scaled like the minimum amount,
        // so 7.5 becomes 7.50.
        val negotiationDiscount = BigDecimal(cursor.getString(cursor.getColumnIndex("PERDES")) ?: "0").setScale(2, RoundingMode.HALF_UP)

        // The coupon is passed on exactly as read; no default is applied here when the column is
        // null.
        val coupon = cursor.getString(cursor.getColumnIndex("ZZQ_CUPOM"))

        // The model is built only after its items are loaded. getAllItems runs its own query for
        // this code and, on failure, yields an empty list rather than failing the negotiation.
        // ZZQ_QTPRDI and ZZQ_QTNEG are read with getInt, so SQLite drops any fraction, and 2.9
        // becomes 2.
        return _NegotiationModel.Builder()
            .type(_TypeNegotiation.valueDB(typeNegotiating))
            .code(code)
            .description(description)
            .initialDate(initialDate)
            .finalDate(finalDate)
            .closedPackagingOnly(closePackaging)
            .minimumQuantityOfDifferentProducts(cursor.getInt(cursor.getColumnIndex("ZZQ_QTPRDI")))
            .minimumAmountForNegotiation(minimumAmountForNegotiation)
            .minimumQuantityForNegotiation(cursor.getInt(cursor.getColumnIndex("ZZQ_QTNEG")))
            .negotiationDiscount(negotiationDiscount)
            .priceTable(priceTable)
            .coupon(coupon)
            .items(getAllItems(code, sales))
            .build()
    }

    /**
     * Returns the items of one negotiation for the given order, each with its computed price to
     * pay, or an empty list when none pass or anything throws.
     */
    private fun getAllItems(code: String, sales: _SalesModel): List<_NegotiationItemModel> {
        try{
            var list: List<_NegotiationItemModel> = listOf()

            // The values must follow the placeholder order: the order number for the svm_sales
            // join comes first in the SQL, and the negotiation code in the WHERE comes second.
            val parameters = arrayOf(sales.salesOrder, code)

            // Per item, the query computes QTDORIG and PRECO_APAGAR. QTDORIG is the ZZR_QUANT of
            // the item named in ZZR_ITORIG within the same negotiation, else 0. The query also
            // repeats the ZZS include and exclude rules against ZZQ. Because ZZQ is a left join,
            // an item whose header is absent has a null ZZQ_CODIGO. Every rule then finds no ZZS
            // row and passes, so the item is kept.
            val query = """
           select 
                ZZR_CODIGO,
                ZZR_ITEM,
                ZZR_TPOPER,
                ZZR_PRODUT,
                ZZR_ESCPRC,
                ZZR_MULTBO,
                ZZR_ESCBON,
                ZZR_LOTE,
                ZZR_ARMAZE,
                ZZR_VLDPRD,
                ZZR_ITORIG,
                IFNULL( (select zr.ZZR_QUANT from ZZR zr where zr.ZZR_CODIGO = ZZR.ZZR_CODIGO and zr.ZZR_ITEM = ZZR.ZZR_ITORIG ),0) as QTDORIG,
                ZZR_STATUS,
                ZZR_COMCUS,
                ZZR_OBGPRD,
                ZZR_TIPCAL,	
                ZZR_EDIQTD,
                CAST(ROUND(ZZR_COMIS1 , 2) AS DECIMAL (12,2)) AS ZZR_COMIS1,
                CAST(ROUND(ZZR_VALOR  , 2) AS DECIMAL (12,2)) AS ZZR_VALOR,
                CAST(ROUND(ZZR_QUANT  , 2) AS DECIMAL (12,2)) AS ZZR_QUANT,
                CAST(ROUND(ZZR_PERDES , 2) AS DECIMAL (12,2)) AS ZZR_PERDES,
                CAST(ROUND(ZZR_PRCNEG , 2) AS DECIMAL (12,2)) AS ZZR_PRCNEG,
                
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
                , 2),0) AS DECIMAL (12,2)) AS PRECO_APAGAR ,
                TMP_SB1.B1_UM	AS B1_UM,
                TMP_SB1.B1_DESC AS B1_DESC
                
            
            from ZZR ZZR
                JOIN svm_sales ss on ss.pedido = ? and ss._delete  != '*' --PARAM 1
                JOIN SA1 SA1 ON  SA1.A1_MSBLQL  != '1' AND SA1.A1_COD	= ss.cliente_codigo AND SA1.A1_LOJA	= ss.cliente_loja
                LEFT join ZZQ ZZQ ON ZZQ.ZZQ_CODIGO = ZZR.ZZR_CODIGO
                LEFT JOIN SA3 SA3                
                LEFT JOIN SB1 TMP_SB1 ON TMP_SB1.B1_COD	= ZZR.ZZR_PRODUT
                LEFT JOIN SD2 TMP_SD2 ON TMP_SD2.D2_COD = TMP_SB1.B1_COD and TMP_SD2.D2_CLIENTE = SA1.A1_COD AND TMP_SD2.D2_LOJA = SA1.A1_LOJA
                LEFT JOIN DA1 TMP_DA1 ON TMP_DA1.DA1_CODPRO	= TMP_SB1.B1_COD  AND DA1_CODTAB = SA1.A1_TABELA
                
        
            
             WHERE ZZR.ZZR_CODIGO = ?
             
          AND CASE WHEN (NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_SETOR != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_SETOR = SA3.SETOR) END
        
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_DISTRI != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_DISTRI = SA3.SETSUP) END
            
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_CLICOD != '' )) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_CLICOD = SA1.A1_COD AND ZZS.ZZS_CLILOJ = SA1.A1_LOJA) END  
        
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS_TPCLIE != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_TPCLIE = SA1.A1_TIPO) END
          
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_GRPCLI != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_GRPCLI = SA1.A1_ZGRPCLI) END  
            
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_GRPTRI != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_GRPTRI = SA1.A1_GRPTRIB) END  
            
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_GRPVEN != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_GRPVEN = SA1.A1_GRPVEN) END
        
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_REGIAO != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_REGIAO = SA1.A1_ZREGIA) END  
          
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_ESTADO != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_ESTADO = SA1.A1_EST) END  
            
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_MESORE != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_MESORE = SA1.A1_ZMESRE) END  
          
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_MICRRE != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_MICRRE = SA1.A1_ZMICRE) END  
            
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_CODMUN != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_CODMUN = SA1.A1_COD_MUN) END
        
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_CNDPAG != '')) THEN (1)
            ELSE EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_CNDPAG = ss.cond_pagto ) END  
          
          
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_MARCA != '')) THEN (1)
            ELSE EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_MARCA != '' 
                   AND EXISTS (SELECT SB1.B1_PROC FROM svm_sales_itens ssi JOIN SB1 SB1 ON SB1.B1_COD = ssi.produto_codigo
                               WHERE ssi.pedido = ss.pedido AND ssi._delete != '*' AND SB1.B1_ZCODMARCA = ZZS.ZZS_MARCA)) END
          
          AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_FORCOD != '')) THEN (1)
            ELSE EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '1' AND ZZS.ZZS_FORCOD != '' 
                   AND EXISTS (SELECT SB1.B1_PROC FROM svm_sales_itens ssi JOIN SB1 SB1 ON SB1.B1_COD = ssi.produto_codigo
                               WHERE ssi.pedido = ss.pedido AND ssi._delete != '*' AND ZZS.ZZS_FORCOD = SB1.B1_PROC
                                    AND ZZS.ZZS_FORLOJ = SB1.B1_LOJPROC)) END
        
             
            AND CASE WHEN (NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_SETOR != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_SETOR = SA3.SETOR) END
            
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_DISTRI != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_DISTRI = SA3.SETSUP) END
                
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_CLICOD != '' )) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_CLICOD = SA1.A1_COD AND ZZS.ZZS_CLILOJ = SA1.A1_LOJA) END  
            
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS_TPCLIE != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_TPCLIE = SA1.A1_TIPO) END
              
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_GRPCLI != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_GRPCLI = SA1.A1_ZGRPCLI) END  
                
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_GRPTRI != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_GRPTRI = SA1.A1_GRPTRIB) END  
                
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_GRPVEN != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_GRPVEN = SA1.A1_GRPVEN) END
            
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_REGIAO != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_REGIAO = SA1.A1_ZREGIA) END  
              
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_ESTADO != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_ESTADO = SA1.A1_EST) END  
                
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_MESORE != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_MESORE = SA1.A1_ZMESRE) END  
              
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_MICRRE != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_MICRRE = SA1.A1_ZMICRE) END  
                
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_CODMUN != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_CODMUN = SA1.A1_COD_MUN) END
            
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_CNDPAG != '')) THEN (1)
                ELSE NOT EXISTS (SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_CNDPAG = ss.cond_pagto ) END  
              
              
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_MARCA != '')) THEN (1)
                ELSE NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_MARCA != '' 
                       AND EXISTS (SELECT SB1.B1_PROC FROM svm_sales_itens ssi JOIN SB1 SB1 ON SB1.B1_COD = ssi.produto_codigo
                                   WHERE ssi.pedido = ss.pedido AND ssi._delete != '*' AND SB1.B1_ZCODMARCA = ZZS.ZZS_MARCA)) END
              
              AND CASE WHEN(NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_FORCOD != '')) THEN (1)
                ELSE NOT EXISTS(SELECT ZZS.ZZS_CODIGO FROM ZZS ZZS WHERE ZZS.ZZS_CODIGO = ZZQ.ZZQ_CODIGO AND ZZS.ZZS_TIPO = '2' AND ZZS.ZZS_FORCOD != '' 
                       AND EXISTS (SELECT SB1.B1_PROC FROM svm_sales_itens ssi JOIN SB1 SB1 ON SB1.B1_COD = ssi.produto_codigo
                                   WHERE ssi.pedido = ss.pedido AND ssi._delete != '*' AND ZZS.ZZS_FORCOD = SB1.B1_PROC
                                        AND ZZS.ZZS_FORLOJ = SB1.B1_LOJPROC)) END

        
        
             
        """

            // Same read pattern as getAll: rows are mapped in query order into an array sized by
            // the row count, then the cursor is closed.
            dbCtrl.execQuery(query, parameters).apply {
                if(this.count > 0){
                    // Slots are filled by cursor position as in getAll; every row gets a slot
                    // because the size equals the row count.
                    val array = Array<_NegotiationItemModel?>(this.count){null}
                    while(this.moveToNext()){
                        // Each item is built from the row alone plus the order's financial data;
                        // no further query runs per item.
                        array[this.position] = createNegotiationItem(this, sales)
                    }
                    list = array.filterNotNull().toMutableList()
                }
                this.close()
            }

            return list
        }catch (ex: Exception){
            // A failure here gives the negotiation an empty item list, and createNegotiation still
            // builds the negotiation.
            return listOf()
        }
    }

    /**
     * Maps one getAllItems row into an item model, turning the query's PRECO_APAGAR into the final
     * priceToPay by applying the order's financial increase.
     */
    private fun createNegotiationItem(cursor: Cursor, sales: _SalesModel): _NegotiationItemModel{
        // Both flags are nullable text; only the exact value S means YES, so null, blank or any
        // other value gives NO.
        val chooseBonus: String? = cursor.getString(cursor.getColumnIndex("ZZR_ESCBON"))
        val multBonus: String? = cursor.getString(cursor.getColumnIndex("ZZR_MULTBO"))

        val YES = _YesOrNo.YES
        val NO = _YesOrNo.NO

        val chooseBonusResult = if(chooseBonus == "S") YES else NO
        val multiplierBonusResult = if(multBonus == "S") YES else NO

        val empty = ""

        // PRECO_APAGAR starts from a base price picked by ZZR_ESCPRC. N takes ZZR_PRCNEG. M, S, X
        // and E take DA1_ZPRCMI, DA1_PRCVEN, DA1_PRCMAX or DA1_ZPRCES when positive, else the
        // fallback; any other code takes the fallback. The fallback is the customer's SD2 price
        // D2_PRCVEN, or DA1_PRCVEN when there is none. A positive ZZR_PERDES reduces the base by
        // that percent, the result is rounded to two places, and null becomes 0. S with DA1_PRCVEN
        // 20.00 and ZZR_PERDES 10 gives 20.00 - 2.00 = 18.00.
        val zzr_comis1 = cursor.getString(cursor.getColumnIndex("PRECO_APAGAR"))

        // A null column falls back to 0, and the value is fixed at two decimals with HALF_UP
        // before the increase is applied.
        val priceToPay: BigDecimal = BigDecimal( zzr_comis1 ?: "0").setScale(2, RoundingMode.HALF_UP)

        // Both rates come from the order: its financialIncrease and its payment condition's
        // prepaymentCustomerDiscountPercentage. The item's priceToPay is whatever
        // newPriceFinancialIncrease returns from them, not the raw query price.
        val resalesRate = sales.financialIncrease
        val dailyRate = sales.paymentCondition.prepaymentCustomerDiscountPercentage
        val priceFinancialIncrease =  _Utils.UTILS.newPriceFinancialIncrease(priceToPay, resalesRate, dailyRate)

        // ZZR_ITEM identifies the item inside its negotiation and ZZR_PRODUT the product; both are
        // taken as text.
        val item = cursor.getString(cursor.getColumnIndex("ZZR_ITEM"))
        val productCode = cursor.getString(cursor.getColumnIndex("ZZR_PRODUT"))
        // B1_DESC comes from a left join on SB1, so it is null when the product code has no SB1
        // row; the builder below then receives an empty description instead of null.
        val description = cursor.getString(cursor.getColumnIndex("B1_DESC"))

        // ZZR_TPOPER is handed raw to _SalesEditOperation.operationDB, which decides the
        // operation.
        val operation = _SalesEditOperation.operationDB(  cursor.getString(cursor.getColumnIndex("ZZR_TPOPER"))  )

        // ZZR_PERDES arrives rounded to two places by the query, and a null becomes 0, giving
        // 0.00. This percent is stored on the item apart from the discount already subtracted
        // inside PRECO_APAGAR.
        val perdes = cursor.getString(cursor.getColumnIndex("ZZR_PERDES")) ?: "0"
        val discountPercentage: BigDecimal =  BigDecimal(perdes).setScale(2, RoundingMode.HALF_UP)

        // ZZR_ITORIG links the item to another item of the same negotiation; the query's QTDORIG
        // holds that item's quantity, read below as quantityFather.
        val itemFater = cursor.getString(cursor.getColumnIndex("ZZR_ITORIG"))

        // ZZR_LOTE is passed on as read; neither the query nor this code defaults it.
        val lote = cursor.getString(cursor.getColumnIndex("ZZR_LOTE"))

        // ZZR_QUANT and QTDORIG are read with getInt. The query rounds them to two decimals, but
        // SQLite then drops the fraction, so 3.75 becomes 3, and a null reads as 0.
        return _NegotiationItemModel.Builder()
            .item(item)
            .product(
                _EmbeddedProductNegotiationModel.Builder()
                    .code(productCode)
                    .description(description ?: empty)
                    .build()
            )
            .operation(operation)
            .chooseBonus(chooseBonusResult)
            .discountPercentage(discountPercentage)
            .priceToPay(priceFinancialIncrease)
            .quantity(cursor.getInt(cursor.getColumnIndex("ZZR_QUANT")))
            .itemFather(itemFater)
            .quantityFather(cursor.getInt(cursor.getColumnIndex("QTDORIG")))
            .multiplierBonus(multiplierBonusResult)
            .lote(lote)
            .build()

    }

    /**
     * Maps a ZZS row into a filter model from four columns: its type, through _TypeFilter.valueDB,
     * plus brand, supplier code and ZZS_FORLOJ as storeSupplier. The cursor must carry those four
     * column names.
     */
    private fun createNegotiationFilter(cursor: Cursor): _NegotiationFilterModel {
        val type =   cursor.getString(cursor.getColumnIndex("ZZS_TIPO"))
        val brand =  cursor.getString(cursor.getColumnIndex("ZZS_MARCA"))
        val codeSupplier =  cursor.getString(cursor.getColumnIndex("ZZS_FORCOD"))
        val storeSupplier =  cursor.getString(cursor.getColumnIndex("ZZS_FORLOJ"))
        return _NegotiationFilterModel.Builder()
            .type(_TypeFilter.valueDB(type))
            .brand(brand)
            .codeSupplier(codeSupplier)
            .storeSupplier(storeSupplier)
            .build()
    }

    /**
     * Tells whether the ZZQ row with this code has ZZQ_TIPO N, with no date, status or rule
     * checks, unlike getAll.
     */
    fun isNegotiation(codigo: String): Boolean {
        try{
            // The code is bound as the single placeholder value.
            val parameters = arrayOf(codigo)

            val query = """
            SELECT ZZQ_TIPO FROM ZZQ WHERE ZZQ.ZZQ_CODIGO = ?
        """

            // Only the first row is read, so if the code appears more than once, the first row's
            // type decides.
            dbCtrl.execQuery(query, parameters).apply {
                // A zero count skips the read entirely and answers false.
                return if(this.count > 0){
                    this.moveToNext()
                    // Exact comparison: a null or any value other than N gives false.
                    this.getString(this.getColumnIndex("ZZQ_TIPO")) == "N"
                }else{
                    false
                }.also {
                    // also runs after the value is chosen and before the return, so the cursor is
                    // closed on both branches.
                    this.close()
                }

            }
        }catch (ex: Exception){
            // Any exception, from the query or the column lookup, answers false, the same as an
            // unknown code.
            return false
        }
    }

    /**
     * Holds the one shared repository for every caller.
     */
    companion object {
        /**
         * Null until the first getInstance call.
         */
        private var repository: _NegotiationRepository? = null
        /**
         * Creates the repository on the first call only; the context passed on any later call is
         * ignored, so the DBController keeps the one it was built with.
         */
        fun getInstance(context: Context): _NegotiationRepository {
            if(repository == null){
                repository = _NegotiationRepository( context )
            }
            return repository!!
        }
    }
}
