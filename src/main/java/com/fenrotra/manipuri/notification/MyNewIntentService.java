/*
 * All work starts in onCreate. On Android O and later, the service first places itself in the
 * foreground with a blank notification. It then asks the API for a notification video for the
 * stored user id. When the body is not null, the video goes into a field shared with an inner
 * AsyncTask. That task downloads the video's YouTube thumbnail in the background, then posts a
 * big-picture notification that opens VideoPlayActivity with the video. The service stops itself
 * when the request fails, when the image download throws, and after the notification is posted.
 */
package com.fenrotra.manipuri.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.fenrotra.manipuri.R;
import com.fenrotra.manipuri.VideoPlayActivity;
import com.fenrotra.manipuri.model.Video;
import com.fenrotra.manipuri.service.ApiClient;
import com.fenrotra.manipuri.service.ApiService;
import com.fenrotra.manipuri.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyNewIntentService extends JobIntentService {

    /**
     * Written by the API callback before the image task starts, and read later by onPostExecute to
     * attach to the tap intent.
     */
    Video video;

    @Override
    public void onCreate() {
        super.onCreate();

        // On O and later, a minimal-importance channel and a blank notification with id 1 hold the
        // service in the foreground while the request runs. Id 1 differs from the id 2 used for
        // the final notification, so the two do not replace each other.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "my_channel_01";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, "Fetching new video", NotificationManager.IMPORTANCE_MIN);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);

            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                    .setContentTitle("")
                    .setContentText("");
            startForeground(1, notification.build());
        }

        // The user id comes from Util.getUserId, which gives an empty string when none was saved.
        // enqueue runs the request off the main thread and delivers the callbacks on the main
        // thread.
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<Video> call = apiService.getNotificationVideo(Util.getUserId(getApplicationContext()));
        call.enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                if (null != response.body()) {
                    video = response.body();
                    String img_url = "http://img.youtube.com/vi/" + video.getVideoCode() + "/0.jpg";
                    new generatePictureStyleNotification(getApplicationContext(), video.getTitle(), video.getDescription(), img_url).execute();
                }
            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                // A network or conversion failure ends the service without posting anything.
                stopSelf();
            }
        });
    }

    /**
     * Title, message and URL are fixed at construction, and execute() passes no params. The bitmap
     * is fetched on a background thread, and the notification is built on the main thread in
     * onPostExecute.
     */
    class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;
        private String title, message, imageUrl;

        public generatePictureStyleNotification(Context context, String title, String message, String imageUrl) {
            super();
            this.mContext = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
        }

        /**
         * Returns the decoded bitmap. On a malformed URL or an I/O error it calls stopSelf and
         * returns null, so onPostExecute still runs with a null image. decodeStream also returns
         * null for data it cannot decode.
         */
        @Override
        protected Bitmap doInBackground(String... params) {

            InputStream in;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(this.imageUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                return BitmapFactory.decodeStream(in);

            } catch (MalformedURLException e) {
                stopSelf();
            } catch (IOException e) {
                stopSelf();
            } finally {
                // Disconnecting closes the stream and releases the socket.
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return null;
        }

        /**
         * The tap intent carries the shared video under the extra key "Video". Request code 100
         * with FLAG_ONE_SHOT makes the pending intent usable only once.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            Intent intent = new Intent(mContext, VideoPlayActivity.class);
            intent.putExtra("Video", video);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 100, intent, PendingIntent.FLAG_ONE_SHOT);
            NotificationManager mNotifyMgr = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
            Notification n;

            // The high-importance vibrating channel is created only when it does not exist yet,
            // because an app cannot change a channel's settings after creation. Before O the
            // builder takes no channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);

                if (mNotifyMgr.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, getString(R.string.default_notification_channel_title), NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    mNotifyMgr.createNotificationChannel(notificationChannel);
                }
                Notification.Builder mBuilder = new Notification.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(result)
                        .setAutoCancel(true)
                        .setStyle(new Notification.BigPictureStyle().bigPicture(result));
                n = mBuilder.build();
            } else {
                Notification.Builder builder = new Notification.Builder(mContext)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(result)
                        .setAutoCancel(true)
                        .setStyle(new Notification.BigPictureStyle().bigPicture(result));
                n = builder.build();
            }
            // Fixed id 2 means each run replaces the previous video notification instead of adding
            // another one. The service is stopped afterwards whether notify succeeds or throws.
            try {
                mNotifyMgr.notify(2, n);
            } catch (Exception e) {
                stopSelf();
            }
            stopSelf();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {

    }
}
