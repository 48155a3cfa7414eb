/*
 * Tests profiles, following, profile editing, people search, pushed notifications and the side
 * menu by driving real activities in Robolectric against a test backend. setUp registers Ann, Bob
 * and Cara in that order and signs Ann in, so every test acts as Ann and can read her follows and
 * likes out of backend state under "follower:followee" and "user:buzz" keys. Asynchronous results
 * are awaited with until conditions, while started intents are read from the shadowed activity
 * right after the click that caused them. The profile helper opens a profile and waits for its
 * action button, which lets tests build other profiles on top of an open one.
 */
package com.obrerio.ui.activities;

import static com.obrerio.testing.AppRunner.click;
import static com.obrerio.testing.AppRunner.texts;
import static com.obrerio.testing.AppRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrerio.R;
import com.obrerio.backend.BackendServer;
import com.obrerio.database.NotificationDao;
import com.obrerio.services.notification.PushListenerService;
import com.obrerio.store.UserPrefs;
import com.obrerio.testing.AppRunner;
import com.obrerio.testing.MediaStoreProvider;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Profiles and following, editing one's profile, people search, notifications and the side menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    /**
     * The ids that register returns; the tests compare them with intent extras and use them to
     * build backend keys.
     */
    private int ann;
    private int bob;
    private int cara;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        ann = AppRunner.register("Ann", "ann@example.com", "pw");
        bob = AppRunner.register("Bob", "bob@example.com", "pw");
        cara = AppRunner.register("Cara", "cara@example.com", "pw");
        AppRunner.signedIn(ann);
        // The side menu shows the user name from prefs, which the editing test later expects to
        // change from this value.
        UserPrefs.setUserName(app, "Ann");
    }

    /**
     * Builds and sets up a profile screen for userId, then waits until profileAction exists, which
     * marks the page as built. The controller is returned so callers can pause, resume or destroy
     * it.
     */
    private ActivityController<ProfileActivity> profile(int userId) {
        final ActivityController<ProfileActivity> running = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).putExtra("UserId", userId)).setup();
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return running.get().findViewById(R.id.profileAction) != null;
            }
        });
        return running;
    }

    @Test
    public void anotherUsersProfileIsFollowedAndLeadsToTheirPeople() throws Exception {
        AppRunner.postBuzz(bob, "Bob's first", "", 1, "Riverside Market");
        // Bob follows Cara, so Cara is the one person expected on the people tab of Bob's profile.
        backend.state().follows.add(bob + ":" + cara);
        ActivityController<ProfileActivity> bobsRunning = profile(bob);
        final Activity bobs = bobsRunning.get();
        final View page = bobs.getWindow().getDecorView();
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return texts(page).contains("Bob's first") && texts(page).contains("Foodie");
            }
        });
        assertTrue(texts(page).contains("Bob"));
        assertEquals("Follow", ((TextView) bobs.findViewById(R.id.profileAction)).getText().toString());
        click(bobs.findViewById(R.id.profileAction));
        // The label turns to "Unfollow" on the tap itself, while the backend follow "ann:bob" is
        // awaited afterwards.
        assertEquals("Unfollow", ((TextView) bobs.findViewById(R.id.profileAction)).getText().toString());
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return backend.state().follows.contains(ann + ":" + bob);
            }
        });

        ((ViewPager) bobs.findViewById(R.id.buzzAndPeopleViewPager)).setCurrentItem(1);
        final RecyclerView people = (RecyclerView) bobs.findViewById(R.id.peopleList);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return people.getChildCount() == 1 && texts(people).contains("Cara");
            }
        });
        click(bobs.findViewById(R.id.user_follower));
        // The empty-list message is found through the list's parent, because it is a sibling of
        // the people list and not one of its rows.
        assertEquals("People who follow you will appear here",
                ((TextView) ((View) people.getParent()).findViewById(R.id.noResponseText)).getText().toString());
        // Going back to the following tab makes Cara the first row again before it is tapped.
        click(bobs.findViewById(R.id.user_following));
        click(people.getChildAt(0).findViewById(R.id.peopleProfileLayout));
        Intent next = shadowOf(bobs).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cara, next.getIntExtra("UserId", 0));
        // Back from Cara's profile, a like on Bob's top buzz likes that buzz.
        bobsRunning.pause();
        // Cara's profile runs its whole lifecycle while Bob's is paused, and Bob's is resumed only
        // after it is destroyed.
        profile(cara).pause().stop().destroy();
        bobsRunning.resume();
        click(((RecyclerView) bobs.findViewById(R.id.buzzList)).getChildAt(0).findViewById(R.id.feedbuzzLikeLayout));
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                // Bob's only buzz is expected to have id 1, so the like on the top row becomes
                // "ann:1".
                return backend.state().likes.contains(ann + ":1");
            }
        });
        click(((RecyclerView) bobs.findViewById(R.id.buzzList)).getChildAt(0).findViewById(R.id.buzzShare));
        // The chooser wraps the share intent, whose text must start with the buzz's place and
        // author followed by an en dash.
        Intent share = shadowOf(bobs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Checkout this buzz on Riverside Market by Bob \u2013"));

        final Activity mine = profile(ann).get();
        // On Ann's own profile the follow button is gone and the edit button shows.
        assertEquals(View.GONE, mine.findViewById(R.id.profileAction).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.profileEdit).getVisibility());
    }

    @Test
    public void editingTheProfileSavesItAndTheSideMenuShowsIt() throws Exception {
        // Registering a media provider under MediaStore.AUTHORITY gives the gallery result below a
        // content URI that the edit screen can open.
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        org.robolectric.android.controller.ActivityController<DriverActivity> back =
                Robolectric.buildActivity(DriverActivity.class).setup();
        DriverActivity main = back.get();
        click(main.findViewById(R.id.setttingLayout));
        // The settings entry of the main screen opens the edit screen, which is taken from the
        // activity started by main.
        final ProfileEditActivity edit = AppRunner.next(main);
        ((EditText) edit.findViewById(R.id.editName)).setText("Ann Marie");
        click(edit.findViewById(R.id.editBio));
        AlertDialog bio = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) firstEditText(bio.getWindow().getDecorView())).setText("Baker and walker");
        click(bio.getButton(AlertDialog.BUTTON_POSITIVE));
        click(edit.findViewById(R.id.editDob));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month numbers are zero-based in updateDate, so 3 is April, and the field shows
        // 1990-04-21 as "4/21/1990".
        date.updateDate(1990, 3, 21);
        click(date.getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertEquals("4/21/1990", ((TextView) edit.findViewById(R.id.editDob)).getText().toString());

        click(edit.findViewById(R.id.editProfileImage));
        com.obrerio.ui.fragments.DialogPictureActionFragment source = (com.obrerio.ui.fragments.DialogPictureActionFragment)
                edit.getSupportFragmentManager().findFragmentByTag("PictureAction");
        click(source.getView().findViewById(R.id.gallery));
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        // Answers the gallery intent with RESULT_OK and a URI for a picture in the registered
        // provider, as a user picking an image would.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(media.add(MediaStoreProvider.picture("mine"))));
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                // imageUri is set only once the picked image is handled, and the save below needs
                // it to send an image.
                return edit.imageUri != null;
            }
        });

        click(edit.findViewById(R.id.editSave));
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                // The screen finishes only after the save, so the backend and prefs checks below
                // follow a completed save.
                return edit.isFinishing();
            }
        });
        JSONObject saved = backend.state().users.get(ann);
        assertEquals("Ann Marie", saved.getString("name"));
        assertEquals("Baker and walker", saved.getString("bio"));
        assertEquals("4/21/1990", saved.getString("dob"));
        // The picture is uploaded, so the stored URL points under /uploads/, and the same URL is
        // saved in UserPrefs.
        assertTrue(saved.getString("image_url").contains("/uploads/"));
        assertEquals(saved.getString("image_url"), UserPrefs.getUserImage(app));
        assertEquals("Ann Marie", UserPrefs.getUserName(app));
        // Pausing and resuming the main screen makes its side menu read the saved name again.
        back.pause().resume();
        assertEquals("Ann Marie", ((TextView) main.findViewById(R.id.userName)).getText().toString());
    }

    /**
     * Depth-first, pre-order search that returns the first EditText at or under view, or null when
     * the subtree holds none.
     */
    private static View firstEditText(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = firstEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void peopleSearchFindsFollowsAndRemembersItsResults() throws Exception {
        final SearchPeople search = Robolectric.setupActivity(SearchPeople.class);
        ((EditText) search.findViewById(R.id.searchPeopleInput)).setText("car");
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.searchPeopleList);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return results.getChildCount() == 1 && texts(results).contains("Cara");
            }
        });
        click(results.getChildAt(0).findViewById(R.id.user_follow_button));
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                // Tapping follow on a search row adds the backend follow "ann:cara".
                return backend.state().follows.contains(ann + ":" + cara);
            }
        });
        click(results.getChildAt(0).findViewById(R.id.user_name));
        assertEquals(cara, shadowOf(search).getNextStartedActivity().getIntExtra("UserId", 0));

        ((EditText) search.findViewById(R.id.searchPeopleInput)).setText("nobody");
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return texts(search.findViewById(R.id.searchPeopleEmpty)).contains("No one by that name.");
            }
        });

        final SearchPeople again = Robolectric.setupActivity(SearchPeople.class);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                // A fresh search screen right after the empty search opens with its empty view
                // showing.
                return again.findViewById(R.id.searchPeopleEmpty).getVisibility() == View.VISIBLE;
            }
        });
        ((EditText) again.findViewById(R.id.searchPeopleInput)).setText("bo");
        final RecyclerView bobFound = (RecyclerView) again.findViewById(R.id.searchPeopleList);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return texts(bobFound).contains("Bob");
            }
        });
        // A third screen lists Bob with nothing typed, so the last search results are kept between
        // screen instances.
        final SearchPeople reopened = Robolectric.setupActivity(SearchPeople.class);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return texts((View) reopened.findViewById(R.id.searchPeopleList)).contains("Bob");
            }
        });
    }

    @Test
    public void pushedNotificationsAreCountedListedOpenedAndRead() throws Exception {
        DriverActivity main = Robolectric.setupActivity(DriverActivity.class);
        // ActionCode "1" with a BuzzId is a like that opens a buzz; the follow uses "3" and has no
        // buzz. All extras are strings, as pushed data arrives.
        Intent like = new Intent(app, PushListenerService.class).putExtra("from", "obrerio").putExtra("NotifierId", "" + bob)
                .putExtra("NotifierName", "Bob").putExtra("Message", "Bob liked your buzz").putExtra("ActionCode", "1")
                .putExtra("BuzzId", "7");
        Intent follow = new Intent(app, PushListenerService.class).putExtra("NotifierId", "" + cara)
                .putExtra("NotifierName", "Cara").putExtra("Message", "Cara follows you").putExtra("ActionCode", "3");
        // Each message goes to its own service instance with a different start id.
        Robolectric.buildService(PushListenerService.class, like).create().startCommand(0, 1);
        Robolectric.buildService(PushListenerService.class, follow).create().startCommand(0, 2);
        // Runs the UI updates the two messages queued, so both count badges read "2".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ((TextView) main.findViewById(R.id.headerNotification).findViewById(R.id.notificationCount)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.notificationCount)).getText().toString());

        click(main.findViewById(R.id.headerNotification));
        final NotificationActivity list = AppRunner.next(main);
        final ListView items = (ListView) list.findViewById(R.id.notificationList);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                // Both rows must be in the adapter and laid out, since rows are then read through
                // getChildAt.
                return items.getAdapter().getCount() == 2 && items.getChildCount() == 2;
            }
        });
        assertTrue(texts(items).contains("Cara follows you"));
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                // A fresh dao is opened and closed on every check so each poll reads the current
                // unread count; opening the list should bring it to 0.
                NotificationDao dao = new NotificationDao(RuntimeEnvironment.getApplication()).open();
                int unread = dao.countUnread(UserPrefs.getUserId(RuntimeEnvironment.getApplication()));
                dao.close();
                return unread == 0;
            }
        });
        // Row order is not fixed, so the like row is found by its text and the follow row is the
        // other one.
        int likeRow = texts(items.getChildAt(0)).contains("Bob liked") ? 0 : 1;
        items.performItemClick(items.getChildAt(likeRow), likeRow, likeRow);
        Intent buzz = shadowOf(list).getNextStartedActivity();
        assertEquals(BuzzDetailActivity.class.getName(), buzz.getComponent().getClassName());
        // The BuzzId sent as the string "7" arrives at the buzz page as int 7.
        assertEquals(7, buzz.getIntExtra("BuzzId", 0));
        items.performItemClick(items.getChildAt(1 - likeRow), 1 - likeRow, 1 - likeRow);
        assertEquals(cara, shadowOf(list).getNextStartedActivity().getIntExtra("UserId", 0));
    }

    @Test
    public void sideMenuItemsAndTheGuestMenu() throws Exception {
        com.obrerio.database.UserTagStore badges = new com.obrerio.database.UserTagStore(app).open();
        // Two badges for Ann, so the side menu's tag grid should hold two cells.
        badges.insertTag(ann, 1, 1, "Foodie", 1, 2, "");
        badges.insertTag(ann, 2, 2, "Runner", 1, 2, "");
        badges.close();
        DriverActivity main = Robolectric.setupActivity(DriverActivity.class);
        click(main.findViewById(R.id.headerMenu));
        assertTrue(main.slidingMenu.isMenuShowing());
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.tagGrid)).getChildCount());
        // items and expected pair up by index; entries with no component, such as view and chooser
        // intents, are matched by their action.
        int[] items = {R.id.search_people_layout, R.id.aboutLayout, R.id.termsOfuse, R.id.feedbackLayout,
                R.id.inviteLayout, R.id.gettingStarted, R.id.notificationLayout, R.id.profileLayour};
        String[] expected = {SearchPeople.class.getName(), Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_CHOOSER,
                Intent.ACTION_CHOOSER, TutorialActivity.class.getName(), NotificationActivity.class.getName(),
                ProfileActivity.class.getName()};
        for (int i = 0; i < items.length; i++) {
            click(main.findViewById(items[i]));
            Intent started = shadowOf(main).getNextStartedActivity();
            String seen = started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
            assertEquals(expected[i], seen);
        }

        // User id 0 makes the next main screen open as a guest, with the guest entry in place of
        // logout.
        UserPrefs.setUserId(app, 0);
        DriverActivity guest = Robolectric.setupActivity(DriverActivity.class);
        assertTrue(guest.findViewById(R.id.guestLayout) != null);
        assertFalse(guest.findViewById(R.id.Logout) != null);
        click(guest.findViewById(R.id.guestLayout));
        assertEquals(SigninActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }
}
