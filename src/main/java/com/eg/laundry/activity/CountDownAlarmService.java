/*
 * Started service that schedules a one-shot wake-up alarm a number of minutes ahead and, when it
 * fires, posts a notification and plays a sound. Callers use startCountdown and stopCountdown,
 * which send action intents to onStartCommand. The alarm fires by delivering
 * ACTION_COUNTDOWN_TIME_ARRIVED back to this service through a PendingIntent. The SoundPool is
 * created in onCreate and released in onDestroy, so the sound is loaded once per service lifetime.
 */
package com.eg.laundry.activity;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.IBinder;

import java.util.Random;

public class CountDownAlarmService extends Service
{
    /**
     * The extra carries the countdown length in minutes.
     */
    public static final String EXTRA_COUNTDOWN_TIME = "EXTRA_COUNTDOWN_TIME";
    public static final String ACTION_COUNTDOWN_TIME_ARRIVED = "COUNTDOWN_DONE";
    public static final String ACTION_START_COUNTDOWN = "START";
    public static final String ACTION_STOP_COUNTDOWN = "STOP";

    private SoundPool soundPool;
    private int soundId;
    

    @Override
    public IBinder onBind(Intent arg0)
    {
        // Not bindable; it is used only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Allows two simultaneous streams on the music stream. load returns the id that play uses
        // later.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(this, R.raw.remind, 1);
    }

    @Override
    public void onDestroy() {
        soundPool.release();
        super.onDestroy();
    }

    public static void startCountdown(Context context, int time)
    {
        Intent setAlarm = new Intent(context, CountDownAlarmService.class);
        setAlarm.setAction(ACTION_START_COUNTDOWN);
        setAlarm.putExtra(EXTRA_COUNTDOWN_TIME, time);
        context.startService(setAlarm);
    }

    public static void stopCountdown(Context context)
    {
        Intent stopAlarm = new Intent(context, CountDownAlarmService.class);
        stopAlarm.setAction(ACTION_STOP_COUNTDOWN);
        context.startService(stopAlarm);
    }

    /**
     * Handles the start, stop and countdown-done commands.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);
        if(intent != null && intent.getAction() != null){
            if(intent.getAction().equals(ACTION_START_COUNTDOWN)) {
                // Defaults to 30 minutes when the extra is missing.
                int time = intent.getIntExtra(EXTRA_COUNTDOWN_TIME, 30);
                scheduleAlarm(time);
            } else if (intent.getAction().equals(ACTION_STOP_COUNTDOWN)){
                cancelAlarm();
            } else if(intent.getAction().equals(ACTION_COUNTDOWN_TIME_ARRIVED)) {
                notifyCountdownDone();
            }
        }
        // START_STICKY lets the system restart the service with a null intent, which the null
        // check above handles.
        return START_STICKY;
    }

    private void scheduleAlarm(int time)
    {
        Intent alarmTimeArriveIntent = new Intent(this,CountDownAlarmService.class);
        alarmTimeArriveIntent.setAction(ACTION_COUNTDOWN_TIME_ARRIVED);
        // The same component, action and request code 0 here and in cancelAlarm make both
        // PendingIntents equal. cancel therefore finds the scheduled alarm, and a new set replaces
        // an earlier one.
        PendingIntent sender = PendingIntent.getService(this, 0, alarmTimeArriveIntent,
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : 0);
        AlarmManager alarm = (AlarmManager)getSystemService(ALARM_SERVICE);
        // Minutes become milliseconds in int arithmetic: 30 gives 30 × 60 × 1000 = 1,800,000 ms
        // after now.
        alarm.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + time * 60 * 1000, sender );
    }

    private void cancelAlarm()
    {
        Intent intent = new Intent(this, CountDownAlarmService.class);
        intent.setAction(ACTION_COUNTDOWN_TIME_ARRIVED);
        PendingIntent sender = PendingIntent.getService(this, 0, intent,
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : 0);
        AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    private void notifyCountdownDone()
    {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification;
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels are required from API 26. Creating an existing channel again changes
            // nothing.
            notificationManager.createNotificationChannel(new NotificationChannel("countdown", "Countdown", NotificationManager.IMPORTANCE_DEFAULT));
            notification = new Notification.Builder(this, "countdown").build();
        } else {
            notification = new Notification();
        }
        notification.icon = getApplicationInfo().icon;
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        // A random id makes each notification a new entry instead of replacing the previous one.
        int id = new Random(System.currentTimeMillis()).nextInt(Integer.MAX_VALUE);
        notificationManager.notify(id, notification);
        
        // Plays once at full left and right volume, with no loop and normal rate.
        soundPool.play(soundId, 1, 1, 1, 0, 1);
    }
}
