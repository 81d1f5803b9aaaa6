/*
 * Loads and shows interstitial ads from AdMob, Facebook or Unity Ads. It picks the network by
 * matching the lowercased name given to setAdType against three names that init reads from the
 * "lecture" preferences. All state is static and shared: init must run first, then either loadAd
 * shows an ad as soon as it arrives, or preloadAd fetches one that isAdReady checks and startAd
 * shows later. startAd and showLoadedAd count one view per day under the placement key and under
 * the stored "menu" value, network callbacks count clicks the same way, and getViewCount and
 * getClickCount read those counters back. A nonzero delay sends the show through the television
 * activity, whose result the host must pass to onActivityResult before showAd runs, and the
 * showAfterLoad flag tells showAd which set of ad objects to use.
 */
package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;


/**
 * Keeps two separate sets of ad state: the one created by loadAd (adMobInterstitial,
 * facebookInterstitial, unityPlacement) and the one created by preloadAd (adMobInterstitialShared,
 * facebookAd, unityPlacementSwap); since every field is static, each new call of either method
 * replaces what its previous call left.
 */
public class AdManager {

    /**
     * Set by setAdType; loadAd, preloadAd, isAdReady and showAd call equals on it inside their try
     * blocks, so a null value ends up in their catch blocks.
     */
    private static String adType;
    /**
     * Network names read in init; facebookType staying null is also what tells init that the
     * settings have not been read yet.
     */
    private static String facebookType;
    private static String adMobType;
    private static String unityType;
    /**
     * Value of the "miriam" preference, used as the default text for "suday" when requestCode is
     * parsed.
     */
    private static String requestCodeFallback;
    /**
     * Activity passed to the last loadAd or preloadAd; startAd and isAdReady compare its class
     * name with the caller's, and the callbacks use it to re-read preferences and to show Unity
     * ads.
     */
    private static Activity adActivity;
    private static Activity hostActivity;
    /**
     * Set only by startAd, yet isAdReady and showAd also use it for their toasts.
     */
    private static Context appContext;
    /**
     * Created by loadAd and shown from its own onAdLoaded callback through showLoadedAd.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Created by preloadAd; isAdReady checks it and showAd shows it when showAfterLoad is false.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitialShared;
    /**
     * Created by loadAd and shown directly from its onAdLoaded callback.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Created by preloadAd; isAdReady checks it and showAd shows it when showAfterLoad is false.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    private static AdRequest adRequest;
    public static String adKey;
    public static String unityGameId = "";
    public static String unityPlacement = "";
    public static String placement;
    /**
     * Written by both loadAd and preloadAd, so it holds the key of whichever ran last.
     */
    public static String currentPlacement;
    public static String placementSwap;
    public static String unityGameIdSwap = "";
    public static String unityPlacementSwap = "";
    /**
     * True after showLoadedAd and false after startAd; showAd uses it to choose between the loadAd
     * objects and the preloadAd objects.
     */
    private static boolean showAfterLoad;
    private static String logSuffix;
    /**
     * Reassigned by most methods from the caller's activity; the file name is "lecture" in every
     * call, so each assignment reaches the same store, and showAd and the callbacks use whichever
     * value was set last.
     */
    private static SharedPreferences prefs;
    /**
     * Incremented by each loadAd and preloadAd call; isAdReady reports false while it is still
     * zero.
     */
    private static int loadCount;
    /**
     * Set from the loading activity; used for the toasts raised by load callbacks and as the
     * intent context in showLoadedAd.
     */
    private static Context toastContext;
    private static String emptyString;
    /**
     * Request code for launching the television activity, matched again in onActivityResult;
     * parsed once in init.
     */
    private static int requestCode;
    /**
     * Set in init; every day stamp is built with it, so the counting methods need init to have
     * run, because String.replace throws on a null target.
     */
    private static String dateSeparator;

    // Selects the ad network; compared against the network names stored in preferences
    public static void setAdType(String pAdType) {
        // Later checks use equals, so a stored network name only matches if it is itself
        // lowercase; a null argument throws here.
        adType = pAdType.toLowerCase();
    }

