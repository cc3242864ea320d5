/*
 * Shows the splash layout for 2 seconds and then opens the home screen, putting the guide on top
 * for users who are not subscribed. On every start it also opens a Branch session with the link
 * data of the current intent, and onNewIntent keeps that intent up to date. onDestroy drops the
 * pending delayed call, so the next screen is not opened after the activity is gone.
 */
package com.zennolix.cd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import app.ui.base.BaseActivity;
import app.clean.core.billing.AppInitializer;
import app.executor.TaskExecutor;

import com.zennolix.cd.R;
import com.zennolix.cd.application.PowerfulcleanApplication;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        setContentView(R.layout.activity_splash);
        handler.postDelayed(this::openNextScreen, 2000);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the next onStart passes the new link data to Branch.
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. A non-empty "~channel" from the referring link is saved as
        // "adChannel" in the default preferences, through the task executor.
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    final String channel = referringParams.optString("~channel", "");
                    if (!TextUtils.isEmpty(channel)) {
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                PreferenceManager.getDefaultSharedPreferences(PowerfulcleanApplication.context).edit().putString("adChannel", channel).apply();
                            }
                        });
                    }
                } else {
                    // Failures are only logged; the splash timer runs either way.
                    Log.i("BRANCH SDK init fail", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * MainActivity is started first so GuidePageActivity sits above it, and the home screen
     * remains once the guide is finished. Subscribed users go straight to the home screen.
     */
    public final void openNextScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (!AppInitializer.getInstance().isSubscribed()) {
            Intent intent2 = new Intent(this, GuidePageActivity.class);
            startActivity(intent2);
        }
        finish();
    }

}
