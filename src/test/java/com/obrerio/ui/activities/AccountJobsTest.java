/*
 * Drives the sign-in, registration, forgotten-password, social sign-in and sign-out screens
 * against the backend, which is reset before each test while the stored city is set to "Central".
 * Each test types into fields and taps through AppRunner.click. It then polls the main looper
 * until a started activity, a toast or a field error appears, and checks both the saved
 * preferences and the backend's own state. After each test, the Google and Facebook sign-in states
 * are set back to none so that a chosen account cannot carry into the next test.
 */
package com.obrerio.ui.activities;

import static com.obrerio.testing.AppRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.obrerio.R;
import com.obrerio.backend.BackendServer;
import com.obrerio.core.PreferenceHelper;
import com.obrerio.database.UserTagStore;
import com.obrerio.services.notification.GcmRegistrar;
import com.obrerio.store.LocationPrefs;
import com.obrerio.store.UserPrefs;
import com.obrerio.testing.AppRunner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in, registering, the forgotten password, the social sign-ins and signing out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reset in setUp; tests seed and read its users, follows and password resets directly.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = AppRunner.backend();
        // Granted before any screen starts, so screens that check this permission find it granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LocationPrefs.setName(app, "Central");
    }

    /**
     * A null account and a null profile leave neither Google nor Facebook signed in for the next
     * test.
     */
    @After
    public void signOut() {
        Plus.signIn(null, null);
        LoginManager.signIn(null);
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Peeks rather than takes the started intent, so the caller can still read it afterwards with
     * getNextStartedActivity.
     */
    private static void waitForNext(final Activity from) {
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    /**
     * Compares only the newest toast's text, so the wait ends once that exact message is the
     * latest one shown.
     */
    private static void waitForToast(final String text) {
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void signInSetsUpTheAccountAndOpensTheMainScreen() throws Exception {
        // Registered straight on the backend; the returned ids are used to seed follows and to
        // read stored users.
        int ann = AppRunner.register("Ann", "ann@example.com", "secret");
        int bob = AppRunner.register("Bob", "bob@example.com", "pw");
        AppRunner.postBuzz(ann, "Fresh bread", "#bakery", 1, "Garden Bakery");
        AppRunner.postBuzz(ann, "Quiet park", "", 3, "City Park");
        // Follows are stored as follower:followed, so the second user now follows the first, which
        // gives the follower count of one checked below.
        backend.state().follows.add(bob + ":" + ann);

        SigninActivity signin = Robolectric.setupActivity(SigninActivity.class);
        type(signin, R.id.email, "ann@example.com");
        type(signin, R.id.password, "secret");
        AppRunner.click(signin.findViewById(R.id.LoginButton));
        waitForNext(signin);

        assertEquals(DriverActivity.class.getName(), shadowOf(signin).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ann, UserPrefs.getUserId(app));
        assertEquals("Ann", UserPrefs.getUserName(app));
        assertEquals("ann@example.com", UserPrefs.getUserEmail(app));
        // Both buzzes were posted before sign-in, so this count comes from the server during
        // sign-in.
        assertEquals(2, UserPrefs.getUserBuzzes(app));
        assertEquals(1, UserPrefs.getFollowerCount(app));
        UserTagStore badges = new UserTagStore(app).open();
        // The category 1 badge has total 1 because only the bakery buzz is in category 1; the park
        // buzz is in category 3.
        Cursor food = badges.queryByUserCategory(ann, 1);
        assertEquals(1, food.getInt(food.getColumnIndex("TagTotalBuzz")));
        badges.close();
        // Sign-in sends this device's registration token, which the backend keeps on the user.
        assertEquals(GcmRegistrar.register(app), backend.state().users.get(ann).getString("device_token"));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndEmptyFieldsSendNothing() throws Exception {
        AppRunner.register("Ann", "ann@example.com", "secret");
        SigninActivity signin = Robolectric.setupActivity(SigninActivity.class);
        type(signin, R.id.email, "ann@example.com");
        type(signin, R.id.password, "wrong");
        AppRunner.click(signin.findViewById(R.id.LoginButton));
        // The failure shows as a toast; no screen is started and no user id is stored, so the id
        // stays 0.
        waitForToast("Invalid e-mail or password.");
        assertNull(shadowOf(signin).getNextStartedActivity());
        assertEquals(0, UserPrefs.getUserId(app));

        // Cleared so that the final check sees only dialogs from the two empty-field taps.
        ShadowDialog.reset();
        type(signin, R.id.email, "");
        AppRunner.click(signin.findViewById(R.id.LoginButton));
        // The error is checked right after the tap with no wait, so the empty-field check happens
        // on the tap itself.
        assertEquals("email required", ((EditText) signin.findViewById(R.id.email)).getError().toString());
        type(signin, R.id.email, "ann@example.com");
        type(signin, R.id.password, "");
        // The image beside the button also submits, and checks the password field the same way.
        AppRunner.click(signin.findViewById(R.id.logInImage));
        assertEquals("password required", ((EditText) signin.findViewById(R.id.password)).getError().toString());
        // Neither empty-field tap opened any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void registrationCreatesTheAccountOnceOnly() throws Exception {
        SigninActivity signin = Robolectric.setupActivity(SigninActivity.class);
        AppRunner.click(signin.findViewById(R.id.registerButton));
        RegisterActivity register = AppRunner.next(signin);
        type(register, R.id.registerName, "Carla");
        type(register, R.id.registerEmail, "carla@example.com");
        type(register, R.id.registerPassword, "pw1");
        AppRunner.click(register.findViewById(R.id.registerSubmit));
        // Registration, like sign-in, ends by starting the main screen once the server answers.
        waitForNext(register);

        assertEquals(DriverActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        int carla = UserPrefs.getUserId(app);
        assertEquals("carla@example.com", backend.state().users.get(carla).getString("email"));
        assertEquals("Carla", UserPrefs.getUserName(app));
        // The typed password is not kept among the stored preference values.
        assertFalse(PreferenceHelper.getPreferences(app).getAll().containsValue("pw1"));

        RegisterActivity again = Robolectric.setupActivity(RegisterActivity.class);
        type(again, R.id.registerName, "Other");
        type(again, R.id.registerEmail, "carla@example.com");
        type(again, R.id.registerPassword, "pw2");
        final EditText email = (EditText) again.findViewById(R.id.registerEmail);
        AppRunner.click(again.findViewById(R.id.registerSubmit));
        // The duplicate address is only known after the server replies, so the test polls for the
        // field error.
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return email.getError() != null;
            }
        });
        assertEquals("Already exists", email.getError().toString());
        // The second attempt added no user.
        assertEquals(1, backend.state().users.size());

        // A malformed address is rejected on the tap itself, so its error is checked without
        // waiting.
        type(again, R.id.registerEmail, "not an e-mail");
        AppRunner.click(again.findViewById(R.id.registerSubmit));
        assertEquals("Enter a valid e-mail", email.getError().toString());
    }

    @Test
    public void forgottenPasswordIsMailedOnlyToAKnownAddress() throws Exception {
        AppRunner.register("Ann", "ann@example.com", "secret");
        ForgotPassword screen = Robolectric.setupActivity(ForgotPassword.class);
        type(screen, R.id.forgotEmail, "ann@example.com");
        AppRunner.click(screen.findViewById(R.id.forgotSubmit));
        waitForToast("Password mailed to email id.");
        // Each accepted request adds one entry to the backend's reset list.
        assertEquals(1, backend.state().passwordResets.size());

        type(screen, R.id.forgotEmail, "nobody@example.com");
        AppRunner.click(screen.findViewById(R.id.forgotSubmit));
        waitForToast("Email id is invalid.");
        // An unknown address gets an error toast and adds no entry, so the count stays at one.
        assertEquals(1, backend.state().passwordResets.size());
    }

    @Test
    public void googleAndFacebookAccountsSignInThroughSocialRegister() throws Exception {
        // No Facebook account is set up yet, so the tap ends as a cancelled login.
        SigninActivity nobody = Robolectric.setupActivity(SigninActivity.class);
        AppRunner.click(nobody.findViewById(R.id.FbLoginButton));
        waitForToast("Login Cancelled");
        // A Google tap opens the account chooser; cancelling it closes the dialog and stays here.
        AppRunner.click(nobody.findViewById(R.id.GoogleLogInButton));
        // The chooser is launched as an intent-sender request with code 0, the code that the
        // results below are delivered with.
        assertEquals(0, shadowOf(nobody).getLastIntentSenderRequest().requestCode);
        // Cleared so that only activities started after the result would be seen.
        shadowOf(nobody).clearNextStartedActivities();
        shadowOf(nobody).callOnActivityResult(0, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling closes the dialog that the Google tap had shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(nobody).getNextStartedActivity());
        assertEquals(0, backend.state().users.size());

        // An account chosen there connects, registers and opens the main screen.
        AppRunner.click(nobody.findViewById(R.id.GoogleLogInButton));
        shadowOf(nobody).clearNextStartedActivities();
        // Sets the account and profile that the Google client returns once connected: e-mail, id,
        // name, birthday and bio.
        Plus.signIn("gina@example.com", new Person("g-77", "Gina", "1990-04-01", "Loves parks"));
        shadowOf(nobody).callOnActivityResult(0, Activity.RESULT_OK, null);
        waitForNext(nobody);
        assertEquals(DriverActivity.class.getName(), shadowOf(nobody).getNextStartedActivity().getComponent().getClassName());
        JSONObject gina = backend.state().users.get(UserPrefs.getUserId(app));
        // The profile id becomes the user's reference id, and the profile text becomes the bio.
        assertEquals("g-77", gina.getString("reference_id"));
        assertEquals("Loves parks", gina.getString("bio"));
        assertEquals("gina@example.com", UserPrefs.getUserEmail(app));
        // A tap while connected signs in with that account again.
        AppRunner.click(nobody.findViewById(R.id.GoogleLogInButton));
        waitForNext(nobody);
        assertEquals(DriverActivity.class.getName(), shadowOf(nobody).getNextStartedActivity().getComponent().getClassName());

        Plus.signIn(null, null);
        // Google is signed out first, so the Facebook tap works with the only social account in
        // play.
        LoginManager.signIn(new JSONObject().put("id", "f-9").put("name", "Faro").put("email", "faro@example.com"));
        SigninActivity facebook = Robolectric.setupActivity(SigninActivity.class);
        AppRunner.click(facebook.findViewById(R.id.FbLoginButton));
        waitForNext(facebook);
        assertEquals("Faro", backend.state().users.get(UserPrefs.getUserId(app)).getString("name"));
        // The Facebook account was added as a second user beside the Google one.
        assertEquals(2, backend.state().users.size());
        // A Facebook account that does not share its e-mail still registers with its name.
        LoginManager.signIn(new JSONObject().put("id", "f-10").put("name", "Lia"));
        SigninActivity noEmail = Robolectric.setupActivity(SigninActivity.class);
        shadowOf(noEmail).clearNextStartedActivities();
        AppRunner.click(noEmail.findViewById(R.id.FbLoginButton));
        waitForNext(noEmail);
        // Without an e-mail, the account still registers and is stored under its Facebook id as
        // the reference id.
        assertEquals("f-10", backend.state().users.get(UserPrefs.getUserId(app)).getString("reference_id"));
    }

    @Test
    public void logOutClearsTheSessionAndReturnsToSignIn() throws Exception {
        int ann = AppRunner.register("Ann", "ann@example.com", "secret");
        // A known token is set so that its blanking on sign-out can be seen.
        backend.state().users.get(ann).put("device_token", "token");
        UserPrefs.setUserId(app, ann);
        UserPrefs.setUserName(app, "Ann");
        DriverActivity main = Robolectric.setupActivity(DriverActivity.class);
        // The Logout view is polled for, since it is not yet there right after setup.
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return main.findViewById(R.id.Logout) != null;
            }
        });
        AppRunner.click(main.findViewById(R.id.Logout));
        waitForNext(main);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SigninActivity.class.getName(), next.getComponent().getClassName());
        // Sign-out finishes the main screen as it opens the sign-in screen.
        assertTrue(main.isFinishing());
        assertEquals(0, UserPrefs.getUserId(app));
        // Once the session is cleared, the name falls back to "User" and the id to 0.
        assertEquals("User", UserPrefs.getUserName(app));
        // The device token stored on the server is blanked.
        assertEquals("", backend.state().users.get(ann).getString("device_token"));
        // The stored city is reset as well.
        assertFalse(LocationPrefs.getName(app).equals("Central"));
    }
}
