/*
 * Drives the add-buzz, edit, buzz-detail, likers and image-pager screens against the backend.
 * Before each test, the backend is reset and a media content provider is registered under
 * MediaStore's authority. Two users are registered and the first is signed in, and the category
 * list and that user's badges are fetched from the backend and saved to the file and badge store
 * that the screens read. Tests then tap through the screens, poll the main looper until
 * asynchronous work shows up, and check both the screens' text and the backend's stored buzzes,
 * comments, likes and follows.
 */
package com.obrerio.ui.activities;

import static com.obrerio.testing.AppRunner.click;
import static com.obrerio.testing.AppRunner.texts;
import static com.obrerio.testing.AppRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.obrerio.R;
import com.obrerio.backend.BackendServer;
import com.obrerio.data.FileStorage;
import com.obrerio.database.UserTagStore;
import com.obrerio.net.ApiClient;
import com.obrerio.testing.AppRunner;
import com.obrerio.testing.MediaStoreProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Posting and editing a buzz, its detail and comments, its likers and its images. */
@RunWith(RobolectricTestRunner.class)
public class BuzzJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private MediaStoreProvider media;
    private int ann;
    private int bob;

    @Before
    public void setUp() throws Exception {
        backend = AppRunner.backend();
        // Registered under the MediaStore authority, so image URIs that the app resolves or
        // creates reach this provider, which keeps each image as a file.
        media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ann = AppRunner.register("Ann", "ann@example.com", "pw");
        bob = AppRunner.register("Bob", "bob@example.com", "pw");
        AppRunner.signedIn(ann);
        // The categories are cached in the file from which the add-buzz screen builds its category
        // chips, as a later test shows by overwriting it.
        FileStorage.writeFile(app, "buzz_category.json", ApiClient.httpGet(ApiClient.buzzCategoryUrl));
        // Badges are copied into the local store the way account set-up does it, so a qualifying
        // post can show its badge.
        JSONArray badges = new JSONArray(ApiClient.httpGet(ApiClient.userTagUrl + "?UserId=" + ann));
        UserTagStore store = new UserTagStore(app).open();
        for (int i = 0; i < badges.length(); i++) {
            JSONObject badge = badges.getJSONObject(i);
            store.insertTag(ann, badge.getInt("TagId"), badge.getInt("CategoryId"), badge.getString("TagName"),
                    badge.getInt("MinBuzz"), badge.getInt("TotalBuzz"), badge.getString("TagDescription"));
        }
        store.close();
    }

    /**
     * Types the text and waits for the asynchronous suggestions to fill the adapter. It then calls
     * the item-click listener for the first suggestion through a throwaway ListView, since no
     * dropdown is on screen here.
     */
    private static void pick(final AutoCompleteTextView field, String typed, Activity screen) {
        field.setText(typed);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return field.getAdapter() != null && field.getAdapter().getCount() > 0;
            }
        });
        ListView suggestions = new ListView(screen);
        suggestions.setAdapter(field.getAdapter());
        field.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The category layout holds rows of chips; the first chip whose visible text contains the name
     * is returned, otherwise the test fails.
     */
    private static View chip(ViewGroup categories, String name) {
        for (int row = 0; row < categories.getChildCount(); row++) {
            ViewGroup chips = (ViewGroup) categories.getChildAt(row);
            for (int i = 0; i < chips.getChildCount(); i++) {
                if (texts(chips.getChildAt(i)).contains(name)) {
                    return chips.getChildAt(i);
                }
            }
        }
        throw new AssertionError("No category " + name);
    }

    /**
     * Waits until exactly this many views sit in the form's image row.
     */
    private static void waitForImages(final Activity screen, final int count) {
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return ((ViewGroup) screen.findViewById(R.id.imageLayout)).getChildCount() == count;
            }
        });
    }

    @Test
    public void postABuzzWithPicturesFromTheFeed() throws Exception {
        ActivityController<DriverActivity> running = Robolectric.buildActivity(DriverActivity.class).setup();
        DriverActivity main = running.get();
        click(main.findViewById(R.id.addBuzzButton));
        final AddBuzzActivity form = AppRunner.next(main);
        // The main screen is paused while the form is in front and resumed later, as when coming
        // back from the form.
        running.pause();
        // The place search is tried only after the form's shared Google API client has connected.
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return AddBuzzActivity.googleApiClient.isConnected();
            }
        });
        ((EditText) form.findViewById(R.id.statusBuzz)).setText("Morning coffee");
        ((EditText) form.findViewById(R.id.commentBuzz)).setText("Best #espresso and #croissant");
        click(form.findViewById(R.id.buzzButton));
        // Without a chosen place, posting stops at the place field's error.
        assertEquals("select location", ((EditText) form.findViewById(R.id.placeSearch)).getError().toString());

        pick((AutoCompleteTextView) form.findViewById(R.id.placeSearch), "River", form);
        // Choosing the first suggestion fills the field with that place's full name.
        assertEquals("Riverside Market", ((EditText) form.findViewById(R.id.placeSearch)).getText().toString());
        click(form.findViewById(R.id.buzzButton));
        // With a place but no category, a toast stops the post.
        assertEquals("Select a category", ShadowToast.getTextOfLatestToast());
        click(chip((ViewGroup) form.findViewById(R.id.categoryLayout), "Food"));

        click(form.findViewById(R.id.gallery));
        Intent gallery = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery pick comes back as a content URI from the media provider, which the form
        // turns into its first image.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(media.add(MediaStoreProvider.picture("gallery"))));
        waitForImages(form, 1);

        click(form.findViewById(R.id.camera));
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to the output URI it was given; moving a picture file to that path
        // plays that part.
        MediaStoreProvider.picture("camera").renameTo(new File(output.getPath()));
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        waitForImages(form, 2);

        click(form.findViewById(R.id.buzzButton));
        // The post earns a badge, which is shown in a dialog fragment tagged dialog_badge.
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return form.getSupportFragmentManager().findFragmentByTag("dialog_badge") != null;
            }
        });
        // The badge stays on the screen it was shown on until it is closed.
        android.app.Dialog badge = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog shows the Foodie badge for this first buzz in the food category.
        assertTrue(texts(badge.getWindow().getDecorView()).contains("Foodie"));
        assertFalse(form.isFinishing());
        badge.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the badge is what finishes the form.
        assertTrue(form.isFinishing());
        running.resume();
        // Backend buzzes are looked up by id, and this first post is id 1.
        JSONObject buzz = backend.state().buzzes.get(1);
        assertEquals("Morning coffee", buzz.getString("status"));
        assertEquals(1, buzz.getInt("category_id"));
        // Both the gallery image and the camera image were uploaded with the buzz.
        assertEquals(2, buzz.getJSONArray("images").length());
        // The picked place was stored as a backend place and linked to the buzz by its id.
        assertEquals("Riverside Market", backend.state().places.get(buzz.getInt("place_id")).getString("name"));

        // After the main screen resumes, its everyone feed eventually lists the new buzz.
        final RecyclerView feed = (RecyclerView) main.findViewById(R.id.feedEveryoneList);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return texts(feed).contains("Morning coffee");
            }
        });
    }

    @Test
    public void postFromAPlaceOpensThatPlaceAndEditingSavesTheChange() throws Exception {
        // Posted directly, this buzz becomes id 1, so the form's post becomes id 2.
        AppRunner.postBuzz(ann, "Old hall", "", 5, "Hill Museum");
        UserTagStore store = new UserTagStore(app).open();
        // Records the earlier buzz in the local badge total for category 5.
        store.updateTotalBuzz(ann, 5, 1);
        store.close();
        // A city with a single category still shows it.
        FileStorage.writeFile(app, "buzz_category.json", "[{\"CategoryId\":5,\"CategoryName\":\"Culture\"}]");
        // Opening with PlaceId fills the place field from the Placename extra, so no search is
        // needed.
        Intent here = new Intent(app, AddBuzzActivity.class).putExtra("PlaceId", 4).putExtra("Placename", "Hill Museum")
                .putExtra("EditBuzz", false);
        final AddBuzzActivity form = Robolectric.buildActivity(AddBuzzActivity.class, here).setup().get();
        assertEquals("Hill Museum", ((EditText) form.findViewById(R.id.placeSearch)).getText().toString());
        ((EditText) form.findViewById(R.id.statusBuzz)).setText("New wing");
        click(chip((ViewGroup) form.findViewById(R.id.categoryLayout), "Culture"));
        click(form.findViewById(R.id.buzzButton));
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(form).peekNextStartedActivity() != null;
            }
        });
        // A post begun from a place returns to that place's detail screen with the same PlaceId.
        Intent place = shadowOf(form).getNextStartedActivity();
        assertEquals(PlaceDetailActivity.class.getName(), place.getComponent().getClassName());
        assertEquals(4, place.getIntExtra("PlaceId", 0));
        assertEquals(4, backend.state().buzzes.get(2).getInt("place_id"));

        // Edit mode loads buzz 2 from the backend, so the test waits for its status to appear.
        Intent edit = new Intent(app, AddBuzzActivity.class).putExtra("BuzzId", 2).putExtra("EditBuzz", true);
        final AddBuzzActivity editor = Robolectric.buildActivity(AddBuzzActivity.class, edit).setup().get();
        final EditText status = (EditText) editor.findViewById(R.id.statusBuzz);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return status.getText().toString().equals("New wing");
            }
        });
        // In edit mode the submit button reads UPDATE BUZZ.
        assertEquals("UPDATE BUZZ", ((android.widget.Button) editor.findViewById(R.id.buzzButton)).getText().toString());
        status.setText("New wing opens today");
        click(editor.findViewById(R.id.buzzButton));
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return editor.isFinishing();
            }
        });
        assertEquals("New wing opens today", backend.state().buzzes.get(2).getString("status"));
        // There are still two buzzes, because saving the edit changed buzz 2 in place instead of
        // adding a new one.
        assertEquals(2, backend.state().buzzes.size());
    }

    /**
     * Reads the first feed page within distance 10 as the given user sees it, and returns the buzz
     * with this id or fails the test.
     */
    private static JSONObject feedBuzz(int viewer, int id) throws Exception {
        JSONArray buzzes = new JSONObject(ApiClient.httpGet(ApiClient.feedUrl + "?UserId=" + viewer + "&Offset=0&Distance=10"))
                .getJSONArray("buzzes");
        for (int i = 0; i < buzzes.length(); i++) {
            if (buzzes.getJSONObject(i).getInt("id") == id) {
                return buzzes.getJSONObject(i);
            }
        }
        throw new AssertionError("No buzz " + id);
    }

    @Test
    public void buzzDetailShowsTheBuzzTakesCommentsAndBroadcastsALike() throws Exception {
        AppRunner.postBuzz(bob, "Street music", "Jazz by the #river", 4, "Riverside Market");
        // A comment placed directly in the backend state, which the detail screen must load.
        backend.state().comments.add(new JSONObject().put("buzz_id", 1).put("user_id", bob)
                .put("text", "Come early").put("time", "2026-12-12 18:00:00"));
        // A buzz whose like carries no message still shows whole.
        JSONObject listed = feedBuzz(ann, 1);
        // Removing the like's message checks that the screen copes when that key is missing.
        listed.getJSONObject("like").remove("message");
        // The screen is opened as from the feed, with the buzz JSON itself passed in; the seeded
        // comment still has to come from the backend.
        Intent fromFeed = new Intent(app, BuzzDetailActivity.class).putExtra("BuzzObject", listed.toString())
                .putExtra("BuzzPosition", 0).putExtra("FromServer", false);
        final BuzzDetailActivity detail = Robolectric.buildActivity(BuzzDetailActivity.class, fromFeed).setup().get();
        final View screen = detail.getWindow().getDecorView();
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return texts(screen).contains("Come early");
            }
        });
        assertTrue(texts(screen).contains("Street music"));
        // The comment text is shown prefixed with the poster's name.
        assertTrue(texts(screen).contains("Bob: Jazz by the #river"));

        // Sending with an empty input adds no comment.
        click(detail.findViewById(R.id.commentSend));
        assertEquals(1, backend.state().comments.size());
        ((EditText) detail.findViewById(R.id.commentInput)).setText("See you there");
        click(detail.findViewById(R.id.commentSend));
        // The input clears once the comment has been sent.
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return ((EditText) detail.findViewById(R.id.commentInput)).getText().length() == 0;
            }
        });
        assertTrue(texts(detail.findViewById(R.id.buzzCommentList)).contains("See you there"));
        assertEquals(2, backend.state().comments.size());
        assertTrue(texts(detail.findViewById(R.id.buzzCommentCount)).contains("2"));
        // The latest broadcast, InteractionUpdated, carries the new comment count of 2.
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("InteractionUpdated", told.getAction());
        assertEquals(2, told.getIntExtra("BuzzCommentCount", 0));

        click(detail.findViewById(R.id.buzzLikes));
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                // Likes are stored as user:buzz in the backend.
                return backend.state().likes.contains(ann + ":1");
            }
        });
        told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        // The like broadcast marks the viewer as liking the buzz and gives a count of 1.
        assertEquals(1, told.getIntExtra("UserLike", 0));
        assertEquals(1, told.getIntExtra("BuzzLikeCount", 0));

        // With FromServer set, only the id is passed, so the screen fetches the buzz and its
        // comments, including the one just sent.
        Intent fromNotification = new Intent(app, BuzzDetailActivity.class).putExtra("FromServer", true).putExtra("BuzzId", 1);
        BuzzDetailActivity fetched = Robolectric.buildActivity(BuzzDetailActivity.class, fromNotification).setup().get();
        final View fetchedScreen = fetched.getWindow().getDecorView();
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return texts(fetchedScreen).contains("See you there") && texts(fetchedScreen).contains("Street music");
            }
        });
    }

    @Test
    public void likersCanBeFollowedAndOpened() throws Exception {
        AppRunner.postBuzz(ann, "Sunset", "", 3, "City Park");
        int cara = AppRunner.register("Cara", "cara@example.com", "pw");
        // Likes on buzz 1 from the other two users.
        backend.state().likes.add(bob + ":1");
        backend.state().likes.add(cara + ":1");
        ActivityController<LikersListActivity> running = Robolectric.buildActivity(LikersListActivity.class,
                new Intent(app, LikersListActivity.class).putExtra("id", 1)).setup();
        final Activity likers = running.get();
        final RecyclerView list = (RecyclerView) likers.findViewById(R.id.likersList);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                // Waits until both likers are shown as rows.
                return list.getAdapter() != null && list.getChildCount() == 2;
            }
        });
        // Back from another buzz's likers, Follow acts on the row tapped.
        AppRunner.postBuzz(ann, "Sunrise", "", 3, "City Park");
        backend.state().likes.add(bob + ":2");
        running.pause();
        ActivityController<LikersListActivity> other = Robolectric.buildActivity(LikersListActivity.class,
                new Intent(app, LikersListActivity.class).putExtra("id", 2)).setup();
        final RecyclerView otherList = (RecyclerView) other.get().findViewById(R.id.likersList);
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return otherList.getChildCount() == 1;
            }
        });
        // The second screen is destroyed before the first resumes, as when going back.
        other.pause().stop().destroy();
        running.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The first row is the third registered user, so Follow must act on that row, not on the
        // other screen's liker.
        View caraRow = list.getChildAt(0);
        assertTrue(texts(caraRow).contains("Cara"));
        click(caraRow.findViewById(R.id.follow));
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                // Follows are stored as follower:followed; id 3 is the third registered user.
                return backend.state().follows.contains(ann + ":" + 3);
            }
        });
        // The button label changes to Following.
        assertEquals("Following", texts(caraRow.findViewById(R.id.follow)).trim());
        // A second tap unfollows.
        click(caraRow.findViewById(R.id.follow));
        until(new AppRunner.Condition() {
            @Override
            public boolean holds() {
                return !backend.state().follows.contains(ann + ":" + 3);
            }
        });
        // Tapping the name opens that user's profile, passing their id.
        click(caraRow.findViewById(R.id.name));
        Intent profile = shadowOf(likers).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(cara, profile.getIntExtra("UserId", 0));
    }

    @Test
    public void imagesArePaged() throws Exception {
        // Two images stored through the media provider, passed to the pager as a JSON array of URI
        // strings.
        JSONArray images = new JSONArray().put(media.add(MediaStoreProvider.picture("one")).toString()).put(media.add(MediaStoreProvider.picture("two")).toString());
        Activity gallery = Robolectric.buildActivity(ImagePagerActivity.class,
                new Intent(app, ImagePagerActivity.class).putExtra("Images", images.toString())).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) gallery.findViewById(R.id.imagePager);
        // The pager has one page per image.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Paging to the second image leaves the current index at 1.
        assertEquals(1, pager.getCurrentItem());
    }
}
