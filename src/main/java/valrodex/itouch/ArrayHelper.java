package valrodex.itouch;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Keeps a list of strings under a name in the "mypref" preferences, as a JSON array, so that it
 * survives restarts of the app.
 */
public class ArrayHelper {
    Context context;

    public ArrayHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns a new, changeable list of what was saved under name, empty when nothing was.
     */
    public ArrayList<String> getArray(String name) {
        ArrayList<String> list = new ArrayList<>();
        String saved = context.getSharedPreferences(Constants.MyPrefrences, 0).getString(name, "[]");
        try {
            JSONArray jsonArray = new JSONArray(saved);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            Log.e("ArrayHelper", "unreadable list " + name, e);
        }
        return list;
    }

    public void saveArray(String name, ArrayList<String> list) {
        context.getSharedPreferences(Constants.MyPrefrences, 0).edit().putString(name, new JSONArray(list).toString()).apply();
    }
}
