package com.daldevan.easefind;

import android.app.Activity;
import android.widget.TextView;

import com.daldevan.findmodel.R;
import com.daldevan.findmodel.main.view.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesMainScreen() {
        Activity main = Launcher.startApp();
        assertTrue(main instanceof MainActivity);
        assertEquals(main.getString(R.string.title_main), ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
    }
}
