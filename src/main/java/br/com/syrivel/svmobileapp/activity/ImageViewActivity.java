/*
 * Displays one image given by the "imagePath" extra through Glide, showing a placeholder until it
 * loads, and closes when the action bar's up button is pressed.
 */
package br.com.syrivel.svmobileapp.activity;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import br.com.syrivel.svmobileapp._util.GlideApp;
import br.com.syrivel.svmobileapp._util._NetworkChecker;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageViewActivity extends AppCompatActivity {

    private _NetworkChecker networkChecker;
    private Utils utils = Utils.getInstance();
    private String imagePath;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);

        this.networkChecker = new _NetworkChecker(ContextCompat.getSystemService(this, ConnectivityManager.class));

        // The intent must carry extras; getExtras() returning null would throw here.
        this.imagePath = getIntent().getExtras().getString("imagePath");
        this.imageView = (ImageView) findViewById(R.id.imageView);

        GlideApp.with(this)
                .load(this.imagePath)
                .placeholder(R.drawable.sv_placeholder_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this.imageView);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
