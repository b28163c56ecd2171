/*
 * Tests the auth client that the video rooms depend on, and provides helpers that other tests
 * reuse. await blocks until a Task completes, and signInAndInitializeVideo signs in anonymously
 * and hands the user's token to the video initializer. The tests check that the token verifies to
 * the signed-in uid and reaches VideoContext. They also take email and phone accounts through
 * creation, sign-in, sign-out and password reset, including the cases the service refuses.
 */
package com.telteria.wilddogauth;

import com.draladex.wasee.AppTestBase;
import com.telteria.video.base.TelteriaVideoInitializer;
import com.telteria.video.base.core.VideoContext;
import com.telteria.wilddogauth.core.Task;
import com.telteria.wilddogauth.core.result.AuthResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TelteriaAuthTest extends AppTestBase {

    public static <T> Task<T> await(Task<T> task) throws InterruptedException {
        // The listener counts down on success and failure alike, so callers check isSuccessful
        // themselves; the same task is returned so calls can be chained.
        final CountDownLatch done = new CountDownLatch(1);
        task.addOnCompleteListener(t -> done.countDown());
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        return task;
    }

    /** As SDKMainActivity does it: anonymous sign-in, its token, then the video client. */
    public static String signInAndInitializeVideo() throws InterruptedException {
        // Sign-in must finish before the token is read, and the token must exist before
        // initialize, which passes it to VideoContext.
        Task<AuthResult> task = await(TelteriaAuth.getInstance().signInAnonymously());
        assertTrue(task.isSuccessful());
        String token = task.getResult().getTelteriaUser().getToken(false).getResult().getToken();
        TelteriaVideoInitializer.initialize(RuntimeEnvironment.getApplication(), "<telteria-video-app-id>", token);
        return token;
    }

    @Test
    public void anonymousSignInGivesTheVideoClientItsToken() throws Exception {
        String token = signInAndInitializeVideo();
        String uid = TelteriaAuth.getInstance().getCurrentUser().getUid();
        // verifyIdToken maps the token back to the uid of the current user.
        assertEquals(uid, TelteriaAuthManager.getInstance().verifyIdToken(token));
        assertEquals("YOUR_TELTERIA_APP_ID", TelteriaAuth.getAppId());
        assertEquals(token, VideoContext.getInstance().getToken());
        assertEquals("<telteria-video-app-id>", VideoContext.getInstance().getAppId());

        // A second anonymous sign-in creates a new user rather than returning the same uid.
        Task<AuthResult> again = await(TelteriaAuth.getInstance().signInAnonymously());
        assertNotEquals(uid, again.getResult().getTelteriaUser().getUid());
    }

    @Test
    public void emailAndPhoneAccounts() throws Exception {
        TelteriaAuth auth = TelteriaAuth.getInstance();
        String uid = await(auth.createUserWithEmailAndPassword("ann@example.com", "secret1")).getResult().getTelteriaUser().getUid();
        // Creating a second account with an email that is already taken fails.
        assertFalse(await(auth.createUserWithEmailAndPassword("ann@example.com", "other1")).isSuccessful());
        auth.signOut();
        assertNull(auth.getCurrentUser());

        // After the earlier signOut, a wrong password fails and leaves nobody signed in.
        Task<AuthResult> wrong = await(auth.signInWithEmailAndPassword("ann@example.com", "secret2"));
        assertFalse(wrong.isSuccessful());
        assertNull(auth.getCurrentUser());
        assertEquals(uid, await(auth.signInWithEmailAndPassword("ann@example.com", "secret1")).getResult().getTelteriaUser().getUid());
        assertEquals(uid, auth.getCurrentUser().getUid());
        assertTrue(await(auth.sendPasswordResetEmail("ann@example.com")).isSuccessful());
        // A reset mail to an address with no account fails.
        assertFalse(await(auth.sendPasswordResetEmail("bob@example.com")).isSuccessful());

        String phone = "13800000000";
        String phoneUid = await(auth.createUserWithPhoneAndPassword(phone, "pass1")).getResult().getTelteriaUser().getUid();
        assertTrue(await(auth.sendPasswordResetSms(phone)).isSuccessful());
        assertFalse(await(auth.confirmPasswordResetSms("wrong", "pass2", phone)).isSuccessful());
        // Reads the code the manager recorded for this phone, so the reset can be confirmed
        // without receiving an SMS; a wrong code was refused just before.
        String code = TelteriaAuthManager.getInstance().sentSmsCode("YOUR_TELTERIA_APP_ID", phone);
        assertTrue(await(auth.confirmPasswordResetSms(code, "pass2", phone)).isSuccessful());
        // After the reset the old password no longer signs in, and the new one signs in to the
        // same uid.
        assertFalse(await(auth.signInWithPhoneAndPassword(phone, "pass1")).isSuccessful());
        assertEquals(phoneUid, await(auth.signInWithPhoneAndPassword(phone, "pass2")).getResult().getTelteriaUser().getUid());
    }
}
