// Stand-in for Play services' sign-in options.
package com.google.android.gms.auth.api.signin;

import java.util.ArrayList;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new Builder(new GoogleSignInOptions())
            .requestScopes("https://www.googleapis.com/auth/games_lite").build();

    final ArrayList<String> requests = new ArrayList<>();

    public static class Builder {

        private final GoogleSignInOptions options = new GoogleSignInOptions();

        public Builder(GoogleSignInOptions options) {
            this.options.requests.addAll(options.requests);
        }

        public Builder requestServerAuthCode(String serverClientId) {
            return request("serverAuthCode " + serverClientId);
        }

        public Builder requestIdToken(String serverClientId) {
            return request("idToken " + serverClientId);
        }

        public Builder requestProfile() {
            return request("profile");
        }

        public Builder requestEmail() {
            return request("email");
        }

        /**
         * Takes a plain string where Play services takes a Scope.
         */
        public Builder requestScopes(String scopeUri) {
            return request(scopeUri);
        }

        public GoogleSignInOptions build() {
            return options;
        }

        /**
         * Keeps duplicates in order; Play services holds scopes in a set.
         */
        private Builder request(String request) {
            options.requests.add(request);
            return this;
        }
    }
}
