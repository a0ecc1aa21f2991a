/*
 * Receives Firebase Cloud Messaging tokens and data messages, and turns each accepted message into
 * grouped system notifications. A new token is saved under "deviceToken" in preferences named
 * after the app name without spaces. An incoming payload is mapped to an EONotification and
 * resolved. It is then handled only if the saved login is authenticated for its user ID or phone
 * number. A background task stamps the notification with the current time and appends it to the
 * stored history in the "Notification" preferences. It then builds one notification per chat key
 * plus an inbox-style summary over the whole history and broadcasts the notification inside the
 * app. The post-execute step posts each per-chat notification under its chat key and the summary
 * under a fixed id. Subclasses can adjust a notification through manipulateNotification before
 * grouping.
 */
package com.android.foundation.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.FNTimestamp;
import com.android.foundation.R;
import com.android.foundation.bean.BNENotification;
import com.android.foundation.entity.AutoLoginInfo;
import com.android.foundation.entity.EONotification;
import com.android.foundation.executor.FNAsyncTask;
import com.android.foundation.factory.FNSplashScreenFactory;
import com.android.foundation.json.FNGson;
import com.android.foundation.logger.FNLogUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.joda.time.DateTimeZone;

public class FNFirebaseMessagingService extends FirebaseMessagingService {

