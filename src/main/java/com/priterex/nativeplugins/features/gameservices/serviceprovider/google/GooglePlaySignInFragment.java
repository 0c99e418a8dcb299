/*
 * Runs a Google sign-in from a view-less fragment and reports the outcome through a callback.
 * launch builds the fragment with a parameter bundle and a listener, then adds it to the activity.
 * On first attach, the fragment builds sign-in options from the bundle and either reuses the last
 * signed-in account or starts the sign-in screen. The activity result becomes an account or an
 * error message for the listener, and the fragment then removes itself.
 */
package com.priterex.nativeplugins.features.gameservices.serviceprovider.google;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.drive.Drive;
import com.safedk.android.utils.Logger;
import com.priterex.androidnativeplugin.R;
import com.priterex.nativeplugins.utilities.StringUtility;

public class GooglePlaySignInFragment extends Fragment {

    /**
     * Receives a signed-in account, the client that produced it and a null error, or a null
     * account and client with a non-empty error message.
     */
    public interface ISignInResultListener {

        void onResult(GoogleSignInAccount account, GoogleSignInClient signInClient,
                      String errorString);
    }

    /**
     * Tags the sign-in screen launch so onActivityResult can pick out its own result; other
     * request codes are ignored and leave the fragment in place.
     */
    private final int REQUEST_CODE_SIGN_IN = 1000;
    GoogleSignInClient signInClient;
    ISignInResultListener listener;

    private void setListener(ISignInResultListener listener) {
        this.listener = listener;
    }

    public static void launch(Bundle parameters, Activity activity, ISignInResultListener listener) {
        // Activity.isDestroyed exists only from API 17, so older devices skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        GooglePlaySignInFragment fragment = new GooglePlaySignInFragment();
        fragment.setListener(listener);
        // A retained instance keeps signInClient and listener across configuration changes, which
        // the onAttach guard relies on.
        fragment.setRetainInstance(true);
        fragment.setArguments(parameters);
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        // Container id 0 adds the fragment with no view, so it serves only as a result holder.
        fragmentTransaction.add(0, fragment);
        // Lets the commit go through even after the activity has saved its state, instead of
        // throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // When a retained fragment reattaches, signInClient is already set, so sign-in does not
        // start a second time.
        if (signInClient == null) onContextAttached(act);
    }

    private void onContextAttached(Context context) {
        // launch must pass a non-null bundle, or the reads below throw.
        Bundle parameters = getArguments();
        String serverClientId = parameters.getString("server-client-id");
        boolean usesCloudServices = parameters.getBoolean("uses-cloud-services", false);
        // Absent keys read as false for both flags.
        boolean useLastSignIn = parameters.getBoolean("use-last-sign-in");

        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // Server auth code, ID token, profile and email are requested only when a server client id
        // is given; otherwise only the default games options apply.
        if (!StringUtility.isNullOrEmpty(serverClientId)) {
            builder = builder.requestServerAuthCode(serverClientId)
                    .requestIdToken(serverClientId)
                    .requestProfile()
                    .requestEmail();
        }
        if (usesCloudServices) {
            builder = builder.requestScopes(Drive.SCOPE_APPFOLDER);
        }
        GoogleSignInOptions signInOptions = builder.build();
        signInClient = GoogleSignIn.getClient(getActivity(), signInOptions);

        // Reuse the last signed-in account when requested, otherwise show the sign-in UI
        GoogleSignInAccount lastAccount;
        // Reuse needs both a stored account and the flag; with the flag false, the sign-in screen
        // shows even when an account is stored.
        if ((lastAccount = GoogleSignIn.getLastSignedInAccount(getActivity())) != null &&
                useLastSignIn) {
            if (listener != null) {
                listener.onResult(lastAccount, signInClient, null);
            }
            // Removed at once, since no activity result will arrive on this path.
            close();
        } else {
            safedkStartActivityForResult(this, signInClient.getSignInIntent(), REQUEST_CODE_SIGN_IN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_SIGN_IN == requestCode) {
            if (listener != null) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result != null && result.isSuccess()) {
                    listener.onResult(result.getSignInAccount(), signInClient, null);
                } else {
                    // Falls back from the status message to a fixed text for a null result; at the
                    // next line, a null or empty message becomes the resource string, so a failed
                    // result with no status message reports that string.
                    String errorMessage = (result != null) ? result.getStatus().getStatusMessage() : "Response is null";
                    errorMessage = (errorMessage == null || errorMessage.isEmpty()) ? getString(R.string.gameservices_sign_in_failed) : errorMessage;
                    listener.onResult(null, null, errorMessage);
                }
            }
            // Runs even without a listener, so the fragment is removed after each sign-in result.
            close();
        }
    }

    private void close() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commitAllowingStateLoss();
    }

    // Logs the call and skips starting the activity when there is no intent
    public static void safedkStartActivityForResult(GooglePlaySignInFragment googlePlaySignInFragment, Intent intent, int requestCodeSignIn) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/priterex/nativeplugins/features/gameservices/serviceprovider/google/GooglePlaySignInFragment;->startActivityForResult(Landroid/content/Intent;I)V");
        // With a null intent nothing starts and no result will arrive.
        if (intent == null) return;
        googlePlaySignInFragment.startActivityForResult(intent, requestCodeSignIn);
    }
}
