/*
 * Tests HomeSearch, which matches typed text against launcher apps and contacts. Setup installs
 * six apps and seven contacts as {id, name, number, starred, times contacted}, grants
 * READ_CONTACTS, then opens and settles the panel before building the search, so the lists the
 * panel loads are filled first. Each typed text is followed by Phone.settle, so results from
 * background work are posted back before the adapter lists are read.
 */
package valrodex.itouch;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    ComponentName camera;
    HomeSearch search;

    @Before
    public void openSearchFromThePanel() throws Exception {
        camera = Phone.installApp("Camera", "com.example.camera");
        Phone.installApp("Photo Camera", "com.example.photo");
        Phone.installApp("Calendar", "com.example.calendar");
        Phone.installApp("Calculator", "com.example.calc");
        Phone.installApp("Maps", "com.example.maps");
        Phone.installApp("Angry Birds", "com.example.birds");
        FakeContacts.install(
                new Object[]{1L, "Anna Bell", "1", 0, 2}, new Object[]{2L, "Andy", "2", 0, 9},
                new Object[]{3L, "Anton", "3", 1, 0}, new Object[]{4L, "Ann", "4", 0, 2},
                new Object[]{5L, "Angela", "5", 0, 0}, new Object[]{6L, "Anita", "6", 0, 0},
                new Object[]{7L, "Bob Anders", "7", 1, 5});
        shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.buildActivity(MainActivity.class).setup();
        Phone.settle();
        search = Robolectric.buildActivity(HomeSearch.class).setup().get();
    }

    void type(String text) throws Exception {
        search.searchText.setText(text);
        Phone.settle();
    }

    List<String> apps() {
        List<String> names = new ArrayList<>();
        for (PInfo app : search.applistitem) {
            names.add(app.getAppname());
        }
        return names;
    }

    List<String> contacts() {
        List<String> names = new ArrayList<>();
        for (ContactsSingle contact : search.allContactListForRecyler) {
            names.add(contact.getCONTACT_NAME());
        }
        return names;
    }

    @Test
    public void typedTextFindsAppsAndATappedAppLaunchesAndClosesTheSearch() throws Exception {
        // Three letters with a single prefix hit, Camera, widen the match to substrings and add
        // Photo Camera; position 0 is Camera, which gets launched, and the search finishes.
        type("cam");
        assertEquals(Arrays.asList("Camera", "Photo Camera"), apps());

        HomeSearch.HomeSearchAdapter.MyViewHolder first =
                (HomeSearch.HomeSearchAdapter.MyViewHolder) search.recyclerView.findViewHolderForAdapterPosition(0);
        first.singleList.performClick();
        Phone.idle(100);
        assertTrue(search.isFinishing());
        assertEquals(camera, shadowOf(Phone.app()).getNextStartedActivity().getComponent());
    }

    @Test
    public void appsAreWidenedToSubstringsOnlyPastTwoLettersAndUnderFourPrefixHits() throws Exception {
        // Two letters match only at the start of a name, so "ca" finds three sorted names but not
        // Photo Camera; "era" starts no name and, at three letters, finds both cameras by
        // substring.
        type("ca");
        assertEquals(Arrays.asList("Calculator", "Calendar", "Camera"), apps());
        type("ma");
        assertEquals(Arrays.asList("Maps"), apps());
        type("map");
        assertEquals(Arrays.asList("Maps"), apps());
        type("era");
        assertEquals(Arrays.asList("Camera", "Photo Camera"), apps());
    }

    @Test
    public void contactsAreOrderedStarredThenMostContactedThenByNameAndCutToFiveForShortQueries() throws Exception {
        type("an");
        // With "an", Anton comes first as the only starred match, then Andy with 9 contacts, then
        // Ann and Anna Bell tied at 2 and ordered by name, then Angela; Anita, the sixth, is cut,
        // and Bob Anders does not start with the text. With "and", the starred Bob Anders joins by
        // substring, ahead of Andy.
        assertEquals(Arrays.asList("Anton", "Andy", "Ann", "Anna Bell", "Angela"), contacts());
        type("and");
        assertEquals(Arrays.asList("Bob Anders", "Andy"), contacts());

        HomeSearch.ContactsAdapter.MyViewHolder first =
                (HomeSearch.ContactsAdapter.MyViewHolder) search.contactsRecyler.findViewHolderForAdapterPosition(1);
        // Row 1 is Andy, id 2, so the started activity views that contact's URI.
        first.singleList.performClick();
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "2"),
                shadowOf(Phone.app()).getNextStartedActivity().getData());
    }

    @Test
    public void textOfOnlySpacesAfterResultsShowsNoRows() throws Exception {
        type("an");
        assertEquals(1, search.recyclerView.getChildCount());
        assertEquals(5, search.contactsRecyler.getChildCount());
        // Text made only of spaces must clear both lists and their rows, not keep those from "an";
        // the one app row for "an" is Angry Birds.
        type("  ");
        assertTrue(apps().isEmpty());
        assertTrue(contacts().isEmpty());
        assertEquals(0, search.recyclerView.getChildCount());
        assertEquals(0, search.contactsRecyler.getChildCount());
    }

    @Test
    public void iconOpensTheBrowserHomeWithoutTheAssistantAndAWebSearchWithText() throws Exception {
        search.voice_google_image.performClick();
        assertEquals(Uri.parse("http://www.google.com"), shadowOf(search).getNextStartedActivity().getData());

        // With text, the icon opens a web search with the query percent-encoded (space as %20, &
        // as %26); with the assistant app installed and no text, it launches that app instead.
        type("a b&c");
        search.voice_google_image.performClick();
        assertEquals("http://www.google.com/search?q=a%20b%26c", shadowOf(search).getNextStartedActivity().getDataString());

        ComponentName assistant = Phone.installApp("Assistant", "com.google.android.apps.googleassistant");
        type("");
        search.voice_google_image.performClick();
        assertEquals(assistant, shadowOf(search).getNextStartedActivity().getComponent());
    }

    @Test
    public void losingFocusOrATapOnTheBackgroundClosesTheSearch() {
        assertFalse(search.isFinishing());
        // The search field has focus when the screen opens, and losing focus finishes the screen;
        // mainlay is static and belongs to the newest search.
        assertTrue(search.searchText.hasFocus());
        search.searchText.clearFocus();
        assertTrue(search.isFinishing());

        HomeSearch other = Robolectric.buildActivity(HomeSearch.class).setup().get();
        HomeSearch.mainlay.performClick();
        assertTrue(other.isFinishing());
    }
}
