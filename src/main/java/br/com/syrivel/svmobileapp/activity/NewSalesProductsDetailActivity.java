/*
 * Shows the read-only detail screen for one product inside a sales order. onCreate reads the order
 * number and the SB1 row id from the Intent extras. It then looks up the order's client and that
 * client's price table through svm_sales and SA1, and loads the SB1 product row, the first SC7 row
 * for its code and the client's two prices. Each value becomes an AdapterPage row tagged with a
 * section index, and the full list goes to a CustomAdapter behind a ViewPager that a TabLayout
 * mirrors. If the client or the product is missing, a toast is shown and the activity finishes.
 * The options menu uses the product code and the client code and loja set in onCreate to open the
 * shortage report, the image gallery or, for basket products, the kit screen.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.Sales.SalesDB;
import br.com.syrivel.svmobileapp.Tax;
import br.com.syrivel.svmobileapp._view._NewProductGallery;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.pageview.AdapterPage;
import br.com.syrivel.svmobileapp.pageview.CustomAdapter;
import br.com.syrivel.svmobileapp.product.ProductShortages;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;
import br.com.syrivel.svmobileapp.validation.ProductValidationNew;

import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class NewSalesProductsDetailActivity extends AppCompatActivity	{

	/**
	 * Sale price of this product in the client's price table, read from column DA1_PRCVEN by
	 * utils.getPrice in onCreate and shown in section 3.
	 */
	private double value = 0;
	/**
	 * Minimum price read from column DA1_ZPRCMI of the same price table and shown next to value in
	 * section 3.
	 */
	private double valueMin = 0;
	private String productName = "";
	/**
	 * nAt is the SB1 row id taken from the Intent; onCreate copies it into productId, uses it to
	 * find the product row and passes it on as an extra to the kit screen.
	 */
	private int nAt, productId = 0;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private ProductValidationNew productValidation;
	/**
	 * Rows for every section of the pager, in insertion order; the first AdapterPage argument (0
	 * to 5) is the section index each row is grouped under in onCreate.
	 */
	private ArrayList<AdapterPage> lst = new ArrayList<AdapterPage>();
	/**
	 * Holds the svm_sales header query first and then the SB1 product query; each result is closed
	 * through utils.closeCursor after its values are copied out.
	 */
	private Cursor cursor;
	private DBController dbCtrl;
	private boolean qtdScreenIsShowing = false;
	private EditText etPerDesconto;
	private TextView tvValorDesconto, tvValorFinal, tvStock, tvpriceEscalona, tvValPMC, tvValSt, tvTotalLiq;
	private String requestNumber = "";
	private int salesId = 0;
	private int idItemExist = 0;
	private int idItemBoniExist = 0;
	private int idItemBridExist = 0;
	private int clientId = 0;
	private String clientCode = "";
	private String clientLoj = "";
	/**
	 * Price table code taken from SA1.A1_TABELA for the order's client; it decides which prices
	 * utils.getPrice returns, and it is null when SA1 has no matching client.
	 */
	private String clientTable = "";
	private Double valorDesconto = 0.0;
	private Double percentualDesconto = 0.0;
	private String campaigns = "N";
	private String oauth = "";
	private String oauthIten = "";
	private String A1_ZSKPPSO = "";
	private TextView tvPercentualDesconto, tvPriceSug, tvPriceMin, tvstrPriceMin;
	private Double price, priceInitial, priceMax;
	private Double priceEsc;
	private Button btOperacao;
	private boolean linkClick = true;
	private boolean showBoni = false;
	private boolean createNewItemBoni = false;
	private boolean createNewItemBrid = false;
	private String current = "";
	private int MYACTIVITY_REQUEST_CODE_PROMOTION = 150;
	private Utils utils;
	private SalesDB salesDB;
	private Tax tax;
	private MaskString maskString;
	private TextView tvTotal;
	/**
	 * Set in onCreate from utils.getSalesDelay through intValue, so any fractional part of that
	 * value is dropped.
	 */
	private long delay = 0;
	private long last_text_edit = 0;
	private Handler handler = new Handler();
	private Double priceMin;
	private TextView tvPriceUltComp;
	private TextView tvTotalSt;
	/**
	 * productCode and codeProduct both receive the same B1_COD value; the gallery and kit screens
	 * read productCode, while the shortage report reads codeProduct.
	 */
	private String productCode = "";
	private EditText etValor;
	private String codeProduct = "";
	private EditText etQuantidade;
	private String priceTable = "S";
	private String operacao = "01";
	private boolean closeKeyboard = true;
	private Double prcUltCmp = 0.0;
	private int qtdUltComp = 0;
	private String umUltComp = "";
	private int units = 0;
	private boolean enablePriceValidation = true;
	private AlertDialog.Builder alertDialogOperation;
	private boolean blockToSave = false;
	private int messageToShowOnBlock = 0;

	/**
	 * Only fetches the shared helper singletons; anything that needs a Context, the Intent or the
	 * database waits for onCreate.
	 */
	public NewSalesProductsDetailActivity() {
		utils = Utils.getInstance();
		salesDB = SalesDB.getInstance();
		tax = Tax.getInstance();
		maskString = MaskString.getInstance();

	}

	/**
	 * Order matters here: the client lookup must succeed before the product block runs, because
	 * clientTable feeds both price lookups; each failure path ends in finish().
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_new_sales_products_detail);

		// SE TIVER CONFIGURAÇÃO, DRIBLA A CONFIGURAÇÃO DE TELAS E FICA SEMPRE ON
		if (Prefs.getBoolean(getApplicationContext(),"pref_tela_on")) {
			// Keeps the display awake only while this activity's window is showing.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if (!Prefs.getBoolean(getApplicationContext(),"pref_rotate_on")) {
			// Unless the user turned rotation on in preferences, the screen stays locked to
			// whatever orientation it has when the activity opens.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		}

		qtdScreenIsShowing = false;
		productValidation = ProductValidationNew.getInstance();
		delay = utils.getSalesDelay(getApplicationContext()).intValue();
		// getExtras() must not be null, so the caller has to pass these extras; a missing int
		// extra reads as 0 and a missing string extra reads as null.
		nAt = getIntent().getExtras().getInt("nAt");
		requestNumber = getIntent().getExtras().getString("requestNumber");
		salesId = getIntent().getExtras().getInt("salesId");
		showBoni = getIntent().getExtras().getBoolean("showBoni");
		productId = nAt;
		// dbCtrl serves only the order-header query and is closed on both branches below; the SB1
		// and SC7 queries each open their own DBController.
		dbCtrl = new DBController(getBaseContext());

		// SELECIONA CABEÇALHO PARA OBTER O ID DO CLIENTE
		cursor = dbCtrl.selectListData("svm_sales", new String[]{
						"cliente_id",
						"cliente_codigo",
						"cliente_loja",
						"(SELECT A1_TABELA FROM SA1 WHERE SA1.A1_COD = cliente_codigo AND SA1.A1_LOJA = cliente_loja) AS cliente_tabela",
						"(SELECT A1_ZSKPPSO FROM SA1 WHERE SA1.A1_COD = cliente_codigo AND SA1.A1_LOJA = cliente_loja) AS A1_ZSKPPSO",
						"oauth"},
				"pedido = ?",
				new String[]{requestNumber},
				null);

		// VERIFICA SE O CLIENTE FOI LOCALIZADO
		cursor.moveToFirst();
		// moveToFirst above puts the cursor on the first header row for requestNumber; with zero
		// rows nothing is read. The SA1 subqueries yield null columns when no client matches, so
		// clientTable and A1_ZSKPPSO can be null.
		if (cursor.getCount() > 0) {
			clientId = cursor.getInt(cursor.getColumnIndex("cliente_id"));
			clientCode = cursor.getString(cursor.getColumnIndex("cliente_codigo"));
			clientLoj = cursor.getString(cursor.getColumnIndex("cliente_loja"));
			clientTable = cursor.getString(cursor.getColumnIndex("cliente_tabela"));
			oauth = cursor.getString(cursor.getColumnIndex("oauth"));
			A1_ZSKPPSO = cursor.getString(cursor.getColumnIndex("A1_ZSKPPSO"));
			utils.closeCursor(cursor);

		}else{
			// The return is needed because finish() alone does not stop the rest of onCreate from
			// running the product queries.
			utils.closeDB(dbCtrl);
			Toast.makeText(this, R.string.message_client_not_localized, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// The pattern ",##0.00" groups thousands and always shows two decimals, taking separators
		// from the default locale: 1234.5 becomes 1,234.50, or 1.234,50 under pt-BR.
		DecimalFormat df = new DecimalFormat(",##0.00");


		cursor = new DBController(getBaseContext()).selectListData("SB1", null, "id = ?",
				new String[]{String.valueOf(nAt)},
				null);
		cursor.moveToFirst();


		// Zero rows means id nAt is not in SB1; the else branch at the end then shows a toast and
		// finishes.
		if (cursor.getCount() > 0) {


			String dtChegada = "";
			String qntItensChegada = "";
			String status = "";

			// Only the first row of this result is read below, to fill the arrival date, the
			// quantity to deliver and the status for section 4.
			Cursor cursorSC7 = new DBController(getBaseContext()).selectListData("SC7", null, "C7_PRODUTO = ?",
					new String[]{cursor.getString(cursor.getColumnIndex("B1_COD"))},
					"0,1");
			cursorSC7.moveToFirst();


			// Any exception here, for example reading a cursor that has no row, is swallowed;
			// values not yet set stay as empty strings and section 4 shows blanks.
			try {

				if (cursorSC7.getString(cursorSC7.getColumnIndex("C7_DATPRF")) != null &&
						!cursorSC7.getString(cursorSC7.getColumnIndex("C7_DATPRF")).trim().equals("")) {

					// A non-blank C7_DATPRF is reformatted by maskString.DateTotvs; a null or
					// blank value gives an empty date.
					dtChegada = maskString.DateTotvs(cursorSC7.getString(cursorSC7.getColumnIndex("C7_DATPRF")));
				} else {
					dtChegada = "";
				}

				if (cursorSC7.getString(cursorSC7.getColumnIndex("C7_QUJE")) != null ) {

					// Shows the quantity from C7_QUJE as an integer followed by the C7_UM unit,
					// for example "12 - CX".
					qntItensChegada = String.valueOf(cursorSC7.getInt(cursorSC7.getColumnIndex("C7_QUJE")))+" - "
							+cursorSC7.getString(cursorSC7.getColumnIndex("C7_UM"));
				} else {
					qntItensChegada = "";

				}
				// A null or blank C7_STATUS gives an empty status instead of a blank-padded
				// string.
				if (cursorSC7.getString(cursorSC7.getColumnIndex("C7_STATUS")) != null &&
						!cursorSC7.getString(cursorSC7.getColumnIndex("C7_STATUS")).trim().equals("")) {

					status = cursorSC7.getString(cursorSC7.getColumnIndex("C7_STATUS"));
				} else {
					status = "";
				}

			} catch (Exception ex) {
			}
			utils.closeCursor(cursorSC7);



			String product = cursor.getString(cursor.getColumnIndex("B1_COD"));
			codeProduct = productCode = product;
			// Both prices come from the price table found in the header query; a null clientTable
			// is passed to getPrice unchanged.
			value = utils.getPrice(getApplicationContext(), clientTable, product, "DA1_PRCVEN");
			valueMin = utils.getPrice(getApplicationContext(), clientTable, product, "DA1_ZPRCMI");
			// From here lst is filled section by section. In section 0, the third argument is true
			// only for the code, description and stock rows. The code row gets " (Novo)" appended
			// and the color app_red_dark when B1_ISNEW trims to S; otherwise its color is null.
			productName = cursor.getString(cursor.getColumnIndex("B1_DESC"));
			// PRODUTO
			lst.add(new AdapterPage(0, "Código", (cursor.getString(cursor.getColumnIndex("B1_COD"))+(cursor.getString(cursor.getColumnIndex("B1_ISNEW")).trim().equals("S") ? " (Novo)" : "")), true, cursor.getString(cursor.getColumnIndex("B1_ISNEW")).trim().equals("S") ? R.color.app_red_dark : null, false));
			lst.add(new AdapterPage(0, "Descrição", cursor.getString(cursor.getColumnIndex("B1_DESC")), true, R.color.colorPrimaryDark, false));
			// The stock row's color comes from utils.getColorEstoque, which receives the stock
			// B1_WMSESTOQUE and the minimum B1_EMIN as integers.
			lst.add(new AdapterPage(0, "Estoque", (cursor.getString(cursor.getColumnIndex("B1_WMSESTOQUE")))+" - "+cursor.getString(cursor.getColumnIndex("B1_UM")), true, utils.getColorEstoque(cursor.getInt(cursor.getColumnIndex("B1_WMSESTOQUE")), cursor.getInt(cursor.getColumnIndex("B1_EMIN"))), false));
			lst.add(new AdapterPage(0, "Tipo", cursor.getString(cursor.getColumnIndex("B1_TIPO"))+" - "+cursor.getString(cursor.getColumnIndex("B1_TIPODES")), false, null, false));
			lst.add(new AdapterPage(0, "Grupo", cursor.getString(cursor.getColumnIndex("B1_GRUPO")).trim()+" - "+cursor.getString(cursor.getColumnIndex("B1_GRPDES")).trim(), false, null, false));
			lst.add(new AdapterPage(0, "CNPJ do Fabricante", maskString.CGC(cursor.getString(cursor.getColumnIndex("B1_CGCPROC"))), false, null, false));
			lst.add(new AdapterPage(0, "Nome do Fabricante", cursor.getString(cursor.getColumnIndex("B1_NOMPROC")), false, null, false));
			lst.add(new AdapterPage(0, "Código de Barras padrão", cursor.getString(cursor.getColumnIndex("B1_CODBAR")), false, null, false));
			lst.add(new AdapterPage(0, "Código de Barras Alternativo", cursor.getString(cursor.getColumnIndex("B1_ZCODBAR")), false, null, false));
			lst.add(new AdapterPage(0, "Código de Barras da caixa", cursor.getString(cursor.getColumnIndex("B1_ZB5CDBAR")), false, null, false));
			// Section 1 rows hold packaging and descriptive texts; the "Produto novo" date goes
			// through maskString.DateTotvs like the SC7 date.
			lst.add(new AdapterPage(1, "Embalagem Padrão", cursor.getString(cursor.getColumnIndex("B1_ZTPEMV"))+" - "+cursor.getString(cursor.getColumnIndex("B1_ZDCEMB")), false, null, false));
			lst.add(new AdapterPage(1, "Quantidade Embalagem Padrão", cursor.getString(cursor.getColumnIndex("B1_ZQTEMB"))+" - "+cursor.getString(cursor.getColumnIndex("B1_UM")), false, null, false));
			lst.add(new AdapterPage(1, "Produto novo", maskString.DateTotvs(cursor.getString(cursor.getColumnIndex("B1_ZPRDNOV"))), false, null, false));
			lst.add(new AdapterPage(1, "Descrição científica", cursor.getString(cursor.getColumnIndex("B1_CEME")), false, null, false));
			lst.add(new AdapterPage(1, "Marca do produto", cursor.getString(cursor.getColumnIndex("B1_ZMARCA")), false, null, false));
			lst.add(new AdapterPage(1, "Posologia", cursor.getString(cursor.getColumnIndex("B1_ZPOSOL")), false, null, false));
			lst.add(new AdapterPage(1, "Indicação", cursor.getString(cursor.getColumnIndex("B1_ZINDIPR")), false, null, false));
			// Section 2 rows hold fiscal and stock-planning data; B1_POSIPI and the two group
			// fields are trimmed before they are joined with their descriptions.
			lst.add(new AdapterPage(2, "NCM", cursor.getString(cursor.getColumnIndex("B1_POSIPI")).trim()+" - "+cursor.getString(cursor.getColumnIndex("B1_SYDTEC")), false, null, false));
			lst.add(new AdapterPage(2, "Grupo tributário", cursor.getString(cursor.getColumnIndex("B1_GRTRIB"))+" - "+cursor.getString(cursor.getColumnIndex("B1_GRTRBDES")), false, null, false));
			lst.add(new AdapterPage(2, "Origem do produto", cursor.getString(cursor.getColumnIndex("B1_ORIGEM"))+" - "+cursor.getString(cursor.getColumnIndex("B1_ORIGDES")), false, null, false));
			lst.add(new AdapterPage(2, "Rastro", utils.rastro(cursor.getString(cursor.getColumnIndex("B1_RASTRO"))), false, null, false));
			lst.add(new AdapterPage(2, "Aliquota de ICMS", cursor.getString(cursor.getColumnIndex("B1_PICM"))+" %", false, null, false));
			lst.add(new AdapterPage(2, "Estoque mínimo", cursor.getString(cursor.getColumnIndex("B1_EMIN"))+" - "+cursor.getString(cursor.getColumnIndex("B1_UM")), false, null, false));
			lst.add(new AdapterPage(2, "Estoque máximo", cursor.getString(cursor.getColumnIndex("B1_EMAX"))+" - "+cursor.getString(cursor.getColumnIndex("B1_UM")), false, null, false));
			lst.add(new AdapterPage(2, "Lead Time de ressuprimento", cursor.getString(cursor.getColumnIndex("B1_ZLDTM01"))+" Dias", false, null, false));
			lst.add(new AdapterPage(2, "Lead Time de compra", cursor.getString(cursor.getColumnIndex("B1_ZLDTM02"))+" Dias", false, null, false));
			lst.add(new AdapterPage(2, "Codigo Especificador ST", cursor.getString(cursor.getColumnIndex("B1_CEST")), false, null, false));
			lst.add(new AdapterPage(2, "Prazo validade", cursor.getString(cursor.getColumnIndex("B1_PRVALID")), false, null, false));

			// PREÇO
			lst.add(new AdapterPage(3, "Preço", "R$ "+df.format(value), false, null, false));
			// Both price rows use df, so a value of 19.9 shows as "R$ 19.90", or as "R$ 19,90"
			// under pt-BR.
			lst.add(new AdapterPage(3, "Preço minimo", "R$ "+df.format(valueMin), false, null, false));

			// SC7
			lst.add(new AdapterPage(4, "Previsão", dtChegada, false, null, false));
			// Section 4 reuses the three SC7 strings built above, so when there is no purchase row
			// these rows are blank.
			lst.add(new AdapterPage(4, "A entregar", qntItensChegada, false, null, false));
			lst.add(new AdapterPage(4, "Status", status, false, null, false));

			// CAMPOS NOVOS
			lst.add(new AdapterPage(5, "UNIDADE", "", false, null, true));
			// In section 5, rows whose last argument is true (UNIDADE, DISPLAY, CAIXA PADRÃO,
			// PALETIZAÇÃO) carry an empty value and open a group. The numeric rows read the column
			// with getDouble and format it with df.
			lst.add(new AdapterPage(5, "Código de barras unidade", cursor.getString(cursor.getColumnIndex("B1_ZCODUNI")), false, null, false));
			lst.add(new AdapterPage(5, "Peso liquido unidade", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZPELUNI"))), false, null, false));
			lst.add(new AdapterPage(5, "Peso bruto unidade", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZPEBUNI"))), false, null, false));
			lst.add(new AdapterPage(5, "Largura unidade", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZLARUNI"))), false, null, false));
			lst.add(new AdapterPage(5, "Altura unidade", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZALTUNI"))), false, null, false));
			// "Comprimento unidade" is added with an empty value, while the matching display and
			// box rows read their own columns.
			lst.add(new AdapterPage(5, "Comprimento unidade", "", false, null, false));
			lst.add(new AdapterPage(5, "DISPLAY", "", false, null, true));
			
			lst.add(new AdapterPage(5, "Código de barras display", cursor.getString(cursor.getColumnIndex("B1_ZCODDIS")), false, null, false));
			lst.add(new AdapterPage(5, "Quantidade embalagem display", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZQTDDIS"))), false, null, false));
			lst.add(new AdapterPage(5, "Peso liquido display", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZPELDIS"))), false, null, false));
			lst.add(new AdapterPage(5, "Peso bruto display", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZPEBDIS"))), false, null, false));
			lst.add(new AdapterPage(5, "Largura display", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZLARDIS"))), false, null, false));
			lst.add(new AdapterPage(5, "Altura display", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZALTDIS"))), false, null, false));
			lst.add(new AdapterPage(5, "Comprimento display", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZCOMDIS"))), false, null, false));
			
			lst.add(new AdapterPage(5, "CAIXA PADRÃO", "", false, null, true));
			lst.add(new AdapterPage(5, "Código de barras caixa padrão", cursor.getString(cursor.getColumnIndex("B1_ZCODCXP")), false, null, false));
			lst.add(new AdapterPage(5, "Quantidade na caixa padrão", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZQTDCXP"))), false, null, false));
			lst.add(new AdapterPage(5, "Peso liquido caixa padrão", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZPELCXP"))), false, null, false));
			lst.add(new AdapterPage(5, "Peso bruto caixa padrão", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZPEBCXP"))), false, null, false));
			lst.add(new AdapterPage(5, "Largura caixa padrão", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZLARCXP"))), false, null, false));
			lst.add(new AdapterPage(5, "Altura caixa padrão", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZALTCXP"))), false, null, false));
			lst.add(new AdapterPage(5, "Comprimento caixa padrão", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZCOMCXP"))), false, null, false));



			lst.add(new AdapterPage(5, "PALETIZAÇÃO", "", false, null, true));
			lst.add(new AdapterPage(5, "Lastro paletização", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZLASTR0"))), false, null, false));
			lst.add(new AdapterPage(5, "Camada paletização", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZCAMADA"))), false, null, false));

			// PASSAGEM DE PARÂMETROS PARA A PÁGINA
			viewPager = (ViewPager) findViewById(R.id.viewPager);
			// CustomAdapter receives the string array resource abas_products_sales together with
			// the complete row list built above.
			viewPager.setAdapter(new CustomAdapter(getApplicationContext(), R.array.abas_products_sales, lst));

			// MONTAGEM DA ABA
			tabLayout = (TabLayout) findViewById(R.id.tabLayout);
			// setupWithViewPager creates the tabs from the adapter's pages and keeps tab taps and
			// page swipes in step.
			tabLayout.setupWithViewPager(viewPager);

			// The rows are already copied into lst as strings, so the cursor and database can be
			// released before the pager draws them.
			utils.closeCursor(cursor);
			utils.closeDB(dbCtrl);

		} else {
			// Product id nAt was not found in SB1; unlike the client branch there is no return,
			// but no statement follows in onCreate.
			Toast.makeText(getApplicationContext(), R.string.message_not_localized, Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Item ids 0 and 1 match the cases in onOptionsItemSelected; SHOW_AS_ACTION_ALWAYS puts
		// both icons in the action bar.
		MenuItem itemFaltaItem = menu.add(0, 0, 0, getResources().getString(R.string.TITLE_MENU_FALTA_ITEM));
		itemFaltaItem.setIcon(R.drawable.info);
		itemFaltaItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem itemImagemFaltaItem = menu.add(0, 1, 0, getResources().getString(R.string.TITLE_MENU_IMAGEM_ITEM));
		itemImagemFaltaItem.setIcon(R.drawable.ic_image_dark);
		itemImagemFaltaItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		// Only basket products get the kit entry. It reuses item id 0, is placed in the overflow
		// menu and relies on its own listener rather than the switch below.
		if (productValidation.isBasket(this, productCode)){
			MenuItem kitItem = menu.add(0, 0, 0, R.string.TITLE_MENU_KIT_ITEM);
			kitItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			 kitItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					// Opens the kit's components; returning true keeps the click from reaching
					// onOptionsItemSelected, whose case 0 is the shortage report.
					startActivity(new Intent(NewSalesProductsDetailActivity.this, ProductsBasketActivity.class)
							.putExtra("nAt", nAt).putExtra("requestNumber", requestNumber)
							.putExtra("salesId", salesId).putExtra("productCode", productCode));
					return true;
				}
			});
		}

		// Returning true makes the menu visible.
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The superclass result is ignored, because every id, handled or not, returns true below.
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
			case 0: // FALTA ITEM
				// The shortage report gets codeProduct plus the client code and loja read from the
				// order header in onCreate.
				new ProductShortages(NewSalesProductsDetailActivity.this, codeProduct, clientCode, clientLoj).ShowScreen();
				return true;

			case 1: // IMAGENS DO PRODUTO
				// The gallery is opened with only the product code as an extra.
				Intent intent = new Intent(NewSalesProductsDetailActivity.this, _NewProductGallery.class);
				intent.putExtra("productCode", this.productCode);
				startActivity(intent);
				return true;

			// The action-bar Up arrow closes this detail screen and returns to the previous one.
			case android.R.id.home:
				finish();
				return true;

		}
		// Ids that no case matches are also reported as consumed.
		return true;
	}
}
