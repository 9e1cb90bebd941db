/*
 * Downloads a new APK in the background and then opens the system installer for it. onStartCommand
 * reads the download URL and app name from the start intent and passes the URL to
 * downloadUpdateFile. That method prepares the notification channel and builder, then a worker
 * thread streams the response into the app's external files directory as appName plus ".apk",
 * updating a progress notification as bytes arrive. After the copy the worker stores the path in
 * updateFile and messages handler, whose callback runs installAPK to launch the installer, cancel
 * the notification and stop the service. notificationManager is assigned in
 * createMessageNotificationChannel, so that call must come before any notify or cancel.
 */
package com.rx.hanvon.shootinggamesproject.main.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.rx.hanvon.shootinggamesproject.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

    private static final String MESSAGES_CHANNEL = "messages";
    private static final String TAG = "UpdateService";
    /**
     * One id for the single progress notification, so each notify replaces the previous one and
     * cancel removes it.
     */
    private final int NEW_MESSAGE_ID = 0;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    // 新版本APP的下载地址
    private String appUrl;
    // 新版本APP名字
    private String appName;
    // APP下载之后存放的地址
    private String updateFile;

    /**
     * Never assigned, so it keeps the default 0; it is both the what sent by sendEmptyMessage and
     * the value handleMessage compares against.
     */
    private static int HANDLER_LABEL;

    /**
     * Created without an explicit Looper, so it runs on the thread that constructs the service;
     * the download thread uses it to get back there for toasts and installAPK.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == HANDLER_LABEL) {
                // updateFile is only set at the end of a download, so an empty or null path means
                // there is nothing to install.
                if (!TextUtils.isEmpty(updateFile)) {
                    installAPK();
                }
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // extra here.
            return false;
        }
    });

    /**
     * 安装APK
     */
    private void installAPK() {
        try {
            Uri uri;
            File newFile;
            // Rebuilds the same path the download wrote to: the app-specific external files
            // directory plus appName and ".apk".
            File newFileEXTERNAL_STORAGE = new File(getApplicationContext().getExternalFilesDir(null).getPath());
            newFile = new File(newFileEXTERNAL_STORAGE, appName + ".apk");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = FileProvider.getUriForFile(this, "com.rx.hanvon.shootinggamesproject.fileprovider", newFile);
                // Needed again because setFlags just above replaced all earlier flags, including
                // the read grant added before the branch, and the installer must be able to read
                // the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                Log.e(TAG, "installAPK: " + uri);
            } else {
                intent.setDataAndType(Uri.parse("file://" + updateFile), "application/vnd.android.package-archive");
            }
            // FLAG_ACTIVITY_NEW_TASK is required because this activity is started from a Service
            // context rather than an Activity.
            startActivity(intent);

            //取消通知
            notificationManager.cancel(NEW_MESSAGE_ID);
            // Runs only when startActivity succeeds; an exception above is just printed, leaving
            // the notification and the service as they are.
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service it had killed; there
        // is no URL to download then, so this start is stopped and marked not to be restarted.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Expects the extras FileSrc, the download URL, and AppName, the base name of the saved
        // .apk.
        Bundle bundle = intent.getExtras();
        appUrl = bundle.getString("FileSrc");
        appName = bundle.getString("AppName");
        downloadUpdateFile(appUrl);
        // The super call returns Service's default start mode, which for current target SDKs is
        // START_STICKY and leads to the null-intent case handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns 0 as soon as the worker thread starts; the outcome reaches the rest of the service
     * only through handler, the notification and stopSelf.
     */
    private int downloadUpdateFile(String loadUrl) {
        try {
            //创建通道
            createMessageNotificationChannel();
            builder = new NotificationCompat.Builder(this, MESSAGES_CHANNEL);
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("正在下载")
                    .setContentText("正在更新APP")
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true);

            // Network and file I/O run on a separate thread because they would block the main
            // thread, where the service's callbacks run.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    BufferedInputStream bufferedInputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    try {
                        URL url = new URL(loadUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setReadTimeout(50000);
                        // Requesting identity encoding keeps the body uncompressed, so
                        // getContentLength reports the byte count that the progress calculation
                        // divides by.
                        connection.setRequestProperty("Accept-Encoding", "identity");
                        connection.connect();
                        File apkFile = null;
                        // A status other than 200 skips the copy entirely, with no toast,
                        // notification change or stopSelf.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream inputStream = connection.getInputStream();
                            bufferedInputStream = new BufferedInputStream(inputStream);
                            File file =  new File(getApplicationContext().getExternalFilesDir(null).getPath());
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            apkFile = new File(file, appName + ".apk");
                            if (!apkFile.exists()){
                                apkFile.createNewFile();
                            }
                            // Only shows a toast on the handler's thread; the write below still
                            // goes ahead.
                            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(UpdateService.this, "SD卡不可用~", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(apkFile));
                            byte[] buffer = new byte[1024 * 8];
                            int len;
                            int count = 0;
                            // getContentLength gives -1 when the server sends no length, and the
                            // fileSize > 0 check then skips all progress updates.
                            long fileSize = connection.getContentLength();
                            while ((len = bufferedInputStream.read(buffer)) != -1) {
                                bufferedOutputStream.write(buffer, 0, len);
                                count += len;
                                if (fileSize > 0) {
                                    //100*(count / fileSize) 这样的话，结果总是得到整数0或者1
                                    int progress = (int) (100 * ((float) count / fileSize));
                                    //设置进度
                                    builder.setProgress(100, progress, false);
                                    // For example, 4096 of 8192 bytes gives 100 * 0.5 = 50, shown
                                    // as 下载50%.
                                    builder.setContentText("下载" + progress + "%");
                                    // Re-posts on every read of up to 8 KB; setOnlyAlertOnce keeps
                                    // these updates from alerting again.
                                    notificationManager.notify(NEW_MESSAGE_ID, builder.build());
                                }
                            }
                            builder.setStyle(new NotificationCompat.BigTextStyle().bigText("下载完成,点击安装"));
                            notificationManager.notify(NEW_MESSAGE_ID, builder.build());
                            // Stored before the message is sent, so handleMessage finds a
                            // non-empty path and calls installAPK.
                            updateFile = apkFile.getAbsolutePath();
                            Log.e(TAG, "下载路径:" + updateFile);
                            handler.sendEmptyMessage(HANDLER_LABEL);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Removes the progress notification and stops the service, since no
                        // install will follow a failed download.
                        notificationManager.cancel(NEW_MESSAGE_ID);
                        stopSelf();
                    } finally {
                        // Each close has its own try, so a failing close does not skip the
                        // remaining closes or the disconnect.
                        if (bufferedInputStream != null) {
                            try {
                                bufferedInputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (bufferedOutputStream != null) {
                            try {
                                bufferedOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 创建下载进度所用的通知渠道
     */
    private void createMessageNotificationChannel() {

        // Assigns the shared notificationManager field that the worker thread and installAPK use
        // later.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 判断手机系统版本号
        if (Build.VERSION.SDK_INT >= 26) {
            // 8.0及以上通知"messages"
            CharSequence channelName = getString(R.string.app_name);
            // High importance lets the download notification appear as a heads-up alert on API 26
            // and above; below 26 there are no channels and the builder's channel id has no
            // effect.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(
                    MESSAGES_CHANNEL, channelName, importance);

            // Creating a channel whose id already exists does not add a second one, so repeated
            // starts of the service are harmless here.
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

}
