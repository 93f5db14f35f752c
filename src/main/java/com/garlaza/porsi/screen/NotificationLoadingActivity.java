/*
 * Opens from a notification. It reads the action and the item code from the NotificationObject
 * passed as the "notif" extra, then after 200 ms asks the site's single-item endpoint for that
 * code. handleResponse routes info and sticker results to their detail screens; every path ends by
 * finishing this screen, either directly or when its error dialog is closed.
 */
package com.garlaza.porsi.screen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.garlaza.porsi.R;
import com.garlaza.porsi.object.InfoObject;
import com.garlaza.porsi.object.NotificationObject;

import app.porsi.ApiClient;
import app.porsi.PorsiConfig;
import app.porsi.PorsiUtils;

public class NotificationLoadingActivity extends AppCompatActivity {

  private String singleUrl;
  private String requestUrl;
  private String TAG = NotificationLoadingActivity.class.getSimpleName();
  private String code;
  private String action;
  private Handler handler = new Handler();
  private NotificationObject notification;

  /**
   * On failure, the user is shown an error dialog whose Close button finishes the screen.
   */
  private ApiClient.ResponseListener createResponseCallback() {
    return new ApiClient.ResponseListener() {
      @Override public void onSuccess(String response) {
        handleResponse(response);
      }

      @Override public void onFailure(String reason) {
        PorsiUtils.showConfirmDialog(NotificationLoadingActivity.this, "Terjadi masalah pengambilan data.", "Close", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
      }
    };
  }

  /**
   * For info and sticker actions, opens the matching detail screen, or shows an error dialog that
   * finishes on close. Any other action, dakwah among them, finishes immediately.
   */
  private void handleResponse(String response) {
    if (action.equals("notif_info") || action.equals("notif_sticker")) {
      InfoObject info = PorsiUtils.parseInfoObject(response);
      if (info == null) {
        PorsiUtils.showConfirmDialog(NotificationLoadingActivity.this, "Terjadi masalah pengambilan data.", "Close", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
        return;
      }
      Intent intent;
      String key;
      // The two detail screens read the same InfoObject under different extra keys, "post" and
      // "data".
      if (action.equals("notif_info")) {
        intent = new Intent(this, ArticleDetailActivity.class);
        key = "post";
      } else {
        intent = new Intent(this, GalleryDetailActivity.class);
        key = "data";
      }
      intent.putExtra(key, info);
      startActivity(intent);
    } else if (action.equals("notif_dakwah")) {
      // Dakwah has no screen of its own, so this screen closes as for any other action.
    }
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.acitvity_start);
    ButterKnife.bind(this);
    PorsiUtils.initConfig(this);
    singleUrl = PorsiConfig.siteUrl + "/api/api.php?q=single";

    // The launching intent must carry extras holding a NotificationObject under "notif"; without
    // any extras, getExtras returns null and this line throws.
    notification = getIntent().getExtras().getParcelable("notif");
    action = notification.getAction();
    code = notification.getCode();
    // For example, code "42" gives singleUrl + "&id=42".
    requestUrl = singleUrl+"&id="+code;
    // The request is posted on the main-thread handler 200 ms after onCreate returns.
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        ApiClient.getInstance(NotificationLoadingActivity.this).post(requestUrl, TAG, createResponseCallback());
      }
    }, 200);
  }
}