    protected String appName;
    protected String appNameWithoutSpace;
    protected NotificationManager notificationManager;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Hands the token to onRegistration, so that a refreshed token overwrites the stored one.
        onRegistration(token);
    }

    /**
     * A null or empty token is ignored. Otherwise the token is written asynchronously with
     * apply().
     */
    public void onRegistration(String token) {
        if (FNObjectUtil.isNonEmptyStr(token)) {
            SharedPreferences.Editor editor = getSharedPreferences(
                    appNameWithoutSpace(getApplicationContext()), MODE_PRIVATE).edit();
            editor.putString("deviceToken", token);
            editor.apply();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        FNLogUtil.sendToLogger("Push Notification Received!");
        // The raw data map is logged before conversion, so a payload that fails to map can still
        // be inspected.
        FNLogUtil.sendToLogger(FNGson.store().toJson(remoteMessage.getData()));
        EONotification notification = (EONotification) FNGson.store().fromJson(EONotification.class, remoteMessage.getData());

        // A payload that cannot be mapped to an EONotification produces no notification.
        if (notification == null) {
            return;
        }
        notification.resolveNotification();
        onMessageReceived(getApplicationContext(), notification);
    }

    /**
     * Hook that does nothing here. It runs after the history JSON has been saved but before
     * grouping, so changes made here affect the posted notifications and not the stored copy.
     */
    protected void manipulateNotification(Context context, EONotification eoNotification) {}

    public void onMessageReceived(Context context, EONotification eoNotification) {
        AutoLoginInfo autoLoginInfo = FNApplicationHelper.application().savedLoginInfo();

        // Messages are dropped silently when there is no saved login or when neither the user ID
        // nor the phone number matches it.
        if ((autoLoginInfo != null) && (autoLoginInfo.isAuthenticated(eoNotification.userID) || autoLoginInfo.isAuthenticated(eoNotification.phoneNo))) {
            FNAsyncTask.start(new FNAsyncTask.IAsyncTaskCallback() {
                @Override
                public Object onExecute(Object[] params) {
                    BNENotification bneNotification = new BNENotification();

                    // This can be null when no default notification sound exists, which is why the
                    // sound is set only when present below.
                    Uri notifSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Random random = new Random();
                    // Random value from 0 to 1000, used as the request code of the summary's
                    // PendingIntent.
                    int notifId = random.nextInt(1001);

                    eoNotification.dateTime = FNTimestamp.currentTime().withZone(DateTimeZone.UTC).getTime();

                    //store notification locally for the summary view
                    SharedPreferences sharedPref = context.getSharedPreferences("Notification", Context.MODE_PRIVATE);
                    // The default "[]" lets the first message start an empty history.
                    String jsonNotification = sharedPref.getString("notifications", "[]");
                    ArrayList<EONotification> notifications = (ArrayList<EONotification>) FNGson.store().fromJson(new TypeToken<ArrayList<EONotification>>() {}.getType(), jsonNotification);
                    notifications.add(eoNotification);
                    // The whole history is rewritten on each message, and all of it, not only this
                    // message, feeds the grouping and counts below.
                    sharedPref.edit().putString("notifications", FNGson.store().toJson(notifications)).apply();

                    manipulateNotification(context, eoNotification);

                    // Splits the history into per-chat lists keyed by chat key. Each list becomes
                    // one detailed notification.
                    HashMap<Long, ArrayList<EONotification>> userNotifications = FNObjectUtil.arrayToKeyValueList(notifications, "chatPk");

                    NotificationCompat.Builder notificationBuilder = notificationBuilder(context, eoNotification);
                    NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                    // The count is the total number of stored notifications across every chat. For
                    // example, 3 in one chat and 2 in another give "5" followed by the
                    // messageReceived text.
                    inboxStyle.setBigContentTitle(notifications.size() + " " + FNStringUtil.getStringForID(R.string.messageReceived));
                    if (notifSound != null) {
                        notificationBuilder.setSound(notifSound);
                    }
                    notificationBuilder.setStyle(inboxStyle);
                    notificationBuilder.setAutoCancel(true);

                    ArrayList<Notification> detailedNotifications = groupUserNotification(context, userNotifications, inboxStyle, notifId);
                    // The summary gets a tap action only when there is more than one chat group.
                    // That intent carries the newest notification.
                    if (detailedNotifications.size() > 1) {
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifId, getIntent(context, eoNotification),
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        notificationBuilder.setContentIntent(pendingIntent);
                    }
                    // The summary and every detailed notification share the group "Group", so the
                    // system bundles them under this summary.
                    notificationBuilder.setGroup("Group");
                    notificationBuilder.setGroupSummary(true);

                    // The in-app broadcast is sent from the worker thread before any notification
                    // is posted.
                    sendBroadcast(context, eoNotification);
                    //create Summary
                    inboxStyle.setSummaryText(notifications.size() + " " + FNStringUtil.getStringForID(R.string.messageReceived));
                    bneNotification.summaryNotification = notificationBuilder.build();
                    bneNotification.detailedNotifications = detailedNotifications;

                    return bneNotification;
                }

                @Override
                public void postExecute(Object result) {
                    if (!(result instanceof BNENotification)) return;

                    BNENotification notification = (BNENotification) result;
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    for (Notification detailedNotification : notification.detailedNotifications) {
                        // The id is the chat key cast to int and read back from the extras added
                        // in groupUserNotification. A later message for the same chat therefore
                        // replaces that chat's notification instead of adding another.
                        notificationManager.notify((int) detailedNotification.extras.getLong("chatPk"), detailedNotification);
                    }
                    // The fixed id 102 makes each new summary replace the previous one.
                    notificationManager.notify(102, notification.summaryNotification);
                }
            }, false);
        }
    }

    /**
     * On Android O and later, a channel whose id is the package name is looked up and, if absent,
     * created once with high importance. The builder always uses that channel id.
     */
    private NotificationCompat.Builder notificationBuilder(Context context, EONotification eoNotification) {
        String packageName = getApplication().getPackageName();
        //Notification Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            NotificationChannel chnl = null;
            if (notificationManager != null) {
                chnl = notificationManager.getNotificationChannel(packageName);
            }
            if (chnl == null) {
                chnl = new NotificationChannel(packageName, appName(context), NotificationManager.IMPORTANCE_HIGH);
                chnl.setShowBadge(true);
                chnl.setLightColor(FNUIUtil.getColor(context, R.color.notifIconColor));
                chnl.setImportance(NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(chnl);
            }
        }
        // The title is the sender when one is given and the app name otherwise.
        return new NotificationCompat.Builder(context, packageName)
                .setContentTitle(FNObjectUtil.isNonEmptyStr(eoNotification.sender) ? eoNotification.sender : appName(context))
                .setSmallIcon(R.mipmap.notif_icon)
                .setPriority(NotificationManager.IMPORTANCE_HIGH)
                .setContentText(eoNotification.message)
                .setColor(FNUIUtil.getColor(context, R.color.notifIconColor));
    }

    /**
     * For each chat group, reads the sender and chat key from the first notification and the
     * content text and tap intent from the last. Each list must have at least one element because
     * of get(0). The method also adds one summary line per chat to the shared inboxStyle.
     */
    private ArrayList<Notification> groupUserNotification(Context context, HashMap<Long, ArrayList<EONotification>> userNotifications,
                                                          NotificationCompat.InboxStyle inboxStyle, int notifId) {
        ArrayList<Notification> detailedNotifications = new ArrayList<>();
        for (Map.Entry<Long, ArrayList<EONotification>> entry : userNotifications.entrySet()) {
            ArrayList<EONotification> eoNotifications = entry.getValue();
            int size = eoNotifications.size();
            EONotification firstNotification = eoNotifications.get(0);
            EONotification lastNotification = eoNotifications.get(size - 1);
            String sender;
            if (FNObjectUtil.isNonEmptyStr(firstNotification.sender)) {
                sender = firstNotification.sender;
            } else {
                sender = appName;
            }

            //Detailed View notification
            NotificationCompat.InboxStyle detailedViewStyle = new NotificationCompat.InboxStyle();
            for (EONotification eoNotification : eoNotifications) {
                // The expanded view lists every stored message of the chat in history order.
                detailedViewStyle.addLine(eoNotification.message);
            }
            // Each group uses its chat key, truncated to int, as the request code, so each
            // group's intent keeps its own extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) firstNotification.chatPk, getIntent(context, lastNotification),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The chat key is put in the extras so that postExecute can pick the id to post under.
            Bundle bundle = new Bundle();
            bundle.putLong("chatPk", firstNotification.chatPk);

            Notification groupedNotification = new NotificationCompat.Builder(context, FNApplicationHelper.application().getPackageName())
                    .setSmallIcon(R.mipmap.notif_icon)
                    .setStyle(detailedViewStyle)
                    .setContentTitle(sender + " (" + size + " " + FNStringUtil.getStringForID(R.string.messageReceived) + ")")
                    .setContentText(lastNotification.message)
                    .setColor(FNUIUtil.getColor(context, R.color.notifIconColor))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setGroup("Group")
                    .setContentIntent(pendingIntent)
                    .addExtras(bundle)
                    .setNumber(size).build();

            // Adds a summary line such as "<sender> 3 <messageReceived>" for this chat.
            inboxStyle.addLine(sender + " " + size + " " + FNStringUtil.getStringForID(R.string.messageReceived));
            detailedNotifications.add(groupedNotification);
        }
        return detailedNotifications;
    }

    public Intent getIntent(Context context, EONotification eoNotification) {
        // Opens the splash activity with the notification attached. The flags start a new task and
        // clear any existing one, so the app opens fresh on the splash screen.
        Intent notify = new Intent(context, FNSplashScreenFactory.factory().activityClass());
        notify.putExtra("eoNotification", eoNotification);
        notify.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return notify;
    }

    /**
     * Computed once and cached. The result names the preferences file that holds the device token.
     */
    private String appNameWithoutSpace(Context context) {
        if (appNameWithoutSpace == null) {
            appNameWithoutSpace = FNUtil.appNameWithoutSpace(context);
        }
        return appNameWithoutSpace;
    }

    private String appName(Context context) {
        if (appName == null) {
            appName = FNUtil.appName(context);
        }
        return appName;
    }

    /**
     * Reads the notification list limit from an integer resource.
     */
    public int NotificationMaxLimit() {
        return getResources().getInteger(R.integer.notification_list_limit);
    }

    public void sendBroadcast(Context context, EONotification eoNotification) {
        Intent intent = new Intent("FNNotification.Broadcast");
        intent.putExtra("eoNotification", eoNotification);
        // Limiting the broadcast to this app's package means only receivers inside the app get the
        // notification.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
