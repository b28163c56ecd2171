/*
 * Serves as the authentication entry point for a TelteriaApp, with each operation forwarded to
 * TelteriaAuthManager. getInstance stores the Android context, takes the host of the app's sync
 * URL as the app id and caches one TelteriaAuth per host; only a newly created instance fetches
 * the manager and loads the saved user. Each sign-in, sign-up or reset method checks its arguments
 * and returns the manager's Task, called with the current app id. The signed-in user, the listener
 * set, the manager and the executor are static, so every instance shares them.
 * processListenerWithTelteriaUser replaces the user and sends listener callbacks through
 * TelteriaExecutor.
 */
package com.telteria.wilddogauth;

import android.content.Context;
import android.util.Log;

import com.telteria.app.TelteriaApp;
import com.telteria.app.util.UrlUtil;
import com.telteria.wilddogauth.core.Task;
import com.telteria.wilddogauth.core.Utilities;
import com.telteria.wilddogauth.core.TelteriaExecutor;
import com.telteria.wilddogauth.core.credentialandprovider.AuthCredential;
import com.telteria.wilddogauth.core.result.AuthResult;
import com.telteria.wilddogauth.core.result.ProviderQueryResult;
import com.telteria.wilddogauth.model.TelteriaUser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TelteriaAuth {

    /**
     * Cache of instances keyed by the sync URL host, not by app name. Two apps whose sync URLs
     * share a host get the same instance.
     */
    private static Map<String, TelteriaAuth> telteriaAuthMap;
    private static TelteriaAuth telteriaAuth;
    private static TelteriaAuthManager telteriaAuthManager;
    /**
     * Overwritten by every initTelteriaAuth call, even when a cached instance is returned. Every
     * instance's operations therefore use the app id from the most recent getInstance call.
     */
    private static String mAppId;
    private static TelteriaExecutor telteriaExecutor;
    /**
     * Static, so the signed-in user is the same whichever instance reads it. It stays null until
     * the manager or processListenerWithTelteriaUser sets it.
     */
    private static TelteriaUser user = null;
    private static Set<TelteriaAuth.AuthStateListener> mListeners = new HashSet();
    private static Context androidContext;
    private static com.telteria.wilddogauth.common.Context sContext;

    private TelteriaAuth() {
    }

    /**
     * 单例懒加载-获取WilddogAuth的实例-同步
     *
     * @return 单例
     */
    public synchronized static TelteriaAuth getInstance() {
        // The context is stored before the instance is resolved, so the common Context already
        // holds it when the manager loads the user. The default TelteriaApp must already be set
        // up.
        initAppContext(TelteriaApp.getDefaultInstance().getContext());
        return initTelteriaAuth(TelteriaApp.getDefaultInstance().getName());
    }

    /**
     * Initialize the TelteriaAuth instance-TelteriaApp
     *
     * @param name name Refer to this {@link TelteriaAuth}
     * @return TelteriaAuth instance
     */
    private static TelteriaAuth initTelteriaAuth(String name) {
        Utilities.emptyStringWithReason(name, "Name can't be empty !");
        if (null == telteriaAuthMap) {
            telteriaAuthMap = new HashMap<>();
        }
        TelteriaAuth telteriaAuth = null;
        // For example, a sync URL whose host is "demo.example.com" gives the app id
        // "demo.example.com", which becomes the map key.
        String appId = UrlUtil.extractHost(TelteriaApp.getInstance(name).getOptions().getSyncUrl());
        telteriaAuth = telteriaAuthMap.get(appId);
        mAppId = appId;
        // The executor is created once and then shared by all instances. addAuthStateListener and
        // processListenerWithTelteriaUser both need it, so getInstance must run before they are
        // called.
        if (telteriaExecutor == null) {
            telteriaExecutor = TelteriaExecutor.getInstance();
        }
        // Only the first lookup for a host builds an instance and loads the saved user. Later
        // calls return the cached object and keep the current user.
        if (null == telteriaAuth) {
            telteriaAuth = new TelteriaAuth();
            telteriaAuthManager = TelteriaAuthManager.getInstance();
            initTelteriaUser();
            telteriaAuthMap.put(appId, telteriaAuth);
        }
        return telteriaAuth;
    }

    /**
     * Initialize the {@link TelteriaUser}
     */
    private static void initTelteriaUser() {
        telteriaAuthManager.initTelteriaUser();
    }

    /**
     * Stores the Android context and passes it on to the common context.
     *
     * @param context Android environment maps to the runtime context.
     */
    private static void initAppContext(Context context) {
        Utilities.validationObjectReference(context);
        androidContext = context;
        com.telteria.wilddogauth.common.Context.setAndroidContext(androidContext);
    }

    /**
     * 单例懒加载-获取WilddogAuth的实例-同步
     *
     * @return 单例
     */
    public synchronized static TelteriaAuth getInstance(TelteriaApp app) {
        // Unlike getInstance(), this checks the name and context explicitly before storing the
        // context. The lookup still uses the sync URL host, not this name.
        String name = app.getName();
        Utilities.emptyStringWithReason(name, "appId can't be empty !");
        Utilities.nullPointerException(app.getContext(), "The Context can't be null !");
        initAppContext(app.getContext());
        return initTelteriaAuth(name);

    }

    public interface AuthStateListener {
        void onAuthStateChanged(TelteriaAuth auth);
    }

    /**
     * 获取当前的用户
     *
     * @return 当前用户，未登录时为 null
     */
    public TelteriaUser getCurrentUser() {
        return user;
    }

    /**
     * Add authStateListener
     *
     * @param authStateListener Listen to the login and logout events
     */
    public void addAuthStateListener(final AuthStateListener authStateListener) {
        Utilities.nullPointerException(authStateListener,"The authStateListener can't be empty");
        // The set is shared by all instances, so adding the same listener twice keeps one entry.
        mListeners.add(authStateListener);
        // The new listener gets one callback with the current state right away, on the executor
        // rather than the caller's thread.
        telteriaExecutor.execute(new Runnable() {
            public void run() {
                authStateListener.onAuthStateChanged(TelteriaAuth.this);
            }
        });
    }

    /**
     *
     * @param telteriaUser TelteriaUser
     * @param notifyListeners 是否通知监听器
     */
    public void processListenerWithTelteriaUser(TelteriaUser telteriaUser, boolean notifyListeners) {
        if(telteriaUser != null) {
            String uid = String.valueOf(telteriaUser.getUid());
            Log.d("TelteriaAuth", "Notifying listeners about user ( " + uid + " ).");
        } else {
            Log.d("TelteriaAuth", "Notifying listeners about a sign-out event.");
        }

        // The user is replaced before dispatch. Listeners that call getCurrentUser therefore see
        // the new value, or null after sign-out.
        user = telteriaUser;
        if(notifyListeners) {
            telteriaExecutor.execute(new Runnable() {
                public void run() {
                    // The iteration runs later on the executor, so it walks the set as it is then,
                    // including listeners added after this call.
                    Iterator iterator = TelteriaAuth.mListeners.iterator();

                    while(iterator.hasNext()) {
                        final TelteriaAuth.AuthStateListener authStateListener = (TelteriaAuth.AuthStateListener)iterator.next();
                        // Passes this instance, but getCurrentUser gives the shared static user,
                        // so any instance reports the same user.
                        authStateListener.onAuthStateChanged(TelteriaAuth.this);
                    }

                }
            });
        }

    }

    /**
     * Changes the user without logging or calling any listener.
     */
    protected static void setTelteriaUser(TelteriaUser telteriaUser) {
        user = telteriaUser;
    }

    /**
     * Remove authStateListener
     *
     * @param authStateListener Listen to the login and logout events
     */
    public void removeAuthStateListener(TelteriaAuth.AuthStateListener authStateListener) {
        Utilities.nullPointerException(authStateListener,"The authStateListener can't be empty");
        // Only stops future notifications; a callback already queued on the executor can still
        // run.
        mListeners.remove(authStateListener);
    }

    /**
     * 通过邮箱与密码创建用户
     *
     * @param email    邮箱
     * @param password 密码
     * @return {@link Task<AuthResult>}
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Utilities.validationStringEmpty(email);
        Utilities.validationStringEmpty(password);
        return telteriaAuthManager.createUserWithEmailAndPassword(mAppId, email, password);
    }

    /**
     * 登陆匿名用户
     *
     * @return Task AuthResult
     */
    public Task<AuthResult> signInAnonymously() {
        // Needs no arguments; the app id comes from the last getInstance call.
        return telteriaAuthManager.signInAnonymously(mAppId);
    }


    /**
     * 通过邮箱与密码登陆用户
     *
     * @param email    登陆用的邮箱
     * @param password 登陆用的密码
     * @return {@link Task<AuthResult>}
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Utilities.validationStringEmpty(email);
        Utilities.validationStringEmpty(password);
        return telteriaAuthManager.signInWithEmailAndPassword(mAppId, email, password);
    }

    /** 通过凭证信息登陆用户
     *
     * @param authCredential  认证凭证
     * @return Task<AuthResult>
     */
    public Task<AuthResult> signInWithCredential(AuthCredential authCredential) {
        Utilities.validationObjectReference(authCredential);
        return telteriaAuthManager.signInWithCredential(mAppId, authCredential);
    }

    /**
     * 通过自定义 Token 登陆
     * @param customToken 自定义 Token
     * @return Task<AuthResult>
     */
    public Task<AuthResult> signInWithCustomToken(String customToken) {
        Utilities.validationStringEmpty(customToken);
        return telteriaAuthManager.signInWithCustomToken(mAppId, customToken);
    }

    /**
     * 根据邮箱地址查询登录方式
     *
     * @param email 邮箱
     * @return {@link Task<ProviderQueryResult>}
     */
    public Task<ProviderQueryResult> fetchProvidersForEmail(String email) {
        Utilities.validationStringEmpty(email);
        return telteriaAuthManager.fetchProvidersForEmail(mAppId, email);
    }

    /**
     * 发送重设密码邮件
     *
     * @param email 邮箱
     * @return {@link Task<Void>}
     */
    public Task<Void> sendPasswordResetEmail(String email) {
        Utilities.validationStringEmpty(email);
        return telteriaAuthManager.sendPasswordResetEmail(mAppId, email);
    }

    /**
     * 退出当前用户
     */
    public void signOut() {
        telteriaAuthManager.signOut(true);
    }


    public static String getAppId() {
        return mAppId;
    }

    public static Context getAndroidContext() {
        return androidContext;
    }

    public Task<AuthResult> createUserWithPhoneAndPassword(String phone, String password) {
        // The phone methods check with Utilities.nullPointerException, while the email methods use
        // validationStringEmpty.
        Utilities.nullPointerException(phone, "The phone can't be empty when you want to create User !");
        Utilities.nullPointerException(password, "The password can't be empty when you want to create User!");
        return telteriaAuthManager.createUserWithPhoneAndPassword(mAppId, phone, password);
    }


    public Task<AuthResult> signInWithPhoneAndPassword(String phone, String password) {
        Utilities.nullPointerException(phone, "The phone can't be empty when you want to signIn with phone !");
        Utilities.nullPointerException(password, "The password can't be empty when you want to signIn with phone!");
        return telteriaAuthManager.signInWithPhoneAndPassword(mAppId, phone, password);
    }

    public Task<Void> sendPasswordResetSms(String phone) {
        Utilities.validationStringEmpty(phone);
        return telteriaAuthManager.sendPasswordResetSms(mAppId, phone);
    }

    public Task<Void> confirmPasswordResetSms(String code, String newPassword, String phone) {
        Utilities.validationStringEmpty(newPassword);
        Utilities.validationStringEmpty(phone);
        Utilities.validationStringEmpty(code);
        // The manager takes the arguments in a different order from this method: newPassword,
        // phone, then code.
        return telteriaAuthManager.confirmPasswordReset(mAppId, newPassword, phone, code);
    }

}
