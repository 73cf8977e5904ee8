/*
 * Plays one training video from the local ZK6 table and keeps track of how far the current sector
 * has watched it. onCreate reads the record and any saved progress for that sector from
 * svm_treinet, then picks a player from ZK6_ORIGEM: a VideoView for "P" (a URL built from link,
 * file and extension) or a YouTube fragment for "Y". Each player resumes from the saved position
 * when it is shorter than the known duration. On back or home, saveData records position and
 * duration as "HH:mm:ss", stamps the ZK6 view date once the watched share reaches APP_VWTREI, and
 * the activity returns the new values to its caller. The fields locale, duration, position and
 * youTubePlayer are shared between these steps, and an optional index menu seeks the active player
 * to a chapter time.
 */
package br.com.syrivel.svmobileapp.activity;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.syrivel.svmobileapp.Prefs;
import br.com.syrivel.svmobileapp.db.DBController;
import br.com.syrivel.svmobileapp.svmobileapp.R;
import br.com.syrivel.svmobileapp.util.Utils;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressWarnings("deprecation")
public class TreinetDetailActivity extends AppCompatActivity {
    
    /** vars banco dados **/
    private int recordId;
    /**
     * Raw chapter index from ZK6_INDICE; the filter menu item is only added when it is non-blank,
     * and it is parsed each time that item is tapped.
     */
    private String indice           = "";
    /**
     * Together with the sector (user array element 7) this identifies the progress row in
     * svm_treinet.
     */
    private String ZK6_CODIGO;
    private String vidAddress       = "";
    /**
     * Milliseconds; for "P" it comes from the VideoView once prepared, and for "Y" from the stored
     * ZK6_TIMEVIDEO and later from the player in saveData.
     */
    private long duration           = 0;
    /**
     * Milliseconds; filled only by saveData from the active player, then used for the stored row,
     * the percentage check and the result extra.
     */
    private long position           = 0;
    /**
     * Defaults to "P" and is replaced by a non-blank ZK6_ORIGEM; any other value matches no branch
     * in onCreate, the filter or saveData.
     */
    private String locale           = "P";
    private String idVideo          = "";
    private String APP_YTAKEY       = "";
    /**
     * Chapter times parallel to the dialog entries; it holds one slot more than there are entries,
     * so its last slot stays null and no entry points at it.
     */
    private String[] times;
    /**
     * Position of this item in the caller's list, handed back unchanged as the "position" extra.
     */
    private int listPosition        = 0;
    Utils utils                     = Utils.getInstance();

    /** variaveis visuais do YT player **/
    private YouTubePlayerFragment youtubeFragment;
    /**
     * Set only by setYouTubePlayer when the fragment initializes successfully; the "Y" paths in
     * the filter and in saveData read it from here.
     */
    private YouTubePlayer youTubePlayer;

