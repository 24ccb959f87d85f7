package com.ixbebex.apk.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.ixbebex.apk.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void startsMainActivityOnlyWhenNoTaskHasItAndFinishes() {
        WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(a, MainActivity.class);
        shadowOf(a.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        a = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }
}
