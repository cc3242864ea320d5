/*
 * Application entry point: on start it stores itself in two static fields and hands itself to the
 * shared ActivityStack. It then registers an ActivityTracker for activity lifecycle callbacks,
 * runs AppInitializer.init() and creates the Branch SDK instance.
 */
package com.zennolix.cd.application;

import android.app.Application;
import android.content.Context;

import app.clean.core.billing.AppInitializer;
import app.ui.base.ActivityStack;
import app.ui.base.ActivityTracker;

import io.branch.referral.Branch;

public class PowerfulcleanApplication extends Application {

    public static PowerfulcleanApplication instance;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        ActivityStack activityStack = ActivityStack.instance;
        // The stack's application field is set first because the callbacks are registered through
        // that field on the next line.
        activityStack.application = this;
        activityStack.application.registerActivityLifecycleCallbacks(new ActivityTracker(activityStack));

        AppInitializer.init();

        Branch.getAutoInstance(this);
    }
}
