/*
 * Stand-in for the phone (screen, touch and barcode scanner), which can't be had here. It runs the
 * app under Robolectric from MainActivity, the launcher, reads lines from standard input until
 * its end and prints the screen after each:
 *   type ID TEXT   types TEXT at the end of that EditText ("\n" is the scanner's Enter)
 *   click ID       clicks that view (a button or a checkbox)
 *   row N          taps row N (from 0) of the screen's list
 *   tick N         clicks the checkbox of row N of the volume list
 *   back           presses back
 * IDs are the R.id names of the current screen's views. An activity that the app starts becomes
 * the current screen, as Android would make it.
 *
 * Start: mvn -q test-compile exec:java@device [-Dexec.args="SERVER_URL"] < lines.txt
 */

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import antara.systemhaus.com.base.request.retrofit.BaseUrlProvider;
import antara.systemhaus.com.base.request.retrofit.RequestManager;

import com.belrifen.antara.android_volume_location_transfer.MainActivity;
import com.belrifen.antara.android_volume_location_transfer.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Device {

    private final Deque<Activity> screens = new ArrayDeque<>();
    private Toast lastToast;

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0)
            System.setProperty("device.baseUrl", args[0]);
        Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String url = System.getProperty("device.baseUrl");
        if (url != null)
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString(BaseUrlProvider.KEY, url).commit();

        // Each screen, this one and each started one, is built through setup and stays resumed
        // while others are started over it, unlike Android, which pauses and stops the screen
        // below.
        screens.push(Robolectric.buildActivity(MainActivity.class).setup().get());
        settle();
        print();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!screens.isEmpty() && (line = in.readLine()) != null) {
            if (line.trim().isEmpty()) continue;
            System.out.println("> " + line);
            try {
                perform(line.trim().split(" ", 3));
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle();
            if (screens.isEmpty()) System.out.println("== app closed");
            else print();
        }
    }

    private void perform(String[] words) {
        Activity screen = screens.peek();
        switch (words[0]) {
            case "type": {
                EditText field = enabled(screen.findViewById(id(words[1])), words[1]);
                field.append(words.length > 2 ? words[2].replace("\\n", "\n") : "");
                break;
            }
            case "click":
                enabled(screen.findViewById(id(words[1])), words[1]).performClick();
                break;
            case "row": {
                ListView list = list(screen.getWindow().getDecorView());
                int n = Integer.parseInt(words[1]);
                list.performItemClick(row(list, n), n, list.getItemIdAtPosition(n));
                break;
            }
            case "tick":
                enabled(row(screen.findViewById(R.id.volumeList_view), Integer.parseInt(words[1]))
                        .findViewById(R.id.adapter_checkbox), "adapter_checkbox").performClick();
                break;
            case "back":
                screen.onBackPressed();
                break;
            default:
                throw new IllegalArgumentException("unknown line: type, click, row, tick or back");
        }
    }

    /** Waits (bounded) until the requests have answered, and makes each activity started the current screen. */
    private void settle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (screens.peek() != null && screens.peek().isFinishing()) screens.pop();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                start(intent);
            } else if (RequestManager.isIdle()) {
                return;
            } else if (System.currentTimeMillis() > deadline) {
                System.out.println("! no answer from the server yet");
                return;
            } else {
                Thread.sleep(20);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        String name = intent.getComponent().getClassName();
        // Only FLAG_ACTIVITY_CLEAR_TOP is looked at, and other flags and launch modes are ignored;
        // the matching screen is then built anew, as Android does for clear-top without
        // single-top.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && screens.stream().anyMatch(a -> a.getClass().getName().equals(name))) {
            // The screens cleared here are dropped from the stack without being finished or
            // destroyed, unlike Android, where clear-top finishes them.
            while (!screens.pop().getClass().getName().equals(name)) { }
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            screens.push(Robolectric.buildActivity(type, intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void print() {
        Activity screen = screens.peek();
        System.out.println("== " + screen.getClass().getSimpleName());
        printViews(screen.getWindow().getDecorView(), screen);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast)
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = toast;
    }

    private void printViews(View view, Activity screen) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f)
            System.out.println("  " + screen.getResources().getResourceEntryName(view.getId()) + describe(view)
                    + (view.isEnabled() ? "" : " (disabled)"));
        if (view instanceof ListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++)
                System.out.println("    row " + i + ":" + texts(adapter.getView(i, null, (ListView) view)));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printViews(((ViewGroup) view).getChildAt(i), screen);
        }
    }

    private static String texts(View view) {
        if (view instanceof ViewGroup) {
            StringBuilder texts = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            return texts.toString();
        }
        return describe(view);
    }

    private static String describe(View view) {
        if (view instanceof CompoundButton)
            return " " + ((CompoundButton) view).getText() + (((CompoundButton) view).isChecked() ? "[x]" : "[ ]");
        if (view instanceof TextView)
            return " \"" + ((TextView) view).getText().toString().replace("\n", "\\n") + "\"";
        return "";
    }

    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /** Row n of the list as it is shown, or as its adapter makes it when it is off the screen. */
    private static View row(ListView list, int n) {
        if (list == null || list.getAdapter() == null || n < 0 || n >= list.getAdapter().getCount())
            throw new IllegalArgumentException("no row " + n);
        View shown = list.getChildAt(n - list.getFirstVisiblePosition());
        return shown != null ? shown : list.getAdapter().getView(n, null, list);
    }

    private static <V extends View> V enabled(V view, String name) {
        if (view == null) throw new IllegalArgumentException("no view " + name + " on this screen");
        if (!view.isEnabled()) throw new IllegalStateException(name + " is disabled");
        return view;
    }

    private static int id(String name) {
        try {
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no id " + name);
        }
    }
}
