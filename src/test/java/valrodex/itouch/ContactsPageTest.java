/*
 * Robolectric tests for the contacts page, the first pager page, whose grid, drag and remover the
 * apps and settings pages inherit. Before each test a fake contacts provider is installed with two
 * rows and the panel is opened with page 0 selected. Picking is simulated by checking the
 * ACTION_PICK intent a slot tap starts and then handing the fragment a result for request code 101
 * that points at one fake contact; the tests then read the slot's label and the stored contacts
 * list.
 */
package valrodex.itouch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.DragEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsPageTest {
    MainActivity panel;
    ContactFragment page;

    @Before
    public void openContactsPage() {
        // The second row has a null name, which contactWithoutANameShowsItsNumber relies on.
        FakeContacts.install(new Object[]{5L, "Ann Lee", "555-0101", 1, 3}, new Object[]{6L, null, "555-0102", 0, 9});
        Constants.setViewPagerId(Phone.app(), 0);
        panel = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = (ContactFragment) panel.fragmentsList.get(0);
    }

    void pick(int slot, long contactId) {
        page.flowLay.getChildAt(slot).performClick();
        // The picker asks for phone numbers, so the result is a phone data URI rather than a
        // contact URI.
        Intent picker = shadowOf(panel).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, picker.getType());
        // The result is handed to the fragment directly instead of coming back from a real picker.
        page.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(FakeContacts.phoneUri(contactId)));
        Phone.idle(100);
    }

    @Test
    public void pickedContactShowsItsNameAndATapOpensIt() {
        shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        pick(1, 5);

        View slot = page.flowLay.getChildAt(1);
        assertEquals("Ann Lee", QuickSettingsPageTest.label(slot));
        // The slot stores the phone URI as a string.
        assertEquals(FakeContacts.phoneUri(5).toString(), Constants.getContactsList(Phone.app()).get(1));
        slot.performClick();
        Intent open = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Opening uses the contact's lookup URI built from id 5 and the lookup key "key5".
        assertEquals(ContactsContract.Contacts.getLookupUri(5, "key5"), open.getData());
    }

    @Test
    public void pickerAnsweringWithoutAContactLeavesTheSlotEmpty() {
        shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        page.flowLay.getChildAt(2).performClick();
        // A result with no data leaves "empty" stored and the page still has all nine slots.
        page.onActivityResult(101, Activity.RESULT_OK, null);
        Phone.idle(100);
        assertEquals("empty", Constants.getContactsList(Phone.app()).get(2));
        assertEquals(9, page.flowLay.getChildCount());
    }

    @Test
    public void contactWithoutANameShowsItsNumber() {
        shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        pick(0, 6);
        // With no display name, the number is used as the label.
        assertEquals("555-0102", QuickSettingsPageTest.label(page.flowLay.getChildAt(0)));
    }

    @Test
    public void withoutReadContactsATapAsksForIt() {
        page.flowLay.getChildAt(3).performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS},
                shadowOf(panel).getLastRequestedPermission().requestedPermissions);
        // The permission request is the only activity started for a result, so no picker follows.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(panel).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(panel).getNextStartedActivityForResult());
    }

    @Test
    public void centreOpensTheDialerAndClosesThePanel() {
        page.flowLay.getChildAt(4).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(panel).getNextStartedActivity().getAction());
        // The centre slot dials and closes the panel in the same tap.
        assertTrue(panel.isFinishing());
    }

    @Test
    public void dragSwapsTwoSlotsAndTheRemoverClearsOne() {
        shadowOf(Phone.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        pick(0, 5);

        View slot = page.flowLay.getChildAt(0);
        slot.performLongClick();
        // A long click starts the drag and shows the remover.
        assertEquals(View.VISIBLE, page.removeImage.getVisibility());
        page.onDrag(page.flowLay.getChildAt(8), DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, slot, null, null, null, null, false));
        assertEquals("Ann Lee", QuickSettingsPageTest.label(page.flowLay.getChildAt(8)));
        assertEquals(Constants.KEY_NONE, Constants.getContactsList(Phone.app()).get(0));

        Phone.idle(100);
        slot = page.flowLay.getChildAt(8);
        slot.performLongClick();
        page.onDrag(page.removeImage, DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, slot, null, null, null, null, false));
        // After the removal every one of the nine entries is "empty" again.
        assertEquals(Arrays.asList("empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty"),
                Constants.getContactsList(Phone.app()));
    }
}
