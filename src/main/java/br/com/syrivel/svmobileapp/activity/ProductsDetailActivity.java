/*
 * Shows one product's details from the local database as a set of swipeable tabs. onCreate takes a
 * row id and an optional sales marker from the intent extras. It reads that product's SB1 row and
 * the first SC7 purchase-order row matching its code, then builds a flat list of label/value
 * entries, each tagged with a tab index from 0 to 4. The list goes to CustomAdapter together with
 * the tab titles, and the TabLayout is linked to the pager. productCode is set during onCreate and
 * read later by the options menu, which opens the product gallery or the shortages screen. If no
 * product row is found, a toast is shown and the activity finishes.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import br.com.syrivel.svmobileapp.MenuClass;
import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp._view._NewProductGallery;
import br.com.syrivel.svmobileapp._view._NewSalesEditActivity;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.pageview.AdapterPage;
import br.com.syrivel.svmobileapp.pageview.CustomAdapter;
import br.com.syrivel.svmobileapp.product.ProductShortages;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.MaskString;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductsDetailActivity extends AppCompatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Stays empty if the SB1 lookup finds nothing; the menu handlers still pass it on in that
     * case.
     */
    String productCode = "";
    /**
     * The first constructor argument of each entry is the tab index, 0 to 4, and entries are added
     * in display order within each tab.
     */
    ArrayList<AdapterPage> lst = new ArrayList<>();
    private Utils utils = Utils.getInstance();
    private MaskString maskString = MaskString.getInstance();
    /**
     * SB1 row id read from the "nAt" extra; Bundle.getInt yields 0 when the key is absent.
     */
    int nAt;
    /**
     * Only checked for null below; its string value is never read.
     */
    String sales = null;
    /**
     * Shared instance; initMenu is called at the end of onCreate, after the layout has been set.
     */
    MenuClass menu = MenuClass.getInstance();
    NavigationView navigation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Declared outside the product branch but only filled from the purchase-order row; it
        // stays empty when there is no order.
        String status = "";

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_detail);
        // Keeps the display awake while this screen is open, but only when the user preference is
        // set.
        if(Prefs.getBoolean(getApplicationContext(),"pref_tela_on"))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Orientation is locked unless the rotate preference is enabled.
        if(!Prefs.getBoolean(getApplicationContext(),"pref_rotate_on"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        // getExtras() returns null when the intent has no extras, so this activity must be started
        // with a bundle or it throws here.
        nAt = getIntent().getExtras().getInt("nAt");
        sales = getIntent().getExtras().getString("sales");

        DBController controller = new DBController(getBaseContext());
        Cursor cursor = controller.selectListData("SB1", null, "id = ?", new String[]{String.valueOf(nAt)}, null);
        // On an empty cursor moveToFirst returns false and leaves the position before the first
        // row, so the count check below decides the branch.
        cursor.moveToFirst();

        if(cursor.getCount() > 0) {
            String forecast = "";
            String pending = "";

            // Looks up purchase-order rows for this product's B1_COD; only the first row is read.
            Cursor cursor1 = new DBController(getBaseContext()).selectListData("SC7", null,
                    "C7_PRODUTO = ?", new String[]{cursor.getString(cursor.getColumnIndex("B1_COD"))}, "0,1");
            cursor1.moveToFirst();

            // If cursor1 is empty, the first getString throws because the cursor is still before
            // the first row, and the catch leaves all three values empty. If a later read throws,
            // the fields already filled keep their values.
            try {
                // The date is formatted only when the column is non-null and non-blank, so an
                // empty date shows as an empty string instead of going through DateTotvs.
                if (cursor1.getString(cursor1.getColumnIndex("C7_DATPRF")) != null && !cursor1.getString(cursor1.getColumnIndex("C7_DATPRF")).trim().equals("")) {
                    forecast = maskString.DateTotvs(cursor1.getString(cursor1.getColumnIndex("C7_DATPRF")));
                }
                if (cursor1.getString(cursor1.getColumnIndex("C7_QUJE")) != null) {
                    // Quantity and unit are joined, for example C7_QUJE 12 with C7_UM "CX" gives
                    // "12 - CX".
                    pending = String.valueOf(cursor1.getInt(cursor1.getColumnIndex("C7_QUJE"))) + " - " + cursor1.getString(cursor1.getColumnIndex("C7_UM"));
                }
                if (cursor1.getString(cursor1.getColumnIndex("C7_STATUS")) != null && !cursor1.getString(cursor1.getColumnIndex("C7_STATUS")).trim().equals("")) {
                    status = cursor1.getString(cursor1.getColumnIndex("C7_STATUS"));
                }
            }catch(Exception e){
                // no purchase order for this product: the fields stay empty
            }
            // The order cursor is closed here, while the product cursor stays open until every
            // field below has been read from it.
            utils.closeCursor(cursor1);
            productCode = cursor.getString(cursor.getColumnIndex("B1_COD"));

            // Pattern with grouping and two decimals; separators follow the default locale, so
            // 1234.5 gives "1,234.50" in US English and "1.234,50" in Brazilian Portuguese.
            DecimalFormat df = new DecimalFormat(",##0.00");

            // Logs the unit net weight at error level every time the screen opens.
            Log.e("ProductDetails",String.valueOf(cursor.getString(cursor.getColumnIndex("B1_ZPELUNI"))));
            //FIRST TAB
            if (cursor.getString(cursor.getColumnIndex("B1_ISNEW")).trim().equals("S")) {
                lst.add(new AdapterPage(0, "Código", cursor.getString(cursor.getColumnIndex("B1_COD")) + " (Novo)", true, R.color.app_red_dark,false));
            } else {
                lst.add(new AdapterPage(0, "Código", cursor.getString(cursor.getColumnIndex("B1_COD")), false, null,false));
            }

            lst.add(new AdapterPage(0, "Descrição", cursor.getString(cursor.getColumnIndex("B1_DESC")), true, R.color.colorPrimaryDark,false));
            // The highlight colour is chosen by utils from the stock quantity and the B1_EMIN
            // minimum, both read as integers.
            lst.add(new AdapterPage(0, "Estoque", cursor.getString(cursor.getColumnIndex("B1_WMSESTOQUE")) + " - " + cursor.getString(cursor.getColumnIndex("B1_UM")), true, utils.getColorEstoque(cursor.getInt(cursor.getColumnIndex("B1_WMSESTOQUE")), cursor.getInt(cursor.getColumnIndex("B1_EMIN"))),false));
            lst.add(new AdapterPage(0, "Tipo", cursor.getString(cursor.getColumnIndex("B1_TIPO")) + " - " + cursor.getString(cursor.getColumnIndex("B1_TIPODES")), false, null,false));
            lst.add(new AdapterPage(0, "Grupo", cursor.getString(cursor.getColumnIndex("B1_GRUPO")).trim() + " - " + cursor.getString(cursor.getColumnIndex("B1_GRPDES")).trim(), false, null,false));
            lst.add(new AdapterPage(0, "CNPJ do Fabricante", maskString.CGC(cursor.getString(cursor.getColumnIndex("B1_CGCPROC"))), false, null,false));
            lst.add(new AdapterPage(0, "Nome do Fabricante", cursor.getString(cursor.getColumnIndex("B1_NOMPROC")), false, null,false));
            lst.add(new AdapterPage(0, "Código de Barras padrão", cursor.getString(cursor.getColumnIndex("B1_CODBAR")), false, null,false));
            lst.add(new AdapterPage(0, "Código de Barras Alternativo", cursor.getString(cursor.getColumnIndex("B1_ZCODBAR")), false, null,false));
            lst.add(new AdapterPage(0, "Código de Barras da caixa", cursor.getString(cursor.getColumnIndex("B1_ZB5CDBAR")), false, null,false));
            // Tab 1 entries start here: packaging, launch date and descriptive text.
            lst.add(new AdapterPage(1, "Embalagem Padrão", cursor.getString(cursor.getColumnIndex("B1_ZTPEMV")) + " - " + cursor.getString(cursor.getColumnIndex("B1_ZDCEMB")), false, null,false));
            lst.add(new AdapterPage(1, "Quantidade Embalagem Padrão", cursor.getString(cursor.getColumnIndex("B1_ZQTEMB")) + " - " + cursor.getString(cursor.getColumnIndex("B1_UM")), false, null,false));
            lst.add(new AdapterPage(1, "Produto novo", maskString.DateTotvs(cursor.getString(cursor.getColumnIndex("B1_ZPRDNOV"))), false, null,false));
            lst.add(new AdapterPage(1, "Composição", cursor.getString(cursor.getColumnIndex("B1_CEME")), false, null,false));
            lst.add(new AdapterPage(1, "Marca do produto", cursor.getString(cursor.getColumnIndex("B1_ZMARCA")), false, null,false));
            lst.add(new AdapterPage(1, "Posologia", cursor.getString(cursor.getColumnIndex("B1_ZPOSOL")), false, null,false));
            lst.add(new AdapterPage(1, "Indicação", cursor.getString(cursor.getColumnIndex("B1_ZINDIPR")), false, null,false));
            // Tab 2 entries: fiscal codes, stock limits, lead times and shelf life.
            lst.add(new AdapterPage(2, "NCM", cursor.getString(cursor.getColumnIndex("B1_POSIPI")).trim() + " - " + cursor.getString(cursor.getColumnIndex("B1_SYDTEC")), false, null,false));
            lst.add(new AdapterPage(2, "Grupo tributário", cursor.getString(cursor.getColumnIndex("B1_GRTRIB")) + " - " + cursor.getString(cursor.getColumnIndex("B1_GRTRBDES")), false, null,false));
            lst.add(new AdapterPage(2, "Origem do produto", cursor.getString(cursor.getColumnIndex("B1_ORIGEM")) + " - " + cursor.getString(cursor.getColumnIndex("B1_ORIGDES")), false, null,false));
            lst.add(new AdapterPage(2, "Rastro", utils.rastro(cursor.getString(cursor.getColumnIndex("B1_RASTRO"))), false, null,false));
            lst.add(new AdapterPage(2, "Aliquota de ICMS", cursor.getString(cursor.getColumnIndex("B1_PICM")) + " %", false, null,false));
            lst.add(new AdapterPage(2, "Estoque mínimo", cursor.getString(cursor.getColumnIndex("B1_EMIN")) + " - " + cursor.getString(cursor.getColumnIndex("B1_UM")), false, null,false));
            lst.add(new AdapterPage(2, "Estoque máximo", cursor.getString(cursor.getColumnIndex("B1_EMAX")) + " - " + cursor.getString(cursor.getColumnIndex("B1_UM")), false, null,false));
            lst.add(new AdapterPage(2, "Lead Time de ressuprimento", cursor.getString(cursor.getColumnIndex("B1_ZLDTM01")) + " Dias", false, null,false));
            lst.add(new AdapterPage(2, "Lead Time de compra", cursor.getString(cursor.getColumnIndex("B1_ZLDTM02")) + " Dias", false, null,false));
            lst.add(new AdapterPage(2, "Codigo Especificador ST", cursor.getString(cursor.getColumnIndex("B1_CEST")), false, null,false));
            lst.add(new AdapterPage(2, "Prazo validade", cursor.getString(cursor.getColumnIndex("B1_PRVALID")), false, null,false));
            // Tab 3 shows the purchase-order values gathered above, which are empty strings when
            // no order row was read.
            lst.add(new AdapterPage(3, "Previsão", forecast, false, null,false));
            lst.add(new AdapterPage(3, "A entregar", pending, false, null,false));
            lst.add(new AdapterPage(3, "Status", status, false, null,false));
            // In tab 4, entries with an empty value and the last flag set to true split the list
            // into four groups: unit, display, standard box and palletization.
            lst.add(new AdapterPage(4,"UNIDADE","",false,null,true));
            lst.add(new AdapterPage(4, "Código de barras unidade", cursor.getString(cursor.getColumnIndex("B1_ZCODUNI")),false,null,false));
            // Numeric columns are read as doubles and passed through df, so each one is shown with
            // two decimals.
            lst.add(new AdapterPage(4, "Peso liquido unidade", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZPELUNI"))),false,null,false));
            lst.add(new AdapterPage(4, "Peso bruto unidade", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZPEBUNI"))),false,null,false));
            lst.add(new AdapterPage(4, "Largura unidade", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZLARUNI"))),false,null,false));
            lst.add(new AdapterPage(4, "Altura unidade",df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZALTUNI"))),false,null,false));
            lst.add(new AdapterPage(4, "Comprimento unidade","",false,null,false));
            lst.add(new AdapterPage(4,"DISPLAY","",false,null,true));
            lst.add(new AdapterPage(4, "Código de barras display", cursor.getString(cursor.getColumnIndex("B1_ZCODDIS")),false,null,false));
            lst.add(new AdapterPage(4, "Quantidade embalagem display", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZQTDDIS"))),false,null,false));
            lst.add(new AdapterPage(4, "Peso liquido display",df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZPELDIS"))),false,null,false));
            lst.add(new AdapterPage(4, "Peso bruto display",df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZPEBDIS"))),false,null,false));
            lst.add(new AdapterPage(4, "Largura display", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZLARDIS"))),false,null,false));
            lst.add(new AdapterPage(4, "Altura display", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZALTDIS"))),false,null,false));
            lst.add(new AdapterPage(4, "Comprimento display", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZCOMDIS"))),false,null,false));
            lst.add(new AdapterPage(4,"CAIXA PADRÃO","",false,null,true));
            lst.add(new AdapterPage(4, "Código de barras caixa padrão", cursor.getString(cursor.getColumnIndex("B1_ZCODCXP")),false,null,false));
            lst.add(new AdapterPage(4, "Quantidade na caixa padrão", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZQTDCXP"))),false,null,false));
            lst.add(new AdapterPage(4, "Peso liquido caixa padrão",df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZPELCXP"))),false,null,false));
            lst.add(new AdapterPage(4, "Peso bruto caixa padrão",df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZPEBCXP"))),false,null,false));
            lst.add(new AdapterPage(4, "Largura caixa padrão", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZLARCXP"))),false,null,false));
            lst.add(new AdapterPage(4, "Altura caixa padrão", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZALTCXP"))),false,null,false));
            lst.add(new AdapterPage(4, "Comprimento caixa padrão", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZCOMCXP"))),false,null,false));
            lst.add(new AdapterPage(4,"PALETIZAÇÃO","",false,null,true));
            lst.add(new AdapterPage(4, "Lastro paletização", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZLASTR0"))),false,null,false));
            lst.add(new AdapterPage(4, "Camada paletização", df.format(cursor.getDouble(cursor.getColumnIndex("B1_ZCAMADA"))),false,null,false));

            // Both the cursor and the controller are closed only after the last column read.
            utils.closeCursor(cursor);
            utils.closeDB(controller);

            viewPager = findViewById(R.id.viewPager);

            // The tab titles come from R.array.abas_products, while lst supplies the entries for
            // every tab.
            viewPager.setAdapter(new CustomAdapter(getApplicationContext(), R.array.abas_products, lst));

            tabLayout = findViewById(R.id.tabLayout);
            // setupWithViewPager creates the tabs from the adapter's pages and keeps the selection
            // in sync with swipes.
            tabLayout.setupWithViewPager(viewPager);
        }else{
            // finish() only schedules closing, so the button and menu setup below still run before
            // the activity goes away.
            utils.closeDB(controller);
            Toast.makeText(getApplicationContext(), R.string.message_not_localized, Toast.LENGTH_SHORT).show();
            finish();
        }

        FloatingActionButton fab = findViewById(R.id.fab_products);
        // when opened from a sale the button is hidden
        if(sales != null){
            fab.setVisibility(View.GONE);
        } else {
            // Opens the sales edit screen with an empty requestNumber and a salesId of -1.
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent it = new Intent(getApplicationContext(), _NewSalesEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("requestNumber", "");
                    bundle.putLong("salesId", -1);
                    it.putExtras(bundle);
                    startActivity(it);
                }
            });
        }

        menu.initMenu(this,getApplicationContext());
    }

    /**
     * Adds two always-visible action items. Id 0 opens the shortage info and id 1 opens the
     * images; these ids must match the cases in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem item = menu.add(0, 0, 0, getResources().getString(R.string.TITLE_MENU_FALTA_ITEM));

        item.setIcon(R.drawable.info);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem item_img = menu.add(0, 1, 0, getResources().getString(R.string.TITLE_MENU_IMAGEM_ITEM));
        item_img.setIcon(R.drawable.ic_image_dark);
        item_img.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    /**
     * The super result is ignored and every path returns true, so each selection, including an
     * unknown id, is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case 1:
                // Passes productCode, which is empty if the product lookup failed.
                startActivity(new Intent(this, _NewProductGallery.class).putExtra("productCode",productCode));
                break;
            case 0:
                // Shows the shortages screen for this product, with two empty strings as the
                // remaining arguments.
                new ProductShortages(this,productCode,"","").ShowScreen();
                break;
            // android.R.id.home is the action bar's up button; here it simply closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return true;

        }
        return true;
    }
}
