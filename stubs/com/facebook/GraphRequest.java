// Stand-in for Facebook sign-in, a service not rebuilt here.
// It answers the "me" request from what it holds of the token's user, as the Graph API would, on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Facebook's executeAsync returns a GraphRequestAsyncTask and queries the network; this one
     * returns nothing.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(this::execute);
    }

    private void execute() {
        Profile profile = Profile.getCurrentProfile();
        if (accessToken == null || profile == null || !accessToken.getUserId().equals(profile.getId())) {
            callback.onCompleted(null, new GraphResponse());
            return;
        }
        JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",(?![^{]*})")) {
                if (field.equals("id")) {
                    me.put("id", profile.getId());
                } else if (field.equals("name")) {
                    me.put("name", profile.getName());
                } else if (field.startsWith("friends")) {
                    // Friends always come back empty here, while Facebook lists the user's friends
                    // who also use the app.
                    me.put("friends", new JSONObject().put("data", new JSONArray()));
                }
            }
        } catch (JSONException e) {
            callback.onCompleted(null, new GraphResponse());
            return;
        }
        callback.onCompleted(me, new GraphResponse());
    }
}
