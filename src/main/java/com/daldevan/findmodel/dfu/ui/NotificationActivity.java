/*
 * Opened from the DFU notification. When it is the only activity in its task, it starts the
 * upgrade screen with the notification's extras on top of a new-task parent, and in every case it
 * finishes itself at once.
 */
package com.daldevan.findmodel.dfu.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * describe：点击通知的空界面
 */
public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTaskRoot()) {
            final Intent parentIntent = new Intent(this, AirUpgradeActivity.class);
            parentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final Intent intent = new Intent(this, AirUpgradeActivity.class);
            // Extras from the notification intent are passed on to the started activity
            intent.putExtras(getIntent().getExtras());
            startActivities(new Intent[]{parentIntent, intent});
        }
        finish();
    }
}
