/*
 * Checks the parameter and the extras before showing anything, then adds one ImageView to the
 * inflated layout, loads the image with the generated GlideApp, and passes the same trimmed path
 * to ImageViewActivity as "imagePath" when the image is tapped.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.syrivel.svmobileapp._util.GlideApp;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Image of a customer's licence: extra "idAlvara" is the image (A1_BITMAPn, a path or URL),
 * "mensagem" its caption (the title). Shown only when parameter APP_IMGALV is "1"; a tap opens it full
 * screen in ImageViewActivity.
 */
public class AlvaraGallery extends AppCompatActivity {

    private Utils utils = Utils.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root of activity_product_gallery must be a LinearLayout, or this cast fails; it is
        // inflated without a parent so the image view can be added to it below.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_product_gallery, null);
        setContentView(layout);

        final String idAlvara = getIntent().getStringExtra("idAlvara");
        String mensagem = getIntent().getStringExtra("mensagem");

        String imgAlv = utils.getMv(this, "APP_IMGALV");
        // The screen closes if the parameter is missing or is not exactly "1" after trimming, or
        // if the image reference is missing or blank; for example " 1 " passes and "2" fails.
        if (imgAlv == null || !imgAlv.trim().equals("1") || idAlvara == null || idAlvara.trim().isEmpty()) {
            Toast.makeText(this, "Imagem do alvará não disponível.", Toast.LENGTH_LONG).show();
            finish();
            // finish does not end onCreate, so return is needed to keep the rejected reference
            // from being loaded.
            return;
        }

        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The placeholder shows until loading ends; DiskCacheStrategy.ALL keeps both the source
        // and the resized image on disk, so opening the same path or URL again can skip the fetch.
        GlideApp.with(this)
                .load(idAlvara.trim())
                .placeholder(R.drawable.sv_placeholder_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AlvaraGallery.this, ImageViewActivity.class).putExtra("imagePath", idAlvara.trim()));
            }
        });

        setTitle(mensagem);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
