/*
 * Adds one action-bar item, with id 1, to the parent's menu and handles it here; every other item
 * goes to the parent. On confirmation it writes the two flags through DBController on the row in
 * ZEO_ID, returns RESULT_OK to the caller and finishes. Cancel only closes the dialog.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;

/**
 * The read-only interaction screen with "Apagar": after confirmation the ZEO row is flagged
 * deleted (ZEO_DELET "*") and pending (ZEO_SYNC "N"), so the list hides it and the next upload
 * sends the deletion.
 */
public class DeleteFinancialInteractionActivity extends ViewFinancialInteractionActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem deleteItem = menu.add(Menu.NONE, 1, Menu.NONE, "Apagar");
        deleteItem.setIcon(R.drawable.ic_cancel);
        deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Returns true whatever the parent returned, so the menu is shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Id 1 is the item added above. Returning true marks it handled as soon as the dialog
        // opens, before the user answers.
        if (item.getItemId() != 1) {
            return super.onOptionsItemSelected(item);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Atenção");
        builder.setIcon(R.drawable.ic_warning_light);
        builder.setMessage("Deseja realmente apagar esta interação?");
        builder.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                new DBController(getBaseContext()).updateData("ZEO", ZEO_ID, new String[][]{
                        {"ZEO_DELET", "*"},
                        {"ZEO_SYNC", "N"}
                });
                setResult(RESULT_OK);
                finish();
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
        return true;
    }
}
