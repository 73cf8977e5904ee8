/*
 * All the work is in onCreate: it chooses an intent, starts it and finishes at once, so this
 * screen is never left on the back stack.
 */
package br.com.syrivel.svmobileapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import br.com.syrivel.svmobileapp.svmobileapp.R;

/**
 * Remote access for the support team: opens the remote support app, or its page in the app store
 * (R.string.link_app_google_play) when it is not installed, and closes.
 */
public class AcessRemoteActivity extends AppCompatActivity {

    private static final String REMOTE_SUPPORT_PACKAGE = "com.teamviewer.quicksupport.market";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acess_remote);

        // getLaunchIntentForPackage returns null when the package is not installed; the fallback
        // view intent is the store link string with the package name appended.
        Intent intent = getPackageManager().getLaunchIntentForPackage(REMOTE_SUPPORT_PACKAGE);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_app_google_play) + REMOTE_SUPPORT_PACKAGE));
        }
        // NEW_TASK starts the other app in its own task rather than this app's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
