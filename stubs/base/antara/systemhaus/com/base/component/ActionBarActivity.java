/*
 * Stand-in for the maker's base library (antara.systemhaus.com.base), which no registry serves:
 * the base screen of the app, with only the members that the app calls.
 */
package antara.systemhaus.com.base.component;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import antara.systemhaus.com.base.request.retrofit.RequestManager;

public abstract class ActionBarActivity extends Activity {

    private final RequestManager requestManager = new RequestManager();

    public abstract int getLayout();

    protected abstract void initialize();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initialize();
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    public void processNotification(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
