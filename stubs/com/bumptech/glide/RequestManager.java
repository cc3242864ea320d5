// Stand-in for Glide's RequestManager and request: load(resId) then into(view) shows that resource.
package com.bumptech.glide;

import android.widget.ImageView;

public class RequestManager {

    public Integer resourceId;

    public RequestManager load(Integer resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public void into(ImageView view) {
        view.setImageResource(resourceId);
    }
}
