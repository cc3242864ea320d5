package com.zennolix.cd.activity;

import android.app.Activity;

import app.ui.base.ActivityStack;

import java.util.ArrayList;

/**
 * Leaves the app by finishing every tracked activity.
 */
public class AppExit {

    public static void exit() {
        for (Activity activity : new ArrayList<>(ActivityStack.instance.activities)) {
            activity.finish();
        }
    }
}
