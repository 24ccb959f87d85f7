/*
 * Receives callbacks from the WeChat SDK. On creation it starts MainActivity unless that activity
 * already roots one of the three most recent tasks, then finishes at once. When a new intent
 * reaches an existing instance, it builds the WeChat API object and passes the intent to it, with
 * this activity as the handler, so requests arrive in onReq. Only show-message requests are acted
 * on, by logging their extension text.
 */
package com.ixbebex.apk.wxapi;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixbebex.apk.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class WXEntryActivity extends AppCompatActivity  implements IWXAPIEventHandler {

    private IWXAPI api;
    private TextView tv;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MainActivity is started only when it is not already running; either way this activity
        // closes right after.
        if (!isExistMainActivity(MainActivity.class)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }


    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent in initData return this new intent instead
        // of the one the activity was created with.
        setIntent(intent);
        initData();
    }

    private void initData() {
        String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
        // The API object is rebuilt on every new intent, and false turns off the SDK's signature
        // check.
        api = WXAPIFactory.createWXAPI(this, appId, false);
        api.handleIntent(getIntent(), this);
    }


    private boolean isExistMainActivity(@SuppressWarnings("rawtypes") final Class clz) {
        Intent intent = new Intent(this, clz);
        // resolveActivity returns null when no activity matches, and then false is returned
        // without querying tasks.
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Only the three most recent tasks are checked, and a match needs MainActivity as a
            // task's base activity, not merely somewhere in its stack.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(3);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    @Override
    public void onReq(final BaseReq baseReq) {
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                if (baseReq instanceof ShowMessageFromWX.Req) {
                    ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
                    // The instanceof guard skips requests of this type that are not
                    // ShowMessageFromWX.Req, so the cast cannot fail.
                    Log.e("devuser-wx-message", req.message.messageExt);
                }
                break;
        }
    }

    @Override
    public void onResp(final BaseResp baseResp) {
    }

}
