// Stand-in for Play services' sign-in result; a successful one becomes the last sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {

    private final Intent data;

    public GoogleSignInResult(Intent data) {
        this.data = data;
        if (isSuccess()) {
            GoogleSignIn.lastSignedInAccount = getSignInAccount();
        }
    }

    public boolean isSuccess() {
        // Success here means an account extra; Play services checks the status code.
        return data.getStringExtra("googleSignInAccount") != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return new GoogleSignInAccount(data.getStringExtra("googleSignInAccount"));
    }

    public Status getStatus() {
        return new Status(data.getStringExtra("googleSignInStatus"));
    }
}