    /**
     * Reads the network names, the log suffix and the request code into static fields; call it
     * before any load, show or count method, since they all rely on those fields.
     */
    public static void init(Activity pActivity) {
        // Settings are read only once
        if (facebookType == null) {
            prefs = pActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            logSuffix = prefs.getString("spanning", emptyString) ;
            requestCodeFallback = prefs.getString("miriam", emptyString) ;
            facebookType = prefs.getString("patrick", emptyString) ;
            adMobType = prefs.getString("canadians", emptyString) ;
            unityType = prefs.getString("peeyush", emptyString) ;
            // Takes "suday" and falls back to the "miriam" value; Integer.parseInt throws
            // NumberFormatException if the chosen text is not an integer, and nothing here catches
            // it.
            requestCode = Integer.parseInt(prefs.getString("suday",requestCodeFallback));
            dateSeparator = "-";
        }
    }

    // Views of today for the given key
    public static long getViewCount(Activity pActivity, String pKey) {
        // java.sql.Date.toString gives the local day as yyyy-mm-dd, and removing the separator
        // leaves an eight-digit stamp; a key such as "therein" + stamp + "home" therefore names
        // one day's views for "home", and a new day starts again from zero.
        String date = "" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);

        String prefKey = "therein" + date + pKey;
        prefs = pActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);
        // Returns 0 when nothing was recorded for that day and key.
        long count = prefs.getLong(prefKey, 0);
        return count;
    }

    // Clicks of today for the given key
    public static long getClickCount(Activity pActivity, String pKey) {
        // Same day stamp as getViewCount, under the "careers" prefix that the ad callbacks
        // increment.
        String date = "" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);

        String prefKey = "careers" + date + pKey;
        prefs = pActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);
        long count = prefs.getLong(prefKey, 0);
        return count;
    }

    /**
     * Counts one attempt for pKey on every call, including calls that return false, then allows an
     * ad only after the first pTotalCount attempts, every pInterval-th attempt from there on, and
     * only while the "worthy" total for the key is below pLimit. Example with pTotalCount 2 and
     * pInterval 3: attempts 1 and 2 fail the first test, attempt 3 gives modulus 0 and passes,
     * attempts 4 and 5 give 1 and 2, and attempt 6 gives 3, which passes again.
     */
    public static Boolean shouldShowInterstitial(Activity pActivity, String pKey, Long pTotalCount, Long pInterval, Long pLimit) {
        prefs = pActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        String attrKey = "attr" + pKey;
        long count = prefs.getLong(attrKey, 0) + 1;
        editor.putLong(attrKey, count);
        // apply writes to disk in the background but updates the in-memory values at once, so the
        // next call already reads this count.
        editor.apply();

        prefs = pActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);
        Long totalCount = prefs.getLong("worthy" + pKey, 0);

        // Unboxed long arithmetic: a null argument throws NullPointerException, and a pInterval of
        // zero makes the remainder below throw ArithmeticException once count exceeds pTotalCount;
        // before that, the && stops the remainder from being taken.
        Long modulus = count - pTotalCount - 1;

        if (count > pTotalCount && modulus % pInterval == 0 && totalCount < pLimit) {
            return true;
        } else {
            return false;
        }
    }

    // Loads an interstitial and shows it as soon as it is loaded
    public static void loadAd(String pId, Activity pActivity, Long pDelayMs, String pAdKey) {
        // Records pAdKey as the current placement and builds a fresh ad for the network chosen by
        // setAdType; pDelayMs is used only on the AdMob path. AdMob goes through showLoadedAd, so
        // it counts a view and may wait on the television activity, while the Facebook and Unity
        // paths show the ad straight from their load callbacks without counting a view.
        prefs = pActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);

        // Any exception in the network chain, including one from a null adType, lands in the catch
        // block at the end, is printed and, when "bernard" is true, shown as a toast.
        try {
            adActivity = pActivity;
            toastContext = adActivity;
            // Callbacks read the static placement when they fire, so a click on an earlier ad is
            // counted under the key of the latest loadAd call.
            placement = pAdKey;
            currentPlacement = pAdKey;
            loadCount++;

            if (adType.equals(adMobType)) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(pActivity);
                adMobInterstitial.setAdUnitId(pId);

                adRequest = new AdRequest.Builder()
                        .build();

                adMobInterstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // destroyAds sets this field to null, so a load that finishes after it is
                        // not shown.
                        if (adMobInterstitial != null) {
                            // pDelayMs is unboxed here, inside the async callback. A null Long
                            // throws outside every catch block of this class.
                            showLoadedAd(adActivity, pDelayMs, pAdKey);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + logSuffix);

                        // The "bernard" flag gates every toast in this class, so failures stay
                        // invisible to the user unless it is true.
                        if (prefs.getBoolean("bernard", false)) {
                            Toast.makeText(toastContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts the click for today
                        SharedPreferences.Editor editor = prefs.edit();

                        String date = "" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);

                        // Each click raises two counters: one for the placement and one for the
                        // current "menu" value, both with today's stamp; with placement "home" and
                        // menu "grid", keys "careers"+stamp+"home" and "careers"+stamp+"grid" each
                        // gain one.
                        String prefKey = "careers" + date + placement;
                        editor.putLong(prefKey, prefs.getLong(prefKey, 0) + 1);

                        String topicKey = "careers" + date + prefs.getString("menu", emptyString);
                        editor.putLong(topicKey, prefs.getLong(topicKey, 0) + 1);

                        editor.apply();

                        // The store name is unchanged, so re-reading only rebinds the static field
                        // to the loading activity's preferences.
                        prefs = adActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);
                    }



                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }
                });


                adMobInterstitial.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                // The id passed in is used as the Facebook placement id.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(pActivity, pId);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        System.out.println(adError.getErrorMessage());

                        if (prefs.getBoolean("bernard", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        // Show the ad
                        if (facebookInterstitial != null) {
                            facebookInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Same two-counter click update as the AdMob onAdLeftApplication handler,
                        // keyed by the static placement.
                        SharedPreferences.Editor editor = prefs.edit();

                        String date = "" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);

                        String prefKey = "careers" + date + placement;
                        editor.putLong(prefKey, prefs.getLong(prefKey, 0) + 1);

                        String topicKey = "careers" + date + prefs.getString("menu", emptyString);
                        editor.putLong(topicKey, prefs.getLong(topicKey, 0) + 1);

                        editor.apply();

                        prefs = adActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Interstitial ad impression logged callback
                    }
                });

                facebookInterstitial.loadAd();
            } else if (adType.equals(unityType)) {
                // The id has the form "gameId#placementId"
                String[] adArray = pId.split("#");

                // Both fields are cleared before parsing, so a malformed id cannot leave the last
                // game's values behind; "123#video" splits into game "123" and placement "video",
                // while "a#b#c" gives three parts and falls to the else branch.
                unityGameId = "";
                unityPlacement = "";

                if (adArray.length == 2) {
                    unityGameId = adArray[0];
                    unityPlacement = adArray[1];

                    // When the placement is already ready, nothing is initialised and nothing is
                    // shown by this call.
                    if (!UnityAds.isReady(unityPlacement)) {
                        // The last argument is the test-mode switch of UnityAds.initialize, tied
                        // to the same "bernard" flag that enables the toasts.
                        UnityAds.initialize(adActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String pPlacement) {
                                // The ready callback can name other placements of the game; only
                                // the one from the id is shown.
                                if (pPlacement.equals(unityPlacement)) {
                                    UnityAds.show(adActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String the_placement_id) {
                            }

                            @Override
                            public void onUnityAdsFinish(String the_placement_id, UnityAds.FinishState state) {
                                // COMPLETED and ERROR both add one to the same two click counters;
                                // SKIPPED adds nothing.
                                if (state == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String date = "" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);

                                    String prefKey = "careers" + date + placement;
                                    editor.putLong(prefKey, prefs.getLong(prefKey, 0) + 1);

                                    String topicKey = "careers" + date + prefs.getString("menu", emptyString);
                                    editor.putLong(topicKey, prefs.getLong(topicKey, 0) + 1);

                                    editor.apply();

                                    prefs = adActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);

                                } else if (state == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (state == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String date = "" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);

                                    String prefKey = "careers" + date + placement;
                                    editor.putLong(prefKey, prefs.getLong(prefKey, 0) + 1);

                                    String topicKey = "careers" + date + prefs.getString("menu", emptyString);
                                    editor.putLong(topicKey, prefs.getLong(topicKey, 0) + 1);

                                    editor.apply();

                                    prefs = adActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError the_error, String the_error_msg) {
                                System.out.println(the_error_msg);
                                if (prefs.getBoolean("bernard", false)) {
                                    Toast.makeText(toastContext, the_error_msg, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("bernard", false));
                    }
                } else {
                    // Reached when the Unity id does not split into exactly two parts; an adType
                    // that matches no network falls through the whole chain without any message in
                    // this method.
                    if (prefs.getBoolean("bernard", false)) {
                        Toast.makeText(toastContext, prefs.getString("novell",emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("bernard", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Loads an interstitial to be shown later by startAd
    public static void preloadAd(String pId, Activity pActivity, String pAdKey) {
        // Same network choice and listeners as loadAd, but nothing is shown when loading ends:
        // isAdReady checks the new objects and startAd shows them through showAd. Ids, objects and
        // the placement go into the swap fields, leaving those set by loadAd as they were.
        prefs = pActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);

        try {
            adActivity = pActivity;
            toastContext = adActivity;
            // Only placementSwap changes here. placement keeps the key from the last loadAd, and
            // the callbacks below count clicks under placementSwap.
            placementSwap = pAdKey;
            currentPlacement = pAdKey;
            // loadCount is shared with loadAd, so an earlier loadAd alone is enough to get past
            // the zero check in isAdReady.
            loadCount++;

            if (adType.equals(adMobType)) {
                // Replaces any earlier preloaded AdMob object, so an unshown one is dropped.
                adMobInterstitialShared = new com.google.android.gms.ads.InterstitialAd(pActivity);
                adMobInterstitialShared.setAdUnitId(pId);

                adRequest = new AdRequest.Builder()
                        .build();

                adMobInterstitialShared.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        Log.e("radiator", errorCode + logSuffix);

                        if (prefs.getBoolean("bernard", false)) {
                            Toast.makeText(toastContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();

                        String date = "" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);

                        // Counted under placementSwap as it stands when the click happens.
                        String prefKey = "careers" + date + placementSwap;
                        editor.putLong(prefKey, prefs.getLong(prefKey, 0) + 1);

                        String topicKey = "careers" + date + prefs.getString("menu", emptyString);
                        editor.putLong(topicKey, prefs.getLong(topicKey, 0) + 1);

                        editor.apply();

                        prefs = adActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.
                    }

                });

                adMobInterstitialShared.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                facebookAd = new com.facebook.ads.InterstitialAd(adActivity, pId);

                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("radiator", adError.getErrorMessage() + logSuffix);
                        if (prefs.getBoolean("bernard", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();

                        String date = "" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);

                        String prefKey = "careers" + date + placementSwap;
                        editor.putLong(prefKey, prefs.getLong(prefKey, 0) + 1);

                        String topicKey = "careers" + date + prefs.getString("menu", emptyString);
                        editor.putLong(topicKey, prefs.getLong(topicKey, 0) + 1);

                        editor.apply();

                        prefs = adActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }
                });

                facebookAd.loadAd();
            } else if (adType.equals(unityType)) {
                // The id has the form "gameId#placementId"
                String[] adArray = pId.split("#");

                // Cleared before parsing as in loadAd; here a malformed id leaves them cleared and
                // shows no message.
                unityGameIdSwap = "";
                unityPlacementSwap = "";

                if (adArray.length == 2) {
                    unityGameIdSwap = adArray[0];
                    unityPlacementSwap = adArray[1];

                    if (!UnityAds.isReady(unityPlacementSwap)) {
                        UnityAds.initialize(adActivity, unityGameIdSwap, new IUnityAdsListener() {
                            // The ready callback does nothing: the ad waits for startAd, and
                            // isAdReady asks UnityAds.isReady about the swap placement.
                            @Override
                            public void onUnityAdsReady(String pPlacement) {
                            }

                            @Override
                            public void onUnityAdsStart(String the_placement_id) {
                            }

                            @Override
                            public void onUnityAdsFinish(String the_placement_id, UnityAds.FinishState state) {
                                // As in loadAd, COMPLETED and ERROR each add a click under
                                // placementSwap and under the "menu" value.
                                if (state == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String date = "" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);

                                    String prefKey = "careers" + date + placementSwap;
                                    editor.putLong(prefKey, prefs.getLong(prefKey, 0) + 1);

                                    String topicKey = "careers" + date + prefs.getString("menu", emptyString);
                                    editor.putLong(topicKey, prefs.getLong(topicKey, 0) + 1);

                                    editor.apply();

                                    prefs = adActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);
                                } else if (state == UnityAds.FinishState.SKIPPED) {
                                    // skipped ads are not counted
                                } else if (state == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String date = "" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);

                                    String prefKey = "careers" + date + placementSwap;
                                    editor.putLong(prefKey, prefs.getLong(prefKey, 0) + 1);

                                    String topicKey = "careers" + date + prefs.getString("menu", emptyString);
                                    editor.putLong(topicKey, prefs.getLong(topicKey, 0) + 1);

                                    editor.apply();

                                    prefs = adActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError the_error, String the_error_msg) {
                                System.out.println(the_error_msg);
                                if (prefs.getBoolean("bernard", false)) {
                                    Toast.makeText(toastContext, the_error_msg, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("bernard", false));
                    }
                }
            } else {
                // This else belongs to the network chain, unlike the one in loadAd: an unknown
                // adType gets the "novell" toast here, and a bad Unity id gets none.
                if (prefs.getBoolean("bernard", false)) {
                    Toast.makeText(toastContext, pActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE).getString("novell",emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("radiator", e.getMessage() + logSuffix);
            if (prefs.getBoolean("bernard", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the preloaded ad can be shown in pActivity. It needs a prior load, the same
     * activity class as the loader, and a loaded object from preloadAd; objects made by loadAd are
     * never checked, and any exception yields false.
     */
    public static boolean isAdReady(Activity pActivity) {
        if (adActivity == null) {
            return false;
        } else if (pActivity == null) {
            return false;
        }

        prefs = pActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);

        // Only the activity that loaded the ad may show it
        if (!adActivity.getLocalClassName().equals(pActivity.getLocalClassName())) {
            return false;
        }

        try {
            // Only a guard for "nothing loaded yet"; the per-network checks below do the actual
            // readiness test.
            if (loadCount == 0) {
                return false;
            } else if (adType.equals(adMobType)) {

                if (adMobInterstitialShared == null) {
                    return false;
                } else {
                    return adMobInterstitialShared.isLoaded();
                }
            } else if (adType.equals(facebookType)) {

                if (facebookAd == null) {
                    return false;
                } else {
                    return facebookAd.isAdLoaded();
                }
            } else if (adType.equals(unityType)) {
                // Only the swap placement is checked.
                return UnityAds.isReady(unityPlacementSwap);
            } else {
                if (prefs.getBoolean("bernard", false)) {
                    // appContext is filled only by startAd, so this toast uses the context of the
                    // last startAd call.
                    Toast.makeText(appContext, prefs.getString("novell",emptyString), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        } catch (Exception e) {
            Log.e("radiator", e.getMessage() + logSuffix);
            if (prefs.getBoolean("bernard", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    // Counts a view and shows the preloaded ad, first through television when a delay is given
    public static void startAd(Activity pActivity, long pDelayMs, String pAdKey) {
        // A caller whose class differs from the loader's only gets the "bill" toast, and nothing
        // is counted. Otherwise one view is counted before the show, even if the delayed path
        // later ends without RESULT_OK.
        prefs = pActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);
        // Cleared before anything can fail, so showAd, now or after the delay, picks the preloadAd
        // objects.
        showAfterLoad = false;

        try {
            hostActivity = pActivity;
            appContext = hostActivity.getApplicationContext();

            // adActivity is null until a load has run; the NullPointerException then lands in the
            // catch below and is only logged.
            if (!adActivity.getLocalClassName().equals(hostActivity.getLocalClassName())) {
                if (prefs.getBoolean("bernard", false)) {
                    Toast.makeText(appContext, prefs.getString("bill",emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }

            adKey = pAdKey;
            SharedPreferences.Editor editor = prefs.edit();

            String date = "" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);

            // This is the counter getViewCount reads; a second one, for the "menu" value, follows.
            String prefKey = "therein" + date + pAdKey;
            editor.putLong(prefKey, prefs.getLong(prefKey, 0) + 1);

            String topicKey = "therein" + date + prefs.getString("menu", emptyString);
            editor.putLong(topicKey, prefs.getLong(topicKey, 0) + 1);

            editor.apply();

            prefs = pActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);


            // 0 means no delay, so the ad is shown now. Otherwise it is shown only when the
            // result reaches onActivityResult as RESULT_OK.
            if (pDelayMs != 0) {

                // The delay travels as the "wishlist" extra and the "filthy" preference as
                // another; requestCode is what onActivityResult later matches.
                Intent myIntent = new Intent(appContext, television.class);
                myIntent.putExtra("wishlist", pDelayMs);
                myIntent.putExtra("filthy", prefs.getString("filthy",emptyString));
                hostActivity.startActivityForResult(myIntent, requestCode);

            } else {
                showAd();
            }
        } catch (Exception e) {
            Log.e("radiator", e.getMessage() + logSuffix);

            if (prefs.getBoolean("bernard", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the AdMob onAdLoaded in loadAd. It counts a view like startAd but skips the
     * activity class check and sets showAfterLoad so showAd picks the loadAd objects. With a
     * delay, it launches the television activity from adActivity.
     */
    public static void showLoadedAd(Activity pActivity, long pDelayMs, String pAdKey) {

        prefs = pActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);

        showAfterLoad = true;

        try {
            adKey = pAdKey;
            SharedPreferences.Editor editor = prefs.edit();

            String date = "" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString);

            String prefKey = "therein" + date + pAdKey;
            editor.putLong(prefKey, prefs.getLong(prefKey, 0) + 1);

            String topicKey = "therein" + date + prefs.getString("menu", emptyString);
            editor.putLong(topicKey, prefs.getLong(topicKey, 0) + 1);

            editor.apply();

            prefs = pActivity.getSharedPreferences("lecture", Context.MODE_PRIVATE);

            // A delay of 0 shows at once; any other value waits for onActivityResult, as in
            // startAd.
            if (pDelayMs != 0) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                // showAd later overwrites "monroe" with the "franc" value when it actually shows
                // an ad.
                prefsEditor.putString("monroe", prefs.getString("bowie", emptyString)).apply();

                Intent myIntent = new Intent(toastContext, television.class);
                myIntent.putExtra("wishlist", pDelayMs);
                myIntent.putExtra("filthy", prefs.getString("filthy",emptyString));
                adActivity.startActivityForResult(myIntent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception e) {
            // Exceptions here only raise a toast and are never logged.
            if (prefs.getBoolean("bernard", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Drops the ads of the selected network: AdMob fields are set to null without any release
     * call, while Facebook ads are destroyed but their fields keep pointing at them. With adType
     * still null, because setAdType never ran, this does nothing.
     */
    public static void destroyAds(Activity pActivity) {
        try {
            if (adType != null) {

                if (adType.equals(adMobType)) {
                    if (adMobInterstitialShared != null) {
                        adMobInterstitialShared = null;
                    }
                    if (adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }
                } else if (adType.equals(facebookType)) {
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                } else if (adType.equals(unityType)) {
                    // nothing to release for Unity
                } else {
                    if (prefs.getBoolean("bernard", false)) {
                        Toast.makeText(pActivity, prefs.getString("novell",emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("radiator", e.getMessage());

            if (prefs.getBoolean("bernard", false)) {
                Toast.makeText(pActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    // Shows the ad once the television activity returns successfully
    static void onActivityResult(int result, int resultCode, Intent data) {
        // The host activity must forward its own onActivityResult here, with result being the
        // request code; anything other than requestCode with RESULT_OK is ignored, so a cancelled
        // television activity leaves the ad unshown.
        if (result == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    /**
     * Stores the "franc" value under "monroe" and shows the ad object that showAfterLoad selects
     * for the network, using the static prefs and adActivity left by earlier calls. A load and
     * then startAd or showLoadedAd must come first. A null AdMob or Facebook object means nothing
     * is shown and "monroe" is not written, whereas the Unity branch always writes it and asks
     * Unity to show.
     */
    static void showAd() {
        try {
            String adShownMarker = prefs.getString("franc",emptyString);

            if (adType.equals(adMobType)) {
                if (showAfterLoad) {
                    if (adMobInterstitial != null) {
                        prefs.edit().putString("monroe", adShownMarker).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (adMobInterstitialShared != null) {
                        prefs.edit().putString("monroe", adShownMarker).apply();
                        adMobInterstitialShared.show();
                    }
                }
            } else if (adType.equals(facebookType)) {
                if (showAfterLoad) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("monroe", adShownMarker).apply();
                        facebookInterstitial.show();
                    }
                } else {
                    if (facebookAd != null) {
                        prefs.edit().putString("monroe", adShownMarker).apply();
                        facebookAd.show();
                    }
                }
            } else if (adType.equals(unityType)) {
                // Unity keeps no ad object here, only the placement name from loadAd or preloadAd.
                if (showAfterLoad) {
                    prefs.edit().putString("monroe", adShownMarker).apply();
                    UnityAds.show(adActivity, unityPlacement);
                } else {
                    prefs.edit().putString("monroe", adShownMarker).apply();
                    UnityAds.show(adActivity, unityPlacementSwap);
                }
            } else {
                if (prefs.getBoolean("bernard", false)) {
                    Toast.makeText(appContext, prefs.getString("novell",emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("radiator", e.getMessage());
            if (prefs.getBoolean("bernard", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
