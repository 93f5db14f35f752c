package com.garlaza.porsi.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garlaza.porsi.PorsiTestBase;
import com.garlaza.porsi.object.InfoObject;
import com.garlaza.porsi.object.NotificationObject;
import com.garlaza.porsi.screen.ArticleDetailActivity;
import com.garlaza.porsi.screen.GalleryDetailActivity;
import com.garlaza.porsi.screen.NotificationLoadingActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends PorsiTestBase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static JobScheduler jobs() {
        return (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** The Messaging stand-in delivers a data message from the topic. */
    private static void deliver(String topic, String postId, String thumb) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/" + topic);
        bundle.putString("postid", postId);
        bundle.putString("title", "Judul " + postId);
        bundle.putString("desc", "Keterangan " + postId);
        bundle.putString("thumb", thumb);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    /** The system runs the scheduled job; the notification's tap opens the loading screen, which opens this. */
    private static Intent runJobAndTapTheNotification() throws Exception {
        assertEquals(1, jobs().getAllPendingJobs().size());
        Robolectric.buildService(NotifJobService.class).create().get().onStartJob(null);
        awaitMain(() -> shadowOf(notifications()).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertNotNull(notification.getLargeIcon());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationLoadingActivity.class.getName(), tap.getComponent().getClassName());
        NotificationObject notif = tap.getParcelableExtra("notif");
        assertEquals(tap.getStringExtra("action"), notif.getAction());

        NotificationLoadingActivity loading = Robolectric.buildActivity(NotificationLoadingActivity.class, tap).setup().get();
        awaitMain(() -> shadowOf(loading).peekNextStartedActivity() != null);
        assertTrue(server.getRequests().contains("/api/api.php?q=single&id=" + notif.getCode()));
        return shadowOf(loading).getNextStartedActivity();
    }

    @Test
    public void infoMessagePostsANotificationThatOpensTheArticle() throws Exception {
        deliver("info", "105", server.getBaseUrl() + "/img/article.png");
        Intent opened = runJobAndTapTheNotification();
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Judul 105", shadowOf(notification).getContentTitle().toString());
        assertEquals("Keterangan 105", shadowOf(notification).getContentText().toString());
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Tips Sehat Selama di Tanah Suci", ((InfoObject) opened.getParcelableExtra("post")).getTitle());
    }

    @Test
    public void stickerMessageOpensTheGalleryDetail() throws Exception {
        deliver("sticker", "203", server.getBaseUrl() + "/img/sticker.png");
        Intent opened = runJobAndTapTheNotification();
        assertEquals(GalleryDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Stiker Islami 3", ((InfoObject) opened.getParcelableExtra("data")).getTitle());
    }

    @Test
    public void messagesWithoutAThumbPostWithoutAnImageAndTheJobFinishes() throws Exception {
        deliver("sticker", "203", null);
        deliver("info", "105", null);
        NotifJobService job = Robolectric.buildService(NotifJobService.class).create().get();
        job.onStartJob(null);
        awaitMain(() -> shadowOf(notifications()).getAllNotifications().size() == 1);
        assertNull(shadowOf(notifications()).getAllNotifications().get(0).getLargeIcon());
        assertEquals("Judul 105", shadowOf(shadowOf(notifications()).getAllNotifications().get(0)).getContentTitle().toString());
        assertTrue(shadowOf(job).getIsJobFinished());
    }

    @Test
    public void syncMessageAndNonNumericPostPostNothing() {
        deliver("sync", "105", "");
        deliver("info", "abc", "");
        assertEquals(0, jobs().getAllPendingJobs().size());
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }
}
