package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for a Facebook access token: here it carries the signed-in account's profile fields.
 */
public class AccessToken {

    final JSONObject account;

    public AccessToken(JSONObject account) {
        this.account = account;
    }
}
