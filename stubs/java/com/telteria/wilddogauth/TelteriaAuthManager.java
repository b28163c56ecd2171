package com.telteria.wilddogauth;

import android.text.TextUtils;

import com.telteria.wilddogauth.core.Task;
import com.telteria.wilddogauth.core.credentialandprovider.AuthCredential;
import com.telteria.wilddogauth.core.result.AuthResult;
import com.telteria.wilddogauth.core.result.ProviderQueryResult;
import com.telteria.wilddogauth.model.TelteriaUser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the sign-in service behind TelteriaAuth (a hosted service that cannot be reached
 * from here; a plain stand-in, in process). It keeps each app's users in memory and answers every
 * TelteriaAuth call: anonymous sign-in gives a new uid and token; email and phone users are
 * created and their passwords checked; a reset email is answered done for a known address; a
 * reset SMS keeps a code for the phone that confirmPasswordReset must give back. Each sign-in
 * issues a new ID token, which other services check with verifyIdToken. Answers come as done
 * Tasks, whose listeners run on the TelteriaExecutor.
 */
public class TelteriaAuthManager {

    private static TelteriaAuthManager instance;

    private static class Account {
        String uid;
        String password;
    }

    /** appId + ":email:" + address or appId + ":phone:" + number → account */
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> uidsByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile TelteriaUser currentUser;

    public static synchronized TelteriaAuthManager getInstance() {
        if (instance == null) {
            instance = new TelteriaAuthManager();
        }
        return instance;
    }

    /** Gives TelteriaAuth the user still signed in, if any. */
    public void initTelteriaUser() {
        TelteriaAuth.setTelteriaUser(currentUser);
    }

    public synchronized Task<AuthResult> signInAnonymously(String appId) {
        return signIn(UUID.randomUUID().toString());
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String appId, String email, String password) {
        return create(appId + ":email:" + email, password);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String appId, String email, String password) {
        return signInWithPassword(appId + ":email:" + email, password);
    }

    public synchronized Task<AuthResult> createUserWithPhoneAndPassword(String appId, String phone, String password) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            return failed("The phone and the password can't be empty.");
        }
        return create(appId + ":phone:" + phone, password);
    }

    public synchronized Task<AuthResult> signInWithPhoneAndPassword(String appId, String phone, String password) {
        return signInWithPassword(appId + ":phone:" + phone, password);
    }

    /** No outside provider is enabled for the apps of this service. */
    public synchronized Task<AuthResult> signInWithCredential(String appId, AuthCredential credential) {
        return failed("The provider " + credential.getProvider() + " is not enabled.");
    }

    /** Accepts a token this service issued and signs its user in again. */
    public synchronized Task<AuthResult> signInWithCustomToken(String appId, String customToken) {
        String uid = uidsByToken.get(customToken);
        return uid == null ? this.<AuthResult>failed("The custom token is invalid.") : signIn(uid);
    }

    public synchronized Task<ProviderQueryResult> fetchProvidersForEmail(String appId, String email) {
        List<String> providers = new ArrayList<>();
        if (accounts.containsKey(appId + ":email:" + email)) {
            providers.add("password");
        }
        return done(new ProviderQueryResult(providers));
    }

    public synchronized Task<Void> sendPasswordResetEmail(String appId, String email) {
        return accounts.containsKey(appId + ":email:" + email) ? done((Void) null)
                : this.<Void>failed("There is no user with this email.");
    }

    public synchronized Task<Void> sendPasswordResetSms(String appId, String phone) {
        if (!accounts.containsKey(appId + ":phone:" + phone)) {
            return failed("There is no user with this phone.");
        }
        smsCodes.put(appId + ":" + phone, String.format("%06d", random.nextInt(1000000)));
        return done(null);
    }

    public synchronized Task<Void> confirmPasswordReset(String appId, String newPassword, String phone, String code) {
        String sent = smsCodes.get(appId + ":" + phone);
        if (sent == null || !sent.equals(code)) {
            return failed("The SMS code is wrong.");
        }
        smsCodes.remove(appId + ":" + phone);
        accounts.get(appId + ":phone:" + phone).password = newPassword;
        return done(null);
    }

    public void signOut(boolean notifyListeners) {
        currentUser = null;
        TelteriaAuth.getInstance().processListenerWithTelteriaUser(null, notifyListeners);
    }

    /** The uid whose ID token this is, or null: how other services check a token. */
    public synchronized String verifyIdToken(String token) {
        return uidsByToken.get(token);
    }

    /** The reset code last sent to the phone by SMS (the message the phone would show). */
    public synchronized String sentSmsCode(String appId, String phone) {
        return smsCodes.get(appId + ":" + phone);
    }

    private Task<AuthResult> create(String key, String password) {
        if (accounts.containsKey(key)) {
            return failed("The account is already in use.");
        }
        Account account = new Account();
        account.uid = UUID.randomUUID().toString();
        account.password = password;
        accounts.put(key, account);
        return signIn(account.uid);
    }

    private Task<AuthResult> signInWithPassword(String key, String password) {
        Account account = accounts.get(key);
        if (account == null) {
            return failed("There is no user with this account.");
        }
        if (!account.password.equals(password)) {
            return failed("The password is wrong.");
        }
        return signIn(account.uid);
    }

    private Task<AuthResult> signIn(String uid) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        uidsByToken.put(token.toString(), uid);
        currentUser = new TelteriaUser(uid, token.toString());
        TelteriaAuth.getInstance().processListenerWithTelteriaUser(currentUser, true);
        return done(new AuthResult(currentUser));
    }

    private static <T> Task<T> done(T result) {
        Task<T> task = new Task<>();
        task.setResult(result);
        return task;
    }

    private static <T> Task<T> failed(String message) {
        Task<T> task = new Task<>();
        task.setException(new Exception(message));
        return task;
    }
}
