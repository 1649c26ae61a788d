/*
 * Stand-in for the maker's base library (antara.systemhaus.com.base), which no registry serves:
 * the server URL, a setting in the app's default SharedPreferences.
 */
package antara.systemhaus.com.base.request.retrofit;

import android.content.Context;
import android.preference.PreferenceManager;

public final class BaseUrlProvider {

    public static final String KEY = "base_url";
    public static final String DEFAULT_URL = "http://localhost:8080/";

    private BaseUrlProvider() {}

    public static String get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, DEFAULT_URL);
    }
}
