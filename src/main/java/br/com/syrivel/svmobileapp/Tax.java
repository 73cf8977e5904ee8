/*
 * Computes two tax values from the local database through a single shared instance. valueIcmsST
 * reads a stored SQL query from table ZK0, decoding it from Base64 when flagged. It binds that
 * query's parameters in the order named by the APP_STLAYO setting and returns the ICMSST column of
 * the first row. valuePMC returns the F7_VLR_ICM rate from SF7 for the product's tax group and the
 * client's state, but only for products whose B1_REFBAS is "0". Both return 0.00 when inputs or
 * lookups are missing, and each call opens and closes its own DBController.
 */
package br.com.syrivel.svmobileapp;

import android.content.Context;
import android.database.Cursor;

import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.util.Utils;

public class Tax
{
	// CLASSE INSTANCE
	public static Tax instance = null;
	private Utils utils = Utils.getInstance();

	/**
	 * Private so instances come only through getInstance.
	 */
	private Tax() {
		
	}

	/*
		Função para calculo do ICMS ST de Acordo com as variavéis informadas
	*/
	public double valueIcmsST( Context app, String client, String store, String product, double unit, int quant, String typeOp ) {
		double icmsSt = 0.00;
		// Any blank key, or a non-positive unit price or quantity, skips every lookup and returns
		// 0.00.
		if ( client.length() > 0 && store.length() > 0 && product.length() > 0 && unit > 0 && quant > 0 ) {
			// Index 4 of this array supplies the UF parameter below.
			String[] cfgComp = utils.getCompanyBranch( app );
			if ( cfgComp.length > 0 ) {
				DBController db = new DBController( app );
				// Loads the query stored under key ICMS_ST with type P.
				Cursor cur_zk0 = db.selectListData( "ZK0", new String[]{ "ZK0_CONFIG", "ZK0_BASE64" }, "ZK0_CHAVE = ? AND ZK0_TIPO = ?", new String[]{ "ICMS_ST", "P" }, null );
				cur_zk0.moveToFirst();
				if ( cur_zk0.getCount() > 0 ) {
					String query = cur_zk0.getString( cur_zk0.getColumnIndex( "ZK0_CONFIG" ) );
					String encode = cur_zk0.getString( cur_zk0.getColumnIndex( "ZK0_BASE64" ) );
					// Only the flag "S" marks Base64; null or any other value uses the text as
					// stored.
					if ( encode != null && encode.equals( "S" ) ) {
						query = utils.decodeBase64( query );
					}
					// APP_STLAYO is a pipe-separated list naming each query placeholder in order,
					// e.g. "PRODUCT|UF|QUANT" with quantity 3 gives {product, company UF, "3"};
					// names match ignoring case and surrounding spaces.
					String[] mv_str = utils.getMv( app, "APP_STLAYO" ).split( "\\|" );

					String[] params = new String[mv_str.length];
					for ( int index = 0; index < mv_str.length; index++ ) {
						switch ( mv_str[index].toUpperCase().trim() ) {
							case "CLIENT":
								params[index] = client;
								break;
							case "STORE":
								params[index] = store;
								break;
							case "PRODUCT":
								params[index] = product;
								break;
							case "UNIT":
								params[index] = String.valueOf( unit );
								break;
							case "QUANT":
								params[index] = String.valueOf( quant );
								break;
							case "TYPE_OPERATION":
								params[index] = typeOp;
								break;
							case "UF":
								params[index] = cfgComp[4];
								break;
							// An unknown name leaves that parameter slot null.
							default:
								break;
						}
					}

					// The query must return a column named ICMSST; only its first row is read.
					Cursor cur_data = db.execQuery( query, params );
					cur_data.moveToFirst();
					if ( cur_data.getCount() > 0 ) {
						double v_icms = cur_data.getDouble( cur_data.getColumnIndex( "ICMSST" ) );
						// A negative result is dropped, leaving the 0.00 default.
						if ( !( v_icms < 0 ) ) {
							icmsSt = v_icms;
						}
					}
					utils.closeCursor( cur_data );
				}
				utils.closeCursor( cur_zk0 );
				utils.closeDB( db );
			}
		}
		return icmsSt;
	}

	public double valuePMC( Context app, String client, String store, String product ) {
		double tax_pmc = 0.00;
		DBController db = new DBController( app );
		Cursor cur_client = db.selectListData( "SA1", new String[]{ "A1_EST" }, "A1_COD = ? AND A1_LOJA = ?", new String[]{ client, store }, null );
		cur_client.moveToFirst();
		Cursor cur_product = db.selectListData( "SB1", new String[]{ "B1_REFBAS", "B1_GRTRIB" }, "B1_COD = ?", new String[]{ product }, null );
		cur_product.moveToFirst();
		if ( cur_client.getCount() > 0 && cur_product.getCount() > 0 ) {
			// Any B1_REFBAS other than "0" skips the SF7 lookup and returns the 0.00 default.
			if ( cur_product.getString( cur_product.getColumnIndex( "B1_REFBAS" ) ).trim().equals( "0" ) ) {
				Cursor cur_tax = db.selectListData( "SF7", new String[]{ "F7_VLR_ICM" }, "F7_GRTRIB = ? AND F7_EST = ?", new String[]{ cur_product.getString( cur_product.getColumnIndex( "B1_GRTRIB" ) ), cur_client.getString( cur_client.getColumnIndex( "A1_EST" ) ) }, null );
				cur_tax.moveToFirst();
				if ( cur_tax.getCount() > 0 ) {
					tax_pmc = cur_tax.getDouble( cur_tax.getColumnIndex( "F7_VLR_ICM" ) );
				} else {
					utils.closeCursor( cur_tax );
					utils.closeCursor( cur_client );
					utils.closeCursor( cur_product );
					utils.closeDB( db );
					return 0.00;
				}
				utils.closeCursor( cur_tax );
			}
			utils.closeCursor( cur_client );
			utils.closeCursor( cur_product );
			utils.closeDB( db );

			return tax_pmc;
		}
		// Reached when the client or the product is not found.
		utils.closeCursor( cur_client );
		utils.closeCursor( cur_product );
		utils.closeDB( db );

		return 0.00;
	}

	// Método Instance que garante uma instancia única da Classe
	public synchronized static Tax getInstance() {
		if ( instance == null ) {
			instance = new Tax();
		}
		return instance;
	}
}