    private VideoView vidView;
    private MediaController vidControl;
    private ProgressDialog progDailog;
    private ProgressBar spinner;
    FrameLayout progressBarHolder;
    AlphaAnimation inAnimation;
    AlphaAnimation outAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treinet_detail);

        if (Prefs.getBoolean(getApplicationContext(), "pref_tela_on")) {getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);}
        if (!Prefs.getBoolean(getApplicationContext(), "pref_rotate_on")) {setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);}
        // Without extras recordId stays 0 and ZK6_CODIGO stays null, so the query below searches
        // for id 0.
        if(getIntent().getExtras() != null){
            recordId            = getIntent().getExtras().getInt("nAt");
            ZK6_CODIGO          = getIntent().getExtras().getString("ZK6_CODIGO");
            listPosition        = getIntent().getExtras().getInt("position");
        }

        APP_YTAKEY = utils.getMv(getApplicationContext(), "APP_YTAKEY");

        DBController dbController   = new DBController(getBaseContext());
        String sql = "SELECT ZK6.ZK6_TITULO, ZK6.ZK6_LINK, ZK6.ZK6_FILE, ZK6.ZK6_EXT, ZK6.ZK6_ORIGEM, "+
                     "ZK6.ZK6_INDICE, svm_treinet.ZK6_PLAYVIDEO, svm_treinet.ZK6_TIMEVIDEO " +
                     "FROM ZK6 LEFT JOIN svm_treinet ON (svm_treinet.ZK6_CODIGO = ZK6.ZK6_CODIGO AND svm_treinet.setor = ?) " +
                     "WHERE ZK6.id = ?";

        // The sector comes from element 7 of the user array, the same key saveData uses; the LEFT
        // JOIN still returns the ZK6 row when no progress exists, and then ZK6_PLAYVIDEO and
        // ZK6_TIMEVIDEO are null.
        String[] params = {utils.getUser(getApplicationContext())[7], String.valueOf(recordId)};
        Cursor cursor               = dbController.execQuery(sql, params);

        if(cursor.getCount()>0){
            cursor.moveToFirst();
            indice          = cursor.getString(cursor.getColumnIndex("ZK6_INDICE"));

            spinner                 = (ProgressBar)findViewById(R.id.progressBar1);
            progressBarHolder       = (FrameLayout)findViewById(R.id.progressBarHolder);
            this.setTitle("Treinet - "+cursor.getString(cursor.getColumnIndex("ZK6_TITULO")).trim());

            LinearLayout youtubeView    = (LinearLayout)findViewById(R.id.youtubeLayout);
            vidView                     = (VideoView)findViewById(R.id.myVideo);
            FragmentManager fragmentManager     = getFragmentManager();
            youtubeFragment                     = (YouTubePlayerFragment)fragmentManager.findFragmentById(R.id.youtubeFragment);

            if(cursor.getString(cursor.getColumnIndex("ZK6_ORIGEM"))!=null && !cursor.getString(cursor.getColumnIndex("ZK6_ORIGEM")).trim().equals("")){
                locale = cursor.getString(cursor.getColumnIndex("ZK6_ORIGEM")).trim();
            }

            final String ZK6_LINK            = cursor.getString(cursor.getColumnIndex("ZK6_LINK"));
            String ZK6_FILE            = cursor.getString(cursor.getColumnIndex("ZK6_FILE"));
            String ZK6_EXT             = cursor.getString(cursor.getColumnIndex("ZK6_EXT"));
            final String ZK6_PLAYVIDEO       = cursor.getString(cursor.getColumnIndex("ZK6_PLAYVIDEO"));
            final String ZK6_TIMEVIDEO       = cursor.getString(cursor.getColumnIndex("ZK6_TIMEVIDEO"));
            // Every needed column has been copied out first; the final locals keep the values for
            // the listeners, which run after the cursor is closed.
            utils.closeCursor(cursor);

            if(locale.equals("P")){

                vidAddress          = ZK6_LINK.toLowerCase()+ZK6_FILE+"."+ZK6_EXT;

                if(vidAddress.substring(0,7).equals("http://")){
                    vidAddress = "https://"+vidAddress.substring(7, vidAddress.length());
                }

                Uri video           = Uri.parse(vidAddress);

                // The non-cancelable dialog covers loading until onPrepared dismisses it; its
                // Cancel button closes the dialog and ends the activity.
                progDailog          = new ProgressDialog(this);
                progDailog.setTitle("Treinet");
                progDailog.setMessage("Por favor aguarde, carregando video...");
                progDailog.setIndeterminate(true);
                progDailog.setCancelable(false);
                progDailog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                progDailog.show();

                youtubeView.setVisibility(View.GONE);

                vidView.setVideoURI(video);
                vidView.requestFocus();
                vidView.start();

                vidControl = new MediaController(this);
                vidControl.setAnchorView(vidView);
                vidView.setMediaController(vidControl);

                vidView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // close the progress bar dialog
                        progDailog.dismiss();
                        vidControl.show();

                        // The duration is read in ms from the player.
                        duration = vidView.getDuration();

                        try {

                            /** verifica se video ja foi assistido anteriormente **/
                            if(ZK6_PLAYVIDEO!=null){

                                // The stored "HH:mm:ss" value is turned back into milliseconds; a
                                // saved position equal to or past the duration, e.g. 600000
                                // against 600000, skips the seek and playback starts from the
                                // beginning.
                                long lastPlay = utils.convertMinutesToMili(ZK6_PLAYVIDEO);
                                if(lastPlay < duration){
                                    vidView.seekTo((int) lastPlay);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                vidView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {

                        // Hides the loading overlay once frames render, and fades it in for 200 ms
                        // when buffering starts and out for 200 ms when it ends; returning false
                        // leaves the event unconsumed.
                        if(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what){progressBarHolder.setVisibility(View.GONE);} //video started = 3
                        if(MediaPlayer.MEDIA_INFO_BUFFERING_START == what){//buffering started = 701
                            inAnimation= new AlphaAnimation(0f, 1f);
                            inAnimation.setDuration(200);
                            progressBarHolder.setAnimation(inAnimation);
                            progressBarHolder.setVisibility(View.VISIBLE);
                        }
                        if(MediaPlayer.MEDIA_INFO_BUFFERING_END == what){//buffering ends = 702
                            outAnimation= new AlphaAnimation(1f, 0f);
                            outAnimation.setDuration(200);
                            progressBarHolder.setAnimation(outAnimation);
                            progressBarHolder.setVisibility(View.GONE);
                        }
                        return false;
                    }
                });

            }else if(locale.equals("Y")){

                vidView.setVisibility(View.GONE);
                youtubeFragment.initialize(APP_YTAKEY, new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

                        setYouTubePlayer(youTubePlayer);

                        // A restored player keeps its own video and position, so loading is only
                        // done on a fresh initialization.
                        if (!wasRestored) {
                            idVideo = utils.getYouTubeId(ZK6_LINK);

                            try {

                                /** verifica se video ja foi assistido anteriormente **/
                                if(ZK6_PLAYVIDEO!=null){
                                    // Here the duration comes from the stored column rather than
                                    // the player, because the video is not loaded yet; saveData
                                    // later replaces it with getDurationMillis.
                                    duration    = ZK6_TIMEVIDEO!=null ? utils.convertMinutesToMili(ZK6_TIMEVIDEO) : 0;
                                    long lastPlay   = utils.convertMinutesToMili(ZK6_PLAYVIDEO);

                                    // Resumes only with a positive known duration that exceeds the
                                    // saved position, e.g. 120000 of 600000 loads at 120000 ms;
                                    // otherwise the video loads from the start.
                                    if(duration>0 && lastPlay < duration){
                                        youTubePlayer.loadVideo(idVideo, (int) lastPlay);
                                    }else{youTubePlayer.loadVideo(idVideo);}

                                }else{youTubePlayer.loadVideo(idVideo);}

                            } catch (Exception e) {
                                Log.e("Treinet","erro no load do video -> "+e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

                        // A recoverable failure shows the library's error dialog with request code
                        // 1; any other failure only shows a short toast.
                        if (youTubeInitializationResult.isUserRecoverableError()) {
                            youTubeInitializationResult.getErrorDialog(TreinetDetailActivity.this, 1).show();
                        } else {
                            String errorMessage = "Erro ao inicializar YouTube: " + youTubeInitializationResult.toString();
                            Toast.makeText(TreinetDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }else{
            // A record that is not found shows a toast and closes the activity before any player
            // is set up.
            Toast.makeText(getApplicationContext(), "Video não foi localizado", Toast.LENGTH_LONG).show();
            finish();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Durations, not times of day: with the hours and in UTC, as convertMinutesToMili reads them back.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // saveData sets its status to true before returning, so back always completes unless
        // saving throws.
        if(saveData()){

            // Under UTC a position of 330000 ms formats as "00:05:30", which lets the caller
            // update its row without reloading.
            String listPos      = String.valueOf(listPosition);
            // The result extras use the same "HH:mm:ss" format as the stored columns, so the list
            // can show them as is.
            String duration     = sdf.format(new Date(this.duration));
            String playing      = sdf.format(new Date(this.position));

            Intent returnIntent = new Intent();
            returnIntent.putExtra("position", listPos);
            returnIntent.putExtra("playVideo", playing);
            returnIntent.putExtra("timeVideo", duration);

            // The result is set before finishing so the caller receives these extras.
            setResult(RESULT_OK, returnIntent);
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button goes through onBackPressed so progress is saved the same
        // way as with the back key.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        // Adds the chapter filter only for records with a non-blank index.
        if(indice!=null && !indice.trim().equals("")){
            MenuItem filtro = menu.add(0, 0 ,0, "Filtro");filtro.setIcon(R.drawable.ic_filter_white);filtro.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            filtro.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(TreinetDetailActivity.this, android.R.layout.select_dialog_singlechoice);
                    // Chapters are separated by "|####|".
                    final String[] times_temp = indice.split("\\|####\\|");
                    times       = new String[times_temp.length+1];

                    for (int i = 0; i < times_temp.length; i++) {

                        // The pattern matches either a lone "|" or "----|"; for an entry
                        // "Intro|----|00:05:00" it yields "Intro", "" and "00:05:00", so index 0
                        // is the caption and index 2 the time.
                        String titCap   = times_temp[i].split("\\||----\\|")[0].trim();
                        String time     = times_temp[i].split("\\||----\\|")[2].trim();

                        times[i] = time;

                        arrayAdapter.add(titCap+" - "+time);
                    }

                    AlertDialog.Builder builderTitle = new AlertDialog.Builder(TreinetDetailActivity.this);
                    builderTitle.setIcon(R.mipmap.ic_menu_treinet);
                    builderTitle.setTitle("Selecione o tempo do video");
                    builderTitle.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builderTitle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The chosen time is converted to milliseconds and applied to
                            // whichever player the locale selected.
                            String time     = times[which];
                            long miliTime   = utils.convertHoursToMili(time);

                            if(locale.equals("P")){
                                vidView.seekTo((int) miliTime);
                            }else if(locale.equals("Y")){
                                youTubePlayer.seekToMillis((int) miliTime);
                            }
                        }
                    });

                    builderTitle.show();

                    return false;
                }
            });
        }
        return true;
    }

    /**
     * Reads the current position from the active player, upserts the sector's progress row, and
     * stamps the ZK6 view date and time when the watched share is enough.
     */
    private boolean saveData(){

        boolean status = false;
        // Durations, not times of day: with the hours and in UTC, as convertMinutesToMili reads them back.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        if(locale.equals("P")){
            position        = vidView.getCurrentPosition();
        }else if(locale.equals("Y")){
            // The YouTube calls are wrapped, so a failure here keeps the previous duration and
            // position.
            try {
                duration    = youTubePlayer.getDurationMillis();
                position    = youTubePlayer.getCurrentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DBController dbController = new DBController(getApplicationContext());
        String percentToSee = utils.getMv(getApplicationContext(), "APP_VWTREI");

        /** salva posicao de parada do video **/
        if (position > 0) {
            String ZK6_TIMEVIDEO    = sdf.format(new Date(this.duration));
            String ZK6_PLAYVIDEO    = sdf.format(new Date(this.position));
            // The play date uses "yyyyMMdd" and the play time the device's own time zone, unlike
            // the two durations above, which are formatted in UTC.
            SimpleDateFormat sdfData = new SimpleDateFormat("yyyyMMdd");
            String ZK6_DATEPLAY     = sdfData.format(Calendar.getInstance().getTime());
            SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm:ss");
            String ZK6_TIMEPLAY     = sdfHora.format(Calendar.getInstance().getTime());

            String sql = "setor = ? AND ZK6_CODIGO = ?";
            String[] params = {utils.getUser(getApplicationContext())[7], ZK6_CODIGO};
            // Looks up the existing row for this sector and video so that this code keeps at most
            // one row per pair: update when found, insert otherwise.
            Cursor cursor = dbController.selectListData("svm_treinet", new String[]{"id"}, sql, params, null);
            cursor.moveToFirst();

            if (cursor.getCount() > 0) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String[][] updData = {{"ZK6_TIMEVIDEO", ZK6_TIMEVIDEO}, {"ZK6_PLAYVIDEO", ZK6_PLAYVIDEO}, {"ZK6_DATEPLAY", ZK6_DATEPLAY}, {"ZK6_TIMEPLAY", ZK6_TIMEPLAY}};
                new DBController(getBaseContext()).updateData("svm_treinet", id, updData);

            } else {
                String[][] insData = {{"setor", utils.getUser(getApplicationContext())[7]}, {"ZK6_CODIGO", ZK6_CODIGO}, {"ZK6_TIMEVIDEO", ZK6_TIMEVIDEO}, {"ZK6_PLAYVIDEO", ZK6_PLAYVIDEO}, {"ZK6_DATEPLAY", ZK6_DATEPLAY}, {"ZK6_TIMEPLAY", ZK6_TIMEPLAY}};
                dbController.insertData("svm_treinet", insData);
            }
            cursor.close();
        }

        // A null, blank or "0" threshold always counts as viewed; otherwise, e.g. "80" with
        // duration 600000, position 480000 gives 80% and counts while 470000 gives about 78.3% and
        // does not, and a zero duration never counts.
        boolean gravarView = percentToSee == null || percentToSee.trim().equals("0") || percentToSee.trim().equals("") || (duration > 0 && ((position / (double) duration) * 100 >= Double.parseDouble(percentToSee)));
        status = true;

        /* Se o usuário viu a porcentagem necessária do vídeo preencher campo de data e hora de visualização */
        if(gravarView){

            // The view date uses "dd/MM/yyyy", a different layout from ZK6_DATEPLAY above.
            SimpleDateFormat sdfData = new SimpleDateFormat("dd/MM/yyyy");
            String ZK6_DTVIEW = sdfData.format(Calendar.getInstance().getTime());

            SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm:ss");
            String ZK6_HRVIEW = sdfHora.format(Calendar.getInstance().getTime());

            String[][] updData = {{"ZK6_DTVIEW", ZK6_DTVIEW}, {"ZK6_HRVIEW", ZK6_HRVIEW}};
            // The view stamp goes on the ZK6 record itself by recordId, not on the sector's
            // progress row.
            new DBController(getBaseContext()).updateData("ZK6", recordId, updData);
        }

        return status;
    }

    /**
     * Called from the initialization listener, whose parameter has the same name as the field, to
     * keep the player for later seeks and saving.
     */
    private void setYouTubePlayer(YouTubePlayer youTubePlayer) {
        this.youTubePlayer = youTubePlayer;
    }
}
