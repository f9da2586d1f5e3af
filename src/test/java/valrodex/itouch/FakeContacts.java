package valrodex.itouch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The phone's contacts provider, as the tests need it: people (id, name, number, starred, times
 * contacted) served as contact rows at Contacts.CONTENT_URI and as phone rows at data/ID.
 */
public class FakeContacts extends ContentProvider {
    static Object[][] people = {};

    /** Registers the provider with these rows: {id, name or null, number, starred, times contacted}. */
    static void install(Object[]... rows) {
        people = rows;
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
    }

    static Uri phoneUri(long id) {
        return Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, String.valueOf(id));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean phones = uri.getPath().startsWith("/data/");
        MatrixCursor cursor = new MatrixCursor(phones
                ? new String[]{"_id", "lookup", "data1", "photo_thumb_uri", "display_name"}
                : new String[]{"_id", "display_name", "photo_thumb_uri", "starred", "times_contacted"});
        for (Object[] p : people) {
            if (!phones) {
                cursor.addRow(new Object[]{p[0], p[1], null, p[3], p[4]});
            } else if (uri.getLastPathSegment().equals(String.valueOf(p[0]))) {
                cursor.addRow(new Object[]{p[0], "key" + p[0], p[2], null, p[1]});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
