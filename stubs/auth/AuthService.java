package auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the sign-in service: keeps e-mail / password accounts on this device and signs
 * them in; results arrive on the main looper.
 */
public final class AuthService {

    public interface Callback {
        void onSuccess(String email);

        void onError(String message);
    }

    private final SharedPreferences accounts;

    private AuthService(Context context) {
        accounts = context.getSharedPreferences("auth_accounts", Context.MODE_PRIVATE);
    }

    public static AuthService getInstance(Context context) {
        return new AuthService(context.getApplicationContext());
    }

    /** The signed-in e-mail, or null when nobody is signed in. */
    public String getCurrentUser() {
        return accounts.getString("current_user", null);
    }

    public void register(String email, String password, Callback callback) {
        if (email.isEmpty() || password.isEmpty()) {
            post(callback, null, "Enter an e-mail and a password");
        } else if (accounts.contains("account_" + email)) {
            post(callback, null, "This e-mail is already registered");
        } else {
            accounts.edit().putString("account_" + email, hash(password)).putString("current_user", email).apply();
            post(callback, email, null);
        }
    }

    public void signIn(String email, String password, Callback callback) {
        if (email.isEmpty() || password.isEmpty()) {
            post(callback, null, "Enter an e-mail and a password");
        } else if (!hash(password).equals(accounts.getString("account_" + email, null))) {
            post(callback, null, "Wrong e-mail or password");
        } else {
            accounts.edit().putString("current_user", email).apply();
            post(callback, email, null);
        }
    }

    private static void post(final Callback callback, final String email, final String error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                callback.onSuccess(email);
            } else {
                callback.onError(error);
            }
        });
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
