/*
 * Receives Firebase Cloud Messaging messages and turns those from the info and sticker topics into
 * NotificationObject parcels. On Android O and later the parcel goes to NotifJobService.schedule;
 * on older versions it goes to NotifService in an intent. Both topics read the same data keys
 * (postid, title, desc and thumb) and differ only in their action string. Messages with no sender,
 * from the dakwah or sync topics, or from any other sender produce nothing. onNewToken only hands
 * over to the superclass.
 */
package com.garlaza.porsi.firebase;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garlaza.porsi.object.NotificationObject;


public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        handleMessage(remoteMessage);

    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    private void handleMessage(RemoteMessage remoteMessage) {
        if(remoteMessage==null) return;
        // A null or empty sender ends handling here, before the topic checks.
        if(remoteMessage.getFrom()==null||remoteMessage.getFrom().equals("")) return;

        String from = remoteMessage.getFrom();
        // The dakwah and sync topics are dropped explicitly; any other unknown sender falls
        // through to the empty final branch.
        if (from.equals("/topics/dakwah") || from.equals("/topics/sync"))
            return;

        if(from.equals("/topics/info")){
            try{
                // parseInt also throws NumberFormatException for a missing (null) postid, so such
                // a message is dropped; "42" gives id 42, while "abc" drops the message.
                int id = Integer.parseInt(remoteMessage.getData().get("postid"));
                String imageUrl = remoteMessage.getData().get("thumb");
                NotificationObject notif = new NotificationObject();
                notif.setId(id);
                // The code keeps the raw postid text, while id holds its parsed number.
                notif.setCode(remoteMessage.getData().get("postid"));
                notif.setTitle(remoteMessage.getData().get("title"));
                notif.setDesc(remoteMessage.getData().get("desc"));
                // The image is attached only for URLs starting with "http"; otherwise, or with no
                // thumb at all, the notification has no image.
                if(imageUrl != null && imageUrl.startsWith("http")){
                    notif.setUrlImage(imageUrl);
                }
                // Only this action string distinguishes this branch from the sticker one.
                notif.setAction("notif_info");
                Bundle bundle = new Bundle();
                bundle.putParcelable("object",notif);
                // From Android O on, the parcel goes through JobScheduler instead of a directly
                // started background service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotifJobService.schedule(this,bundle);
                } else {
                    Intent intent = new Intent(this, NotifService.class);
                    // The notification is put under "object", the same key that NotifService reads
                    // back.
                    intent.putExtra("object",notif);
                    startService(intent);
                }

            }catch(NumberFormatException ex){}
        }else if(from.equals("/topics/sticker")){
            try{
                // Same parsing rule as the info branch: a postid that is missing or not a number
                // drops the message.
                int id = Integer.parseInt(remoteMessage.getData().get("postid"));
                String imageUrl = remoteMessage.getData().get("thumb");
                NotificationObject notif = new NotificationObject();
                notif.setId(id);
                notif.setCode(remoteMessage.getData().get("postid"));
                notif.setTitle(remoteMessage.getData().get("title"));
                notif.setDesc(remoteMessage.getData().get("desc"));
                if(imageUrl != null && imageUrl.startsWith("http")){
                    notif.setUrlImage(imageUrl);
                }
                notif.setAction("notif_sticker");

                // Unlike the info branch, the bundle is built only on the O+ path that uses it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("object",notif);
                    NotifJobService.schedule(this,bundle);
                } else {
                    Intent intent = new Intent(this, NotifService.class);
                    intent.putExtra("object",notif);
                    startService(intent);
                }

            }catch(NumberFormatException ex){}
        }else{
        }
    }

}
