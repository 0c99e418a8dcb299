// Stand-in for Play services' Auth.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;

/**
 * Here GoogleSignInApi is Auth itself.
 */
public class Auth {

    public static final Auth GoogleSignInApi = new Auth();

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return data == null ? null : new GoogleSignInResult(data);
    }
}
