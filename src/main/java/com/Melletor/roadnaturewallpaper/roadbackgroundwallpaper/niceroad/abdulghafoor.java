/*
 * Shows a horizontal gallery of bundled image resources with a large preview, and lets the user
 * set the selected image as wallpaper, save it to the Downloads folder, or share it through a
 * content URI. In onCreate, loadPreferenceStrings first decodes a raw resource into key/value
 * strings in the "lecture" SharedPreferences, and the many String fields are then read from those
 * keys. A JSON config cached under "peruvian" with its version under "bible" is compared with a
 * Firebase Realtime Database timestamp, and evaluateConfig uses the winning config to gate
 * AdManager loads and preloads. Later, the gallery adapter's view counter calls maybeShowAd, and
 * onResume repeats the preload gate using the config last parsed into currentConfig.
 */
package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Activity that owns the gallery, the preview and three buttons, and acts as both the gallery's
 * selection listener and the buttons' click listener.
 */
public class abdulghafoor extends Activity
        implements Gallery.OnItemSelectedListener, View.OnClickListener {



    // Provide resource IDs for the full-size preview images.
    private ArrayList<Integer> fullImageIds;

    /**
     * Target of BitmapLoadTask: each finished decode is set here, and setupViews must assign it
     * before any task completes.
     */
    private ImageView previewView;
    /**
     * Bitmap currently shown in previewView, kept so it can be recycled when a newer decode
     * replaces it.
     */
    private Bitmap currentBitmap;

    /**
     * Incremented on every ImageAdapter.getView call and reset to 0 whenever an ad threshold fires
     * there.
     */
    int viewCount = 0;

    boolean holdsFlag;
    String sceneName;
    AdRecord cachedRecord;

    /**
     * Set true by the timestamp listener on either outcome, data or cancellation.
     */
    boolean dataLoaded;

    /**
     * Handle to the "lecture" preferences, fetched again after each apply so later reads use the
     * same store.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * A list of resource IDs for the small preview images in the gallery.
     */
    private ArrayList<Integer> thumbnailIds;
    /**
     * Each ...Pref field is read in onCreate from a key written by loadPreferenceStrings, falling
     * back to emptyDefault when the key is absent; they serve as key parts, file-name parts,
     * comparison values and a database path prefix.
     */
    String australiaPref;
    String miriamPref;
    String pollyPref;
    String atreyaPref;
    String undercoverPref;
    String airportPref;
    String emulePref;
    String salemPref;
    /**
     * Set by saveToDownloads from the R.array.judy name at the saved position, then read by
     * openYearbookAfterSave.
     */
    String selectedName;
    /**
     * Resource type passed to getIdentifier when image names are resolved to IDs, read from key
     * "vans".
     */
    String resourceType;
    String edithPref;
    String spanningPref;
    String advertsPref;
    String bowiePref;
    String kissesPref;
    String griffithPref;
    String pilePref;
    String furtherPref;
    String antibioticPref;
    String dispatchPref;
    String wilhelmPref;

    String birthplacePref;
    String sensoryPref;
    String youngestPref;
    String boastsPref;
    String archivingPref;
    String integratedPref;
    String sightPref;
    String amendPref;
    String sofaPref;
    String waynePref;
    String displayingPref;



    String nazisPref;
    String sussexPref;
    /**
     * Fallback for every getString here; it is assigned only after loadPreferenceStrings runs, so
     * it is still null inside that call.
     */
    String emptyDefault;
    String francPref;

    /**
     * Drawn once per onCreate in the range 1..challengeNumber and compared with the config's
     * forestry value in evaluateConfig.
     */
    long randomPick;
    /**
     * Version given to default configs and the threshold a cached version must reach before it is
     * used without a fresh remote match.
     */
    long serverLimit;
    long relaxedValue;
    /**
     * Same "obviously" value as serverLimit, as an int; shareWallpaper passes it as the compress
     * quality.
     */
    int randomRange;
    /**
     * Counts onResume calls since onCreate; the first one, right after creation, is skipped by the
     * ad gate there.
     */
    long resumeCount;
    /**
     * Number of times a getView threshold has fired; while it is 0 the first threshold,
     * inevitable, is used, and after that panoramic.
     */
    long adapterRefreshCount;

    AdRecord localRecord;
    /**
     * Version of the cached config: the stored "bible" value, or 0 when nothing is cached.
     */
    Long localTimestamp;
    Long remoteTimestamp;

    AdRecord remoteRecord;
    /**
     * Last parsed config; evaluateConfig, maybeShowAd and getView each reparse it from "peruvian",
     * while onResume uses it as left.
     */
    mile currentConfig;
    mile mLocalConfig;
    /**
     * Built by pushConfigToRemote and saveDefaultConfig from the same preference keys.
     */
    mile newConfig;

    FirebaseDatabase database;
    DatabaseReference timestampRef;

    /**
     * Decode task for the latest gallery selection; replaced on each selection and cleared when
     * its result is shown.
     */
    private BitmapLoadTask loadTask;
    /**
     * Never assigned in this class, so it stays false and every selection starts a decode.
     */
    boolean bitmapLoadingDisabled;
    /**
     * Never assigned, so requestPermissions receives 0 as the request code.
     */
    int permissionRequestCode;



    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counters are per activity instance, so each creation restarts the resume and threshold
        // logic.
        resumeCount = 0;
        adapterRefreshCount = 0;



        // Name of the preferences file used by every read and write in this class.
        String currentFactsNamePref = "lecture";
        prefs = getSharedPreferences(currentFactsNamePref, Context.MODE_PRIVATE);
        editor = prefs.edit();


        // Must run before the getString calls below, because it writes the keys they read; its
        // return value is discarded.
        loadPreferenceStrings();
        emptyDefault = "";

        // Absent keys yield emptyDefault, so later comparisons and concatenations never see null
        // from these reads.
        miriamPref = prefs.getString("miriam", emptyDefault);
        australiaPref = prefs.getString("australia", emptyDefault);
        pollyPref = prefs.getString("polly", emptyDefault);

        birthplacePref = prefs.getString("birthplace", emptyDefault);
        sensoryPref = prefs.getString("sensory", emptyDefault);
        youngestPref = prefs.getString("youngest", emptyDefault);
        boastsPref = prefs.getString("boasts", emptyDefault);
        amendPref = prefs.getString("amend", emptyDefault);
        archivingPref = prefs.getString("archiving", emptyDefault);
        integratedPref = prefs.getString("integrated", emptyDefault);
        sightPref = prefs.getString("sight", emptyDefault);
        sofaPref = prefs.getString("sofa", emptyDefault);
        waynePref = prefs.getString("wayne", emptyDefault);
        displayingPref = prefs.getString("displaying", emptyDefault);


        nazisPref = prefs.getString("nazis", emptyDefault);
        francPref = prefs.getString("franc", emptyDefault);
        bowiePref = prefs.getString("bowie", emptyDefault);
        sussexPref = prefs.getString("sussex", emptyDefault);
        advertsPref = prefs.getString("adverts", emptyDefault);
        spanningPref = prefs.getString("spanning", emptyDefault);
        edithPref = prefs.getString("edith", emptyDefault);
        antibioticPref = prefs.getString("antibiotic", emptyDefault);
        emulePref = prefs.getString("emule", emptyDefault);
        salemPref = prefs.getString("salem", emptyDefault);
        dispatchPref = prefs.getString("dispatch", emptyDefault);
        furtherPref = prefs.getString("further", emptyDefault);
        atreyaPref = prefs.getString("atreya", emptyDefault);
        undercoverPref = prefs.getString("undercover", emptyDefault);
        airportPref = prefs.getString("airport", emptyDefault);
        kissesPref = prefs.getString("kisses", emptyDefault);
        griffithPref = prefs.getString("griffith", emptyDefault);
        australiaPref = prefs.getString("australia", emptyDefault);
        pilePref = prefs.getString("pile", emptyDefault);
        resourceType = prefs.getString("vans", emptyDefault);
        wilhelmPref = prefs.getString("wilhelm", emptyDefault);


        // The fallback for "obviously" and "relaxed" is the miriam string, so both parses need one
        // of those to hold a decimal number; otherwise NumberFormatException ends onCreate here.
        serverLimit = Long.parseLong(prefs.getString("obviously", miriamPref));
        relaxedValue = Long.parseLong(prefs.getString("relaxed", miriamPref));

        // randomRange and challengeNumber hold the same number as serverLimit, narrowed to int.
        randomRange =  Integer.parseInt(prefs.getString("obviously", miriamPref));
        int challengeNumber =Integer.parseInt(prefs.getString("obviously", miriamPref));





        try{
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        viewCount = 0;
        // Initialises AdManager before evaluateConfig or the adapter can call into it.
        AdManager.init(this);
        Random random = new Random();
        // nextInt needs a positive bound; with challengeNumber 10 the pick is 1..10.
        randomPick = random.nextInt(challengeNumber) + 1;

        // Per-launch bookkeeping: "visibility" counts launches, while "processors", "yoga" and
        // "intake" restart at 0 and are raised later by the set and save actions.
        editor = prefs.edit();
        editor.putString("monroe", youngestPref);
        editor.putLong("visibility",  prefs.getLong("visibility", 0) + 1);
        editor.putLong("processors", 0);
        editor.putLong("yoga", 0);
        editor.putLong("intake", 0);

        // Each "worthy" key gets its own pick in 1..challengeNumber from a fresh Random.
        editor.putLong("worthy" + birthplacePref, new Random().nextInt(challengeNumber) + 1);
        editor.putLong("worthy" + sensoryPref, new Random().nextInt(challengeNumber) + 1);
        editor.putLong("worthy" + boastsPref, new Random().nextInt(challengeNumber) + 1);
        editor.putLong("worthy" + amendPref, new Random().nextInt(challengeNumber) + 1);
        editor.putLong("worthy" + integratedPref, new Random().nextInt(challengeNumber) + 1);
        editor.putLong("worthy" + sightPref, new Random().nextInt(challengeNumber) + 1);
        editor.putLong("worthy" + waynePref, new Random().nextInt(challengeNumber) + 1);
        editor.putLong("worthy" + displayingPref, new Random().nextInt(challengeNumber) + 1);

        // "pride" starts each launch true and may be cleared by evaluateConfig; every ad gate
        // requires it. "bernard" starts false and controls whether errors are shown as toasts.
        editor.putBoolean("pride", true);
        editor.putBoolean("bernard", false);



        editor.putString("filthy", prefs.getString("darling", emptyDefault));
        // apply updates the in-memory preferences at once, so the reads that follow already see
        // these values.
        editor.apply();
        prefs = getSharedPreferences(currentFactsNamePref, Context.MODE_PRIVATE);

        // Builds the gallery now; its adapter tolerates a missing config because getView checks
        // for null.
        setupViews();

        Gson gson = new Gson();
        // Gson is given the cached JSON only when it is non-empty, so localRecord.event stays null
        // without a cache.
        String json = prefs.getString("peruvian", emptyDefault);
        localRecord = new AdRecord();
        localTimestamp = 0L;
        // An empty "peruvian" means no cached config. localTimestamp then stays 0 and the defaults
        // are written below.
        if(!json.equals(emptyDefault)){
            localRecord.event = gson.fromJson(json, mile.class);
            localTimestamp = prefs.getLong("bible", 0);
            localRecord.timestamp = localTimestamp;
        }

        // With no cache, defaults are stored with version serverLimit, and localTimestamp is set
        // to match, e.g. serverLimit 5 gives localTimestamp 5.
        if(localTimestamp == 0L) {
            saveDefaultConfig();
            localTimestamp = serverLimit;
        }





        // Only an online device with Play services consults Firebase; every other path evaluates
        // the cache only when its version is at least serverLimit.
        if(isNetworkConnected()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    remoteTimestamp = null;

                    database = FirebaseDatabase.getInstance();
                    // The node path is nazisPref followed by the "towels" value; the listener
                    // below is attached to a new reference to the same "timestamp" child.
                    timestampRef = database.getReference(nazisPref + prefs.getString("towels", emptyDefault)).child("timestamp");
                    dataLoaded = false;


                    // A single-value listener fires once with the current value, then detaches.
                    database.getReference(nazisPref + prefs.getString("towels", emptyDefault)).child("timestamp").addListenerForSingleValueEvent(
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    dataLoaded = true;
                                    remoteTimestamp = dataSnapshot.getValue(Long.class);

                                    // A missing "timestamp" node means the remote record does not
                                    // exist yet. Defaults are pushed and treated as version
                                    // serverLimit.
                                    if (remoteTimestamp == null) {
                                        pushConfigToRemote();
                                        remoteTimestamp = serverLimit;
                                    }

                                    // Compares primitive values, since comparing the Long objects
                                    // would test identity. With no cache and no remote node both
                                    // sides become serverLimit here, so the defaults are
                                    // evaluated.
                                    if (remoteTimestamp.longValue() == localTimestamp.longValue()) {
                                        evaluateConfig();
                                    } else {
                                        // 999 on the server accepts any local config that is already current enough
                                        if ((remoteTimestamp.longValue() == 999L) && (localTimestamp >= serverLimit)) {
                                            evaluateConfig();
                                        } else {
                                            // Versions differ, so the full remote record is
                                            // fetched; loadRemoteConfig stores it and then
                                            // evaluates it.
                                            loadRemoteConfig();
                                        }
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    // Cancellation still counts as loaded, and the cache is used
                                    // only if its version reaches serverLimit.
                                    dataLoaded = true;

                                    // Errors show only when "bernard" is true, which
                                    // evaluateConfig sets when the config's execution equals
                                    // sussexPref.
                                    if (getSharedPreferences("lecture", Context.MODE_PRIVATE).getBoolean("bernard", false)) {
                                        Toast.makeText(abdulghafoor.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                    }

                                    if (localTimestamp >= serverLimit) {
                                        evaluateConfig();
                                    }
                                }
                            }
                    );
                } else{
                    // Play services missing: shows a fixed message in the same "bernard" case,
                    // then falls back to the cache rule.
                    if (getSharedPreferences("lecture", Context.MODE_PRIVATE).getBoolean("bernard", false)) {
                        Toast.makeText(abdulghafoor.this, "saul", Toast.LENGTH_LONG).show();
                    }

                    if(localTimestamp >= serverLimit) {
                        evaluateConfig();
                    }
                }
            } catch (Exception e) {
                // Any exception while setting up Firebase falls back to the same cache rule.
                if (getSharedPreferences("lecture", Context.MODE_PRIVATE).getBoolean("bernard", false)) {
                    Toast.makeText(abdulghafoor.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if(localTimestamp >= serverLimit) {
                    evaluateConfig();
                }

            }


        } else {
            // Offline: the cache is used only if its version is at least serverLimit.
            if(localTimestamp >= serverLimit) {
                evaluateConfig();
            }
        }





    }

    /**
     * The result arrives in onRequestPermissionsResult, where pendingAction picks the action to
     * resume.
     */
    private void requestStoragePermission(){

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
    }

    /**
     * Writes a default record to the remote node with timestamp serverLimit; it uses database, so
     * it is valid only after onCreate has assigned it. The numeric keys must parse or
     * Long.parseLong throws.
     */
    private void pushConfigToRemote(){
        newConfig = new mile();
        newConfig.forestry = Long.parseLong(prefs.getString("mandan", emptyDefault));
        newConfig.chop = 0;
        newConfig.inevitable = Long.parseLong(prefs.getString("argues", emptyDefault));
        newConfig.panoramic = Long.parseLong(prefs.getString("curves", emptyDefault));
        newConfig.escape = Long.parseLong(prefs.getString("jewel", emptyDefault));
        newConfig.enforcing = prefs.getString("aaron", emptyDefault);
        newConfig.apartments = prefs.getString("grenadines", emptyDefault);
        newConfig.securities = prefs.getString("hier", emptyDefault);
        newConfig.execution = advertsPref;

        // All gardening slots start empty, so evaluateConfig passes "" into makarand for a default
        // config.
        newConfig.gardening11 = emptyDefault;
        newConfig.gardening12 = emptyDefault;

        newConfig.gardening21 = emptyDefault;
        newConfig.gardening22 = emptyDefault;

        newConfig.gardening31 = emptyDefault;
        newConfig.gardening32 = emptyDefault;

        newConfig.gardening41 = emptyDefault;
        newConfig.gardening42 = emptyDefault;



        AdRecord record = new AdRecord();
        record.timestamp = serverLimit;
        record.event = newConfig;
        // Writes the whole record at the node whose "timestamp" child was just read, and the
        // result of the write is not observed.
        database.getReference(nazisPref + prefs.getString("towels", emptyDefault)).setValue(record);

    }

    /**
     * Stores the default config as JSON under "peruvian" with version serverLimit under "bible",
     * which is why onCreate then sets localTimestamp to serverLimit.
     */
    private void saveDefaultConfig(){
        newConfig = new mile();
        newConfig.forestry = Long.parseLong(prefs.getString("mandan", emptyDefault));
        newConfig.chop = 0;
        newConfig.inevitable = Long.parseLong(prefs.getString("argues", emptyDefault));
        newConfig.panoramic = Long.parseLong(prefs.getString("curves", emptyDefault));
        newConfig.escape = Long.parseLong(prefs.getString("jewel", emptyDefault));
        newConfig.enforcing = prefs.getString("aaron", emptyDefault);
        newConfig.apartments = prefs.getString("grenadines", emptyDefault);
        newConfig.securities = prefs.getString("hier", emptyDefault);
        newConfig.execution = advertsPref;

        newConfig.gardening11 = emptyDefault;
        newConfig.gardening12 = emptyDefault;

        newConfig.gardening21 = emptyDefault;
        newConfig.gardening22 = emptyDefault;

        newConfig.gardening31 = emptyDefault;
        newConfig.gardening32 = emptyDefault;

        newConfig.gardening41 = emptyDefault;
        newConfig.gardening42 = emptyDefault;



        Gson gson = new Gson();
        String json = gson.toJson(newConfig);
        editor.putLong("bible", serverLimit);
        editor.putString("peruvian", json);
        editor.apply();
        prefs = getSharedPreferences("lecture", Context.MODE_PRIVATE);
    }

    /**
     * Reads the whole remote record; a non-null record replaces the cached JSON and version and is
     * then evaluated, a null one changes nothing, and cancellation always shows a toast.
     */
    private void loadRemoteConfig() {
        database.getReference(nazisPref + prefs.getString("towels", emptyDefault)).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        remoteRecord = null;
                        remoteRecord = dataSnapshot.getValue(AdRecord.class);
                        if(remoteRecord != null) {
                            editor = prefs.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(remoteRecord.event);
                            editor.putString("peruvian", json);
                            editor.putLong("bible", remoteRecord.timestamp);
                            editor.apply();
                            prefs = getSharedPreferences("lecture", Context.MODE_PRIVATE);

                            evaluateConfig();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Toast.makeText(abdulghafoor.this, "menus", Toast.LENGTH_LONG).show();
                    }
                }
        );

    }

    /**
     * Works from the cached JSON, so callers reach it only after "peruvian" holds a config.
     */
    private void evaluateConfig() {
        Gson gson = new Gson();
        String json = prefs.getString("peruvian", emptyDefault);
        currentConfig = gson.fromJson(json, mile.class);

        // A pick above forestry clears "pride" for this launch, which blocks every gate below;
        // with forestry 3 and challengeNumber 10, picks 4..10 disable ads.
        if(randomPick > currentConfig.forestry) {
            /**
             * we are setting value of pride to false when the random pick exceeds forestry.
             */
            editor.putBoolean("pride", false);
            editor.apply();
            prefs = getSharedPreferences("lecture", Context.MODE_PRIVATE);
        }

        // A matching execution value turns on error toasts and skips all ad work. The default
        // config's execution is advertsPref, so it matches only if that equals sussexPref or the
        // remote config sets it.
        if(currentConfig.execution.equals(sussexPref)) {
            editor.putBoolean("bernard", true);
            editor.apply();
            prefs = getSharedPreferences("lecture", Context.MODE_PRIVATE);
        }
        else {
            // Guards against a config whose slot is null before it is handed to makarand.
            if (currentConfig.gardening21 == null) {
                currentConfig.gardening21 = "";
            }



            makarand pdConfig = new makarand(currentConfig.gardening21);
            // All four conditions must hold: both AdManager counts for boastsPref are under the
            // config limits, "bhargava" is below 1, and "pride" is still true.
            if (AdManager.getViewCount(this, boastsPref) < pdConfig.deviceId && AdManager.getClickCount(this, boastsPref) < pdConfig.groupId && (prefs.getLong("bhargava", 0) < 1) && prefs.getBoolean("pride", false)) {
                // The gate above only permits an ad; shouldShowInterstitial makes the final choice
                // from three config values before loading under the boastsPref placement.
                if (AdManager.shouldShowInterstitial(this, boastsPref, pdConfig.algorithmId, pdConfig.minCount, pdConfig.hitCount)) {

                    // The ad type is set before loadAd so the load uses it.
                    AdManager.setAdType(pdConfig.accessType);

                    AdManager.loadAd(pdConfig.name, this, pdConfig.typeId, boastsPref);
                }
            }


            if (currentConfig.gardening22 == null) {
                currentConfig.gardening22 = "";
            }

            // The amendPref placement is only preloaded here without shouldShowInterstitial;
            // maybeShowAd and onResume later decide when it is shown.
            makarand sodConfig = new makarand(currentConfig.gardening22);
            if (AdManager.getViewCount(this, amendPref) < sodConfig.deviceId && AdManager.getClickCount(this, amendPref) < sodConfig.groupId && (prefs.getLong("bhargava", 0) < 1) && prefs.getBoolean("pride", false)) {
                AdManager.setAdType(sodConfig.accessType);
                AdManager.preloadAd(sodConfig.name, this, amendPref);
            }
        }


    }





    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, and its grant decides both the save and share
     * actions.
     */
    public boolean hasStoragePermission(){
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (result==PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Streams the full-size resource at this gallery position into the wallpaper; the stream
     * closes either way, and only success sets RESULT_OK and opens the next screen, while
     * IOException is just logged.
     */
    private void setWallpaperAt(int position) {
        try (InputStream contentsStream = getResources().openRawResource(fullImageIds.get(position))) {
            setWallpaper(contentsStream);
            setResult(RESULT_OK);
            openYearbookAfterSet();
        } catch (IOException e) {
            Log.e("insertion", e.getMessage());
        }
    }

    /**
     * Same gate as the gardening22 branch of evaluateConfig, plus the shouldShowInterstitial and isAdReady checks.
     * Called from the adapter's view counter.
     */
    private void maybeShowAd(){
        // Reparses the cache because a remote load may have replaced it since evaluateConfig ran.
        Gson gson = new Gson();
        String json = prefs.getString("peruvian", emptyDefault);
        currentConfig = gson.fromJson(json, mile.class);
        if (currentConfig.gardening22 == null) {
            currentConfig.gardening22 = "";
        }
        makarand sodConfig = new makarand(currentConfig.gardening22);
        if (AdManager.getViewCount(this, amendPref) < sodConfig.deviceId && AdManager.getClickCount(this, amendPref) < sodConfig.groupId && (prefs.getLong("bhargava", 0) < 1) && prefs.getBoolean("pride", false)) {
            if(AdManager.shouldShowInterstitial(this, amendPref, sodConfig.algorithmId, sodConfig.minCount, sodConfig.hitCount)) {
                // startAd runs only if an earlier preload is ready; otherwise this call does
                // nothing.
                if(AdManager.isAdReady(this)) {
                    AdManager.startAd(this, sodConfig.typeId, amendPref);
                }
            }
        }
    }

    /**
     * Resolves two name arrays into resource IDs of type resourceType, skipping names that return
     * 0. A skipped name shifts later indices, so the full-size and thumbnail lists stay aligned by
     * position only when both arrays resolve fully.
     */
    private void collectResourceIds(Resources resources, String packageName, int imagesNamesId, int galleryNamesId) {

        String[] resourceNames = resources.getStringArray(imagesNamesId);
        for (String resourceName : resourceNames) {
            int resourceId = resources.getIdentifier(resourceName, resourceType, packageName);
            if (resourceId != 0) {
                fullImageIds.add(resourceId);
            }
        }

        resourceNames = resources.getStringArray(galleryNamesId);
        for (String resourceName : resourceNames) {
            int resourceId = resources.getIdentifier(resourceName, resourceType, packageName);
            if (resourceId != 0) {
                thumbnailIds.add(resourceId);
            }
        }

    }

    private void initResourceIds() {
        // 24 is just the starting capacity; the lists grow as needed.
        thumbnailIds = new ArrayList<Integer>(24);
        fullImageIds = new ArrayList<Integer>(24);

        Resources r = getResources();
        String packageName = getApplication().getPackageName();

        // judy names the full-size images and trip the thumbnails; saveToDownloads also indexes
        // judy directly by gallery position.
        collectResourceIds(r, packageName, R.array.judy, R.array.trip);

    }

    /**
     * Records a wallpaper set by copying "michelle" into "provinces" and raising "processors" and
     * "atmananda", then starts the yearbook activity.
     */
    public void openYearbookAfterSet(){
        editor = prefs.edit();
        editor.putString("provinces", prefs.getString("michelle", emptyDefault));
        editor.putLong("processors", prefs.getLong("processors", 0) + 1);
        editor.putLong("atmananda", prefs.getLong("atmananda", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("lecture", Context.MODE_PRIVATE);
        Intent intent = new Intent(abdulghafoor.this, yearbook.class);
        startActivity(intent);
        return;
    }

    /**
     * Records a save by building "provinces" from stored parts and selectedName, raising "yoga"
     * and "breakfast", then starts the yearbook activity.
     */
    public void openYearbookAfterSave(){

        editor = prefs.edit();
        editor.putString("provinces", prefs.getString("ilamurugu", emptyDefault) + prefs.getString("apostles", emptyDefault) + salemPref + selectedName + emulePref + undercoverPref);
        editor.putLong("yoga", prefs.getLong("yoga", 0) + 1);
        editor.putLong("breakfast", prefs.getLong("breakfast", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("lecture", Context.MODE_PRIVATE);
        Intent intent = new Intent(abdulghafoor.this, yearbook.class);
        startActivity(intent);
        return;
    }

    /**
     * This adapter provides views of images for the Gallery.
     */


    private class ImageAdapter extends BaseAdapter {
        /**
         * Constructor that sets class variables.
         */
        abdulghafoor owner;
        /**
         * Caches the owner's inflater for creating item views in getView.
         */
        ImageAdapter(abdulghafoor owner) {
            this.owner = owner;
            inflater = owner.getLayoutInflater();
        }

        /**
         * Returns the number of images in the gallery.
         */
        @Override
        public int getCount() {
            // Positions index thumbnailIds, and the same positions index fullImageIds in the
            // actions.
            return thumbnailIds.size();
        }

        /**
         * Defines how the images appear in the gallery.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // getView runs whenever the gallery lays out or scrolls items, so this counts item
            // views rather than user selections.
            viewCount++;
            Gson gson = new Gson();
            String json = prefs.getString("peruvian", emptyDefault);
            // The config is reparsed per call and is null before any cache exists, which skips the
            // thresholds.
            currentConfig = gson.fromJson(json, mile.class);

            if (currentConfig != null) {

                // The first threshold fires once viewCount exceeds inevitable plus 5, e.g. on the
                // 16th view for inevitable 10; after that each panoramic-plus-one views, e.g. 21
                // for panoramic 20.
                if (adapterRefreshCount == 0) {
                    if ((viewCount - 5) > currentConfig.inevitable) {
                        maybeShowAd();
                        viewCount = 0;
                        adapterRefreshCount++;
                    }
                } else {

                    if (viewCount > currentConfig.panoramic) {
                        maybeShowAd();
                        viewCount = 0;
                        adapterRefreshCount++;
                    }
                }
            }



            // Recycles the convertView when present, otherwise inflates a new one from
            // R.layout.prayag.
            ImageView imageView;
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.prayag, parent, false);
            } else {
                // reuse the recycled view
                imageView = (ImageView) convertView;
            }
            // Holds a drawable resource ID, not an index.
            int thumbIndex = thumbnailIds.get(position);
            imageView.setImageResource(thumbIndex);
            // for gallery to dither
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                // The format string has no specifiers, so the extra arguments are ignored and the
                // literal text is logged.
                Log.e("loknath",
                        String.format("automobile",
                                thumbIndex, position));
            }
            return imageView;
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, the same value getItemId returns.
            return position;
        }

        /**
         * Returns the row ID of the selected image.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        private LayoutInflater inflater;
    }



    /**
     * Called by the Gallery object when the user selects an image.
     */
    public void onItemSelected(
            AdapterView parent, View v, int position, long id) {

        // Cancels an unfinished decode so only the latest selection reaches the preview.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }

        if (!bitmapLoadingDisabled) {
            // The task receives the position and looks up fullImageIds itself.
            loadTask = (BitmapLoadTask) new BitmapLoadTask(this).execute(position);
        }
    }

    /**
     * Required callback for an OnItemSelected event.
     */
    public void onNothingSelected(AdapterView parent) {
    }


    @Override
    protected void onDestroy() {
        // Ads are destroyed before the activity is torn down, then any unfinished decode is
        // cancelled with interruption.
        AdManager.destroyAds(this);
        super.onDestroy();

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the preferences so the gate below reads current "bhargava" and "pride" values.
        prefs = getSharedPreferences("lecture", Context.MODE_PRIVATE);
        // The first resume follows onCreate and leaves resumeCount at 1, so only later resumes
        // reach the ad gate.
        resumeCount++;

        prefs.getString("monroe", emptyDefault).equals(pollyPref);

        if(resumeCount > 1) {
            boolean isAllowed = false;
            if(resumeCount == 2){
                isAllowed = true;
            }


            if(resumeCount > 2){
                isAllowed = true;
            }

            if(isAllowed) {
                // Uses currentConfig as last parsed by evaluateConfig, maybeShowAd or getView
                // rather than rereading the cache.
                if (currentConfig.gardening22 == null) {
                    currentConfig.gardening22 = "";
                }
                makarand sodConfig = new makarand(currentConfig.gardening22);
                if (AdManager.getViewCount(this, amendPref) < sodConfig.deviceId && AdManager.getClickCount(this, amendPref) < sodConfig.groupId && (prefs.getLong("bhargava", 0) < 1) && prefs.getBoolean("pride", false)) {
                    // A ready ad that belongs to another placement is destroyed and replaced by a
                    // preload for amendPref; with no ready ad, the preload starts directly.
                    if (AdManager.isAdReady(this)) {

                        // Nothing happens when AdManager.placementSwap equals amendPref.
                        if (AdManager.placementSwap.equals(amendPref)) {

                        } else {
                            AdManager.destroyAds(this);
                            AdManager.setAdType(sodConfig.accessType);
                            AdManager.preloadAd(sodConfig.name, this, amendPref);
                        }
                    } else {
                        AdManager.setAdType(sodConfig.accessType);
                        AdManager.preloadAd(sodConfig.name, this, amendPref);
                    }
                }
            }


            if (!isAllowed) {
                finish();
            }
        }
    }

    // this will be called after permission has been requested
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Only the first result is checked, which corresponds to WRITE_EXTERNAL_STORAGE in the
        // request array.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if(pendingAction == 1) {
                // Must precede openYearbookAfterSave, which reads the selectedName set here.
                if (saveToDownloads(gallery.getSelectedItemPosition()))
                    openYearbookAfterSave();
            }

            // pendingAction 2 resumes the share that was waiting on the permission.
            if(pendingAction == 2){
                shareWallpaper(gallery.getSelectedItemPosition());
            }

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Forwards activity results so AdManager can handle results meant for it.
        AdManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Set by onClick before asking for permission: 1 for save, 2 for share; the default 0 resumes
     * nothing.
     */
    int pendingAction;

    /**
     * Returns false only when copying throws IOException, in which case the next screen is not
     * opened.
     */
    private  boolean saveToDownloads(int position){

        Bitmap image = BitmapFactory.decodeStream(getResources().openRawResource(fullImageIds.get(position)));
        // Takes the judy name at this position, matching fullImageIds only if every judy name
        // resolved.
        selectedName = getResources().getStringArray(R.array.judy)[position];
        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        // The stored parts are appended straight after the Downloads path, so any separator must
        // come from furtherPref.
        File saveFileTo = new File(folderPath + furtherPref + prefs.getString("apostles", emptyDefault) + salemPref + selectedName + emulePref + undercoverPref);


        // The resource is opened again by name for a raw byte copy, so the saved file keeps the
        // resource's own bytes.
        int imageId = getResources().getIdentifier(selectedName, resourceType, getPackageName());
        InputStream imageStream = getResources().openRawResource(imageId);
        try {
            copyToFile(imageStream, saveFileTo);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * An existing file is overwritten; createNewFile does nothing for it.
     */
    public void copyToFile(InputStream input, File output) throws IOException {
        // The output path is absolute, so it has a parent, and mkdirs creates any missing folders.
        output.getParentFile().mkdirs();
        output.createNewFile();
        FileOutputStream out = new FileOutputStream(output);
        byte[] buf = new byte[1024];
        int len;
        // Copies in 1024-byte chunks until read returns -1 at end of stream.
        while ((len = input.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        input.close();
        out.close();
    }



    private void insertIntoMediaStore(File file){
        ContentValues values = new ContentValues();
        values.put("relative_path", file.getAbsolutePath());
        values.put("mime_type", edithPref + "/*");
        values.put("datetaken", System.currentTimeMillis());
        values.put("is_pending", true);
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e("concert :: " ,"inequality");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // dust saves, deadline shares and tissue sets the wallpaper, each for the gallery's
        // selected position.
        int id = view.getId();
        switch (id) {
            case R.id.dust:
                // From API 23, storage permission is granted at runtime, so the action waits for
                // the grant; below that it runs directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasStoragePermission()) {
                        if (saveToDownloads(gallery.getSelectedItemPosition()))
                            openYearbookAfterSave();
                    }else{

                        pendingAction = 1;

                        requestStoragePermission();
                    }
                } else{
                    if (saveToDownloads(gallery.getSelectedItemPosition()))
                        openYearbookAfterSave();
                }

                break;
            case R.id.deadline:

                if (Build.VERSION.SDK_INT >= 23) {
                    if (hasStoragePermission()) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    }else{

                        pendingAction = 2;

                        requestStoragePermission();
                    }
                } else{
                    shareWallpaper(gallery.getSelectedItemPosition());

                }

                break;
            // Setting the wallpaper needs no storage permission.
            case R.id.tissue:
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
        }
    }

    private void shareWallpaper(int position){

        // Decodes the full-size image so it can be written out as PNG for sharing.
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(fullImageIds.get(position)));
        // saving file into cache
        try {
            // The write path is built by string concatenation, while the read path below uses
            // File(dir, name). They name the same file only when furtherPref is the path
            // separator.
            File cachePath = new File(getCacheDir(), antibioticPref);
            cachePath.mkdirs();
            FileOutputStream stream = new FileOutputStream(cachePath + furtherPref + edithPref + emulePref + atreyaPref); // overwrites this image every time
            // Writes the image to the cache file, overwriting the previous share.
            bitmap.compress(Bitmap.CompressFormat.PNG, randomRange, stream);
            stream.close();
        } catch (IOException e) // Catch the exception
        {
            e.printStackTrace();
            return;
        }




        File imagePath = new File(getCacheDir(), antibioticPref);
        File newFile = new File(imagePath, edithPref + emulePref + atreyaPref);
        // The authority string must match the FileProvider declared for this app, and the file
        // must lie under one of its configured paths.
        Uri contentUri = FileProvider.getUriForFile(this, "com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type comes from the provider, based on the file name.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, wilhelmPref));
        }

    }
    /**
     * True only when Play services reports SUCCESS; any other status counts as unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        return googleAPI.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Fills the preferences with key/value strings decoded from a raw resource and always returns
     * an empty string. Each decoded line split on double quotes needs at least four parts: the
     * line "a": "b" splits into "", "a", ": ", "b", giving key a and value b.
     */
    private String loadPreferenceStrings() {
        String ret = emptyDefault;
        BufferedReader bufferedReader = null;
        try {
            //Create a InputStream for the raw file
            InputStream inputStream = getResources().openRawResource(R.raw.invariant);
            //Read the inputstream
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // The buffer is sized from available(), and a single read fills it.
            char[] buffer = new char[inputStream.available()];
            bufferedReader.read(buffer);
            bufferedReader.close();
            ret = new String(buffer);
            //Now decode the string
            ret = xorHexDecode(ret, xorHexEncode("com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroadgoogle", "daorecin.repapllawdnuorgkcabdaor.repapllawerutandaor.dhrepapllawdaoR.moc"));

            editor = prefs.edit();
            //split by newline character
            String[] dtsplit = ret.split("\n");

            //now for each line split it by " quote
            int i = 0;
            String key, value;
            for(i = 0; i < dtsplit.length; i++) {
                String[] dtsplit1 = dtsplit[i].split("\"");
                if (dtsplit1.length > 3) {
                    key = dtsplit1[1];
                    value = dtsplit1[3];

                    editor.putString(key, value);
                }
            }

            editor
                    .apply();
            // Refetched so the getString calls in onCreate see the newly applied keys.
            prefs = getSharedPreferences("lecture", Context.MODE_PRIVATE);






        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());

        } finally {
            if(bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return "";
    }

    /**
     * Reverses xorHexEncode: each pair of hex digits is one byte, XORed with the key character at
     * the pair's index; e.g. pair "0a" with key 'c' (0x63) gives 0x69, 'i'.
     */
    private static String xorHexDecode(final String in, final String key) {
        final StringBuilder out = new StringBuilder();
        String _key = key;
        // Each output character uses two input digits, so the key must reach half the input
        // length; it doubles until then, e.g. 10 digits need 5 key characters.
        while (_key.length() < in.length() / 2) {
            _key += _key;
        }


        for (int i = 0; i < in.length(); i += 2) {
            final int ii = Integer.parseInt(in.substring(i, i + 2), 16);
            final int kk = (int) _key.charAt(i / 2);
            out.append(Character.toString((char) (ii ^ kk)));

        }
        return out.toString();
    }

    /**
     * XORs each input character with the key character at the same index and appends it as two
     * lowercase hex digits; e.g. 'A' (0x41) with key 'B' (0x42) gives "03". The output is twice
     * the input length for characters up to 0xff.
     */
    private static String xorHexEncode(final String in, final String key){
        String out = "";
        String _key = key;
        // The key doubles until it covers every input index.
        while (_key.length() < in.length()) {
            _key += _key;
        }

        for(int i = 0; i < in.length(); i++){
            Integer ii = Integer.valueOf(in.charAt(i));
            Integer kk = Integer.valueOf(_key.charAt(i));
            String dd = Integer.toHexString(ii ^ kk);
            if(dd.length() < 2) {dd = "0" + dd; }
            if(i ==0) {
                out = dd;
            } else {
                out += dd;
            }
        }

        return out;
    }

    private void setupViews() {
        viewCount = 0;
        setContentView(R.layout.mumtaz);
        // Resource IDs must be loaded before the adapter is set, because getCount reads
        // thumbnailIds.
        initResourceIds();

        setContentView(R.layout.mumtaz);
        gallery = (Gallery) findViewById(R.id.filesystem);
        // The adapter reads the activity's fields directly, so it sees the config and counters as
        // they change.
        gallery.setAdapter(new ImageAdapter(this));

        gallery.setOnItemSelectedListener(this);
        // Selection callbacks are held until a fling settles, so a fast fling starts one decode
        // instead of many.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.tissue).setOnClickListener(this);
        findViewById(R.id.dust).setOnClickListener(this);
        findViewById(R.id.deadline).setOnClickListener(this);
        previewView = (ImageView) findViewById(R.id.pour);
    }

    /**
     * True only when there is an active network that reports itself connected.
     */
    private boolean isNetworkConnected() {
        Boolean isConnected = false;

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            isConnected = true;
        }
        return isConnected;
    }

    /**
     * Decodes the selected full-size image off the UI thread and shows it in previewView,
     * recycling the bitmap it replaces.
     */
    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        abdulghafoor owner;



        BitmapFactory.Options decodeOptions;

        BitmapLoadTask(abdulghafoor w) {
            owner = w;
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inDither = false;
            // Decodes to 32-bit ARGB without dithering at decode time; dithering is applied to the
            // drawable when shown.
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * Asks BitmapFactory to stop decoding and marks the task cancelled; onPostExecute checks
         * both flags.
         */
        void cancelDecode() {
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... position) {

            // A task cancelled before it starts skips the decode.
            if (isCancelled()) return null;

            Resources resources = owner.getResources();
            try {
                return BitmapFactory.decodeResource(resources, fullImageIds.get(position[0]), decodeOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(Bitmap b) {

            if (b == null) return;

            // A result from a cancelled task is recycled instead of shown, so a stale selection
            // never overwrites a newer one.
            if (isCancelled() || decodeOptions.mCancel) {
                b.recycle();
                return;
            }

            if (currentBitmap != null) {
                currentBitmap.recycle();
            }

            previewView.setImageBitmap(b);
            currentBitmap = b;

            Drawable drawable = previewView.getDrawable();
            // Filtering and dithering smooth the scaled preview.
            drawable.setFilterBitmap(true);
            drawable.setDither(true);

            previewView.postInvalidate();
            // Clears the field so the next selection finds no unfinished task to cancel.
            loadTask = null;
        }
    }

    /**
     * Assigned in setupViews; its selected position drives the set, save and share actions and the
     * permission callback.
     */
    private Gallery gallery;
}
