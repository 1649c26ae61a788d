/*
 * Sets up each screen test. Before each test it starts a MockWebServer, stores its root URL under
 * base_url in the default shared preferences and signs in maria of company 7; after each test it
 * shuts the server down. Helpers build replies in the {"result": ...} envelope, read back each
 * posted JSON body, drive a screen by typing and clicking, and read its rows and header. Typing
 * and clicking wait until the save button is enabled again.
 */
package com.belrifen.antara.android_volume_location_transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import antara.systemhaus.com.base.util.UsuarioSession;

import com.belrifen.antara.android_volume_location_transfer.domain.SugestaoOperacaoEstoqueView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A signed-in user and a MockWebServer in the base_url setting, answering as the server would. */
public abstract class ScreenTestBase {

    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        // commit writes synchronously, so the setting holds the server's URL, ending in a slash,
        // as soon as this returns.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("base_url", server.url("/").toString()).commit();
        UsuarioSession.getInstance().logIn("maria", 7);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void reply(int code, String body) {
        // MockWebServer answers requests in the order their replies were queued, so each reply
        // must be queued before the action whose request it answers.
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
    }

    protected static String volumes(String... volumes) {
        // volumes(volume(1, 12.0, 1.5)) gives {"result":{"volumes":[{...}]}}; with no argument,
        // the volume array is empty.
        return "{\"result\":{\"volumes\":[" + String.join(",", volumes) + "]}}";
    }

    protected static String volume(int id, double qtPrincipal, double qtGerencial) {
        // The volume number is 500000 plus the id, the product is "P" plus the id and the
        // packaging is always CX: volume(2, 6.5, 0.8) has nrVolume 500002 and cdProduto P2.
        return "{\"idVolume\":" + id + ",\"nrVolume\":" + (500000 + id) + ",\"cdEmbalagem\":\"CX\",\"cdProduto\":\"P"
                + id + "\",\"qtPrincipal\":" + qtPrincipal + ",\"qtGerencial\":" + qtGerencial + "}";
    }

    /** The body of the next request the server got, after checking its path. */
    protected JsonObject posted(String path) throws InterruptedException {
        // Requests are taken in arrival order, one per call, so a test that skips one reads the
        // wrong body on its next call.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        if (!request.getPath().equals("/" + path)) throw new AssertionError("posted to " + request.getPath());
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
    }

    /** A search filter names the barcode, the signed-in company and the screen's suggestion. */
    protected static void assertSearchFor(String barcode, JsonObject filter) {
        assertEquals(barcode, filter.get("txBarcode").getAsString());
        // 7 is the company that startServer signs in, and 10 is the suggestion id the tests pass
        // to open.
        assertEquals(7, filter.get("cdEmpresa").getAsInt());
        assertEquals(10, filter.get("idSugestaoOperEstoque").getAsInt());
    }

    protected static <T extends Activity> T open(Class<T> screen, int idSugestaoOperEstoque) {
        SugestaoOperacaoEstoqueView sugestao = new SugestaoOperacaoEstoqueView();
        sugestao.setIdSugestaoOperEstoque(idSugestaoOperEstoque);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(SugestaoOperacaoListActivity.SUGESTAO_OBJECT, sugestao);
        // setup takes the activity through create, start, resume and visible, so its views exist
        // when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types text into the field and, when it sent a request, waits until the screen has handled the reply. */
    protected static void scan(Activity screen, int field, String text) throws InterruptedException {
        ((EditText) screen.findViewById(field)).append(text);
        // When no request was sent, save is already enabled and this returns after a single idle
        // of the main looper.
        await(() -> screen.findViewById(R.id.save_button).isEnabled());
    }

    protected static void click(Activity screen, int view) throws InterruptedException {
        screen.findViewById(view).performClick();
        await(() -> screen.findViewById(R.id.save_button).isEnabled());
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Replies arrive on another thread and are posted to the main looper, which Robolectric
        // runs only when idled. Each pass idles it and sleeps 20 ms, for at most 10 seconds.
        long deadline = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timeout");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static ListView list(Activity screen) {
        return screen.findViewById(R.id.volumeList_view);
    }

    /** The texts of row n as the list's adapter shows it, checkbox first. */
    protected static String row(Activity screen, int n) {
        // With no recycled view, getView builds a fresh row from the adapter's data, whether or
        // not the list has laid that row out.
        View row = list(screen).getAdapter().getView(n, null, list(screen));
        return (((CheckBox) row.findViewById(R.id.adapter_checkbox)).isChecked() ? "[x] " : "[ ] ")
                + text(row.findViewById(R.id.adapter_textView_1)) + " " + text(row.findViewById(R.id.adapter_textView_2))
                + " " + text(row.findViewById(R.id.adapter_textView_3)) + " " + text(row.findViewById(R.id.adapter_textView_4));
    }

    protected static void tick(Activity screen, int n) {
        // The click goes to a row that the adapter has just built, not to one the list shows, so
        // its effect is seen only through what it changes in the adapter and the header.
        list(screen).getAdapter().getView(n, null, list(screen)).findViewById(R.id.adapter_checkbox).performClick();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Clear with rows empties the list; clear with none opens the suggestion list. */
    protected static void clearEmptiesTheListThenLeavesForTheSuggestions(Activity screen) throws InterruptedException {
        click(screen, R.id.cancel_button);
        assertEquals(0, list(screen).getCount());
        assertNull(started());

        click(screen, R.id.cancel_button);
        assertEquals(SugestaoOperacaoListActivity.class.getName(), started().getComponent().getClassName());
    }

    protected static void switchOpensWithTheSameSuggestion(Activity screen, int button, Class<?> other)
            throws InterruptedException {
        click(screen, button);

        Intent intent = started();
        assertEquals(other.getName(), intent.getComponent().getClassName());
        assertEquals(Integer.valueOf(10), ((SugestaoOperacaoEstoqueView) intent
                .getSerializableExtra(SugestaoOperacaoListActivity.SUGESTAO_OBJECT)).getIdSugestaoOperEstoque());
    }

    protected static Intent started() {
        // Each call removes the intent it returns, so a later call sees only activities started
        // since.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
