// Stand-in for the Branch SDK: no link server here; a link's query parameters are its referring data.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    public static Branch instance;

    /**
     * The context is ignored in this stub, while the Branch SDK uses it to set up its instance.
     */
    public static Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static Branch getInstance() {
        return instance;
    }

    public void initSession(BranchReferralInitListener listener, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            if (data != null && data.isHierarchical()) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            listener.onInitFinished(null, new BranchError(e.getMessage()));
            return;
        }
        listener.onInitFinished(params, null);
    }

    public interface BranchReferralInitListener {

        void onInitFinished(JSONObject referringParams, BranchError error);
    }
}
