package task;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garlaza.porsi.R;
import com.garlaza.porsi.object.NotificationObject;
import com.garlaza.porsi.screen.NotificationLoadingActivity;

import java.io.InputStream;
import java.net.URL;

/**
 * Posts the notification for a pushed post: its title and description, and its image when it
 * has one (fetched in the background). A tap opens NotificationLoadingActivity with the
 * notification under "notif" and its action under "action".
 */
public class NotificationTask extends AsyncTask<NotificationObject, Void, Bitmap> {
    private static final String CHANNEL_ID = "porsi_info";

    private final Context context;
    private NotificationObject notification;

    public NotificationTask(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(NotificationObject... notifications) {
        notification = notifications[0];
        if (notification.getUrlImage() == null) {
            return null;
        }
        try (InputStream in = new URL(notification.getUrlImage()).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        Intent intent = new Intent(context, NotificationLoadingActivity.class);
        intent.putExtra("notif", notification);
        intent.putExtra("action", notification.getAction());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, notification.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getDesc())
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        if (image != null) {
            builder.setLargeIcon(image).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
        }
        manager.notify(notification.getId(), builder.build());
    }
}
