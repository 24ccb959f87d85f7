/*
 * Tests WXEntryActivity under Robolectric. The first test creates the activity twice: once with no
 * running tasks, when it must start MainActivity, and once with a faked task whose base activity
 * is MainActivity, when it must start nothing; it must finish both times. The second test sends
 * requests through deliver. That helper packs a request and the sender extras into an intent and
 * hands it to an already created activity. It then reads back what the activity logged under the
 * tag "devuser-wx-message". Logs pile up within a test, so each result includes those of earlier
 * calls.
 */
package com.ixbebex.apk.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.ixbebex.apk.MainActivity;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.*;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void startsMainActivityOnlyWhenNoTaskHasItAndFinishes() {
        WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        // getNextStartedActivity takes the recorded launch intent, so the check reads the target
        // class from it.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(a, MainActivity.class);
        // The fake task list must be set before the next activity is built, because the start
        // decision is made during create().
        shadowOf(a.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        a = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        // Null here means that no launch was recorded for this second instance.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    // Does WeChat's part: sends the request as a new intent to an open entry activity.
    private static String deliver(BaseReq req, boolean token) {
        Bundle extras = new Bundle();
        req.toBundle(extras);
        // The request's own bundle fields come first, then the sender extras; the value from b.a
        // is stored under the checksum key.
        Intent i = new Intent().putExtras(extras).putExtra("_mmessage_content", "c")
                .putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", b.a("c", 1, "com.tencent.mm"));
        // Without this extra the request carries no token, which the first check below relies on.
        if (token) i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Calling create() first means the request arrives through newIntent rather than as the
        // launch intent.
        Robolectric.buildActivity(WXEntryActivity.class).create().newIntent(i);
        // The log list's toString gives "[]" when nothing has been logged under the tag so far.
        return ShadowLog.getLogsForTag("devuser-wx-message").toString();
    }

    @Test
    public void logsShownMessageButNotWithoutTokenOrOfAnotherType() {
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        show.message = new WXMediaMessage();
        show.message.messageExt = "hello";
        // This call and the next must come before the token-bearing ShowMessage call, since later
        // log entries would make them non-empty.
        assertEquals("[]", deliver(show, false));
        assertEquals("[]", deliver(new GetMessageFromWX.Req(), true));
        // The text "hello" comes from messageExt, which shows the logged line includes that field.
        assertTrue(deliver(show, true).contains("hello"));
    }
}
