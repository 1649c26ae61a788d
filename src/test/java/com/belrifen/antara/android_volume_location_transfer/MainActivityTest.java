/*
 * Robolectric tests of signing in. A filled form records the user and company in the session and
 * starts the suggestion list. A blank company starts nothing and leaves the session empty. Back on
 * the production order screen clears the session and returns to MainActivity with the new-task and
 * clear-top flags.
 */
package com.belrifen.antara.android_volume_location_transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import antara.systemhaus.com.base.util.UsuarioSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds a fresh MainActivity, fills both fields and clicks the login button, then returns the
     * activity so the caller can read the intent it started through its shadow.
     */
    private MainActivity login(String userName, String company) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.tfUserName)).setText(userName);
        ((EditText) activity.findViewById(R.id.tfCompany)).setText(company);
        activity.findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void loginSignsInAndOpensTheSuggestionList() {
        MainActivity activity = login("maria", "7");

        assertEquals("maria", UsuarioSession.getInstance().getUserName());
        assertEquals(Integer.valueOf(7), UsuarioSession.getInstance().getCdEmpresaLogada());
        assertEquals(SugestaoOperacaoListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginWithoutCompanyStartsNothing() {
        // The session is a process-wide singleton that outlives each test, so it is cleared first;
        // otherwise a user signed in by an earlier test would still be there and the null check
        // below would fail.
        UsuarioSession.getInstance().logOut();

        MainActivity activity = login("maria", "");

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(UsuarioSession.getInstance().getUserName());
    }

    @Test
    public void backOnProductionOrderScreenLogsOut() {
        UsuarioSession.getInstance().logIn("maria", 7);
        ProductionOrderSelectionActivity activity = ScreenTestBase.open(ProductionOrderSelectionActivity.class, 10);

        activity.onBackPressed();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        assertNull(UsuarioSession.getInstance().getUserName());
        assertNull(UsuarioSession.getInstance().getCdEmpresaLogada());
    }
}
