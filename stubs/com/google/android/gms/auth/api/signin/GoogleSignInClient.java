// Stand-in for Play services' sign-in client.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Sign-in intent here only carries option requests.
 */
public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("GOOGLE_SIGN_IN").putStringArrayListExtra("signInRequests", options.requests);
    }
}
