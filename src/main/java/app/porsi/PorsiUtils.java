/*
 * Static helpers used across screens. Settings flow in two steps: initConfig copies string
 * resources into PorsiConfig, then fetchRemoteConfig uses those values as remote defaults and
 * overwrites two of them when the fetch completes, so initConfig must run first. The rest builds
 * the user agent, banner ads and alert dialogs, formats numbers with custom separators, and turns
 * JSON into InfoObject, returning null instead of throwing when parsing fails.
 */
package app.porsi;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.garlaza.porsi.R;
import com.garlaza.porsi.object.InfoObject;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings, dialogs, banners, number formats and JSON parsing shared by the screens.
 */
public class PorsiUtils {

    /**
     * Fills PorsiConfig from the string resources. The system property porsi.siteUrl, when set,
     * points the app at another site.
     */
    public static void initConfig(Context context) {
        PorsiConfig.siteUrl = System.getProperty("porsi.siteUrl", context.getString(R.string.site_url));
        PorsiConfig.appTag = context.getString(R.string.app_tag);
        PorsiConfig.parserType = context.getString(R.string.parser_type);
        PorsiConfig.waPhone = context.getString(R.string.wa_phone);
        PorsiConfig.paketPageId = context.getString(R.string.paket_page_id);
        PorsiConfig.paketToken = context.getString(R.string.paket_token);
        PorsiConfig.tokoPageId = context.getString(R.string.toko_page_id);
        PorsiConfig.tokoToken = context.getString(R.string.toko_token);
    }

    /** Copies the remote values, or their in-app defaults, into PorsiConfig. */
    public static void fetchRemoteConfig(Activity activity) {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();
        // The current PorsiConfig values become the defaults, so for any key with no activated
        // remote value, getString hands back what initConfig loaded.
        defaults.put("parser_type", PorsiConfig.parserType);
        defaults.put("wa_phone", PorsiConfig.waPhone);
        remoteConfig.setDefaultsAsync(defaults);
        // The listener is scoped to the activity, so it is dropped if the activity stops before
        // the fetch finishes, and PorsiConfig keeps its earlier values.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                PorsiConfig.parserType = remoteConfig.getString("parser_type");
                PorsiConfig.waPhone = remoteConfig.getString("wa_phone");
            }
        });
    }

    /** "Porsi/VERSION (Android RELEASE; MODEL)". */
    public static String getUserAgent(Context context) {
        String version = "";
        try {
            // If the app's own package lookup fails, the version part stays empty and the result
            // reads "Porsi/ (Android RELEASE; MODEL)".
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "Porsi/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** Puts a banner into the container and asks for an ad. */
    public static AdView createBannerAd(Context context, ViewGroup container) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.banner_ad_unit_id));
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        // The caller keeps this view so it can pause, resume and destroy it along with its screen,
        // as ScreenFragmentHost does.
        return adView;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void showAlert(Context context, String message, String button) {
        // A null listener still lets the button close the dialog, since AlertDialog dismisses on
        // any button click.
        showConfirmDialog(context, message, button, null);
    }

    public static void showConfirmDialog(Context context, String message, String button, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .show();
    }

    public static void showChoiceDialog(Context context, String message, String positive, String negative,
                                        DialogInterface.OnClickListener positiveListener,
                                        DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .show();
    }

    /** 25000000 gives "25.000.000". */
    public static String formatThousands(double value) {
        // Here the comma is the decimal separator and the dot groups thousands, with no decimals
        // kept. DecimalFormat rounds half-even, so 1234.5 gives "1.234" and 1235.5 gives "1.236".
        return formatNumber(value, 0, true, ',', '.');
    }

    /** At most maxDecimals decimals, with the given separators; 1234.5 with 2, '.', ',' gives "1,234.5". */
    public static String formatNumber(double value, int maxDecimals, boolean grouping, char decimalSeparator, char groupingSeparator) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(decimalSeparator);
        symbols.setGroupingSeparator(groupingSeparator);
        // The pattern groups digits in threes and sets no minimum fraction digits, so trailing
        // zeros drop out: 2.50 with two decimals prints "2.5" and 3.0 prints "3".
        DecimalFormat format = new DecimalFormat("#,##0", symbols);
        format.setGroupingUsed(grouping);
        format.setMaximumFractionDigits(maxDecimals);
        return format.format(value);
    }

    /** An info item from the site, or null when a field is missing. */
    public static InfoObject parseInfoJson(JSONObject json) {
        try {
            // getInt and getString throw JSONException when a key is missing (or, for getInt, not
            // a number), and the catch turns that into null. All six of these fields are therefore
            // required.
            InfoObject info = new InfoObject(json.getInt("id"), json.getString("title"), json.getString("content"),
                    json.getString("imgThumb"), json.getString("imgFull"), json.getString("tgl"));
            // optString gives an empty string instead of throwing, so excerpt and urlWeb are
            // optional.
            info.setExcerpt(json.optString("excerpt"));
            info.setUrlWeb(json.optString("urlWeb"));
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    public static InfoObject parseInfoObject(String response) {
        try {
            // Text that is not a JSON object throws here and also yields null, so callers get null
            // for bad text and for missing fields alike.
            return parseInfoJson(new JSONObject(response));
        } catch (JSONException e) {
            return null;
        }
    }
}
