// Stand-in for Glide: with(activity) gives a RequestManager that loads a resource into an ImageView.
package com.bumptech.glide;

import android.app.Activity;

public class Glide {

    public static RequestManager with(Activity activity) {
        return new RequestManager();
    }
}
