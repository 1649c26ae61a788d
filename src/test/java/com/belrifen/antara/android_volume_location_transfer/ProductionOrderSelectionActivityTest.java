/*
 * Robolectric tests of the production order screen against the MockWebServer of ScreenTestBase. A
 * scanned order is posted as a search, and its volumes replace the list. Row ticks and select all
 * set the header's count and two sums. Save posts only the ticked volumes and keeps them when
 * refused, and a refused search resets the whole form. Replies are queued before the action that
 * sends their request, because the server answers in queue order.
 */
package com.belrifen.antara.android_volume_location_transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductionOrderSelectionActivityTest extends ScreenTestBase {

    private static final String SEARCH = "volumeLocationTransferController/productionOrderSearch";
    private static final String SAVE = "volumeLocationTransferController/saveVolumeTransfer";

    private ProductionOrderSelectionActivity screen = open(ProductionOrderSelectionActivity.class, 10);

    /**
     * Joins the header's selected count, main sum and managerial sum, for example "2 18.5 2.3".
     */
    private String header() {
        return text(screen.findViewById(R.id.header_select_view)) + " " + text(screen.findViewById(R.id.header_main_view))
                + " " + text(screen.findViewById(R.id.header_managerial_view));
    }

    /**
     * Consumes the search request, so a later posted call reads the next request and not this one.
     */
    private void scanOrder(String text, String reply) throws InterruptedException {
        reply(200, reply);
        scan(screen, R.id.tfProductionOrder, text);
        posted(SEARCH);
    }

    @Test
    public void scanPostsTheOrderAndReplacesTheListWithItsVolumes() throws Exception {
        reply(200, volumes(volume(1, 12.0, 1.5), volume(2, 6.5, 0.8)));
        ((EditText) screen.findViewById(R.id.tfProductionOrder)).append("1001\n");
        // The text is appended by hand instead of through scan, so the disabled field and save
        // button can be checked before the main looper runs the reply.
        assertFalse(screen.findViewById(R.id.tfProductionOrder).isEnabled());
        assertFalse(screen.findViewById(R.id.save_button).isEnabled());
        await(() -> screen.findViewById(R.id.save_button).isEnabled());

        assertSearchFor("1001", posted(SEARCH));
        assertEquals(2, list(screen).getCount());
        // A row shows the volume number and packaging joined by a hyphen, then the main quantity,
        // product and managerial quantity: volume(1, 12.0, 1.5) has nrVolume 500001 and
        // cdEmbalagem CX, giving "500001-CX 12.0 P1 1.5".
        assertEquals("[ ] 500001-CX 12.0 P1 1.5", row(screen, 0));
        assertEquals("[ ] 500002-CX 6.5 P2 0.8", row(screen, 1));
        assertEquals("", text(screen.findViewById(R.id.tfProductionOrder)));

        // Ticking select all before the second scan checks that the new list comes with a reset
        // header and an unticked select-all box, not with the old ticks.
        click(screen, R.id.header_selectAll_checkbox);
        scanOrder("1002\n", volumes(volume(3, 40.0, 4.0)));

        assertEquals(1, list(screen).getCount());
        assertEquals("[ ] 500003-CX 40.0 P3 4.0", row(screen, 0));
        assertEquals("0 0.0 0.0", header());
        assertFalse(((CheckBox) screen.findViewById(R.id.header_selectAll_checkbox)).isChecked());
    }

    @Test
    public void tickingRowsAndSelectAllSetTheHeader() throws Exception {
        scanOrder("1001\n", volumes(volume(1, 12.0, 1.5), volume(2, 12.0, 1.5), volume(3, 6.5, 0.8)));

        tick(screen, 0);
        tick(screen, 2);
        // Rows 0 and 2 are ticked, so the count is 2, the main sum is 12.0 + 6.5 = 18.5 and the
        // managerial sum is 1.5 + 0.8 = 2.3.
        assertEquals("2 18.5 2.3", header());

        click(screen, R.id.header_selectAll_checkbox);
        // Select all adds row 1: 18.5 + 12.0 = 30.5 and 2.3 + 1.5 = 3.8.
        assertEquals("3 30.5 3.8", header());
        assertEquals("[x] 500002-CX 12.0 P2 1.5", row(screen, 1));

        // A second click unticks every row, including the rows that were ticked one by one.
        click(screen, R.id.header_selectAll_checkbox);
        assertEquals("0 0.0 0.0", header());
        assertEquals("[ ] 500001-CX 12.0 P1 1.5", row(screen, 0));
    }

    @Test
    public void saveSendsOnlyTickedVolumesAndKeepsThemWhenRefused() throws Exception {
        scanOrder("1001\n", volumes(volume(1, 12.0, 1.5), volume(2, 12.0, 1.5), volume(3, 6.5, 0.8)));
        tick(screen, 0);
        tick(screen, 2);

        // The 400 body is the server's own message and becomes the toast; after the refused save,
        // the list and its ticks stay as they were.
        reply(400, "Volume 500003 is not at Production.");
        click(screen, R.id.save_button);
        JsonObject save = posted(SAVE);
        assertEquals("maria", save.get("usuarioStamp").getAsString());
        // Only ids 1 and 3 are sent, in list order, although three volumes are listed.
        assertEquals(2, save.getAsJsonArray("volumes").size());
        assertEquals(1, save.getAsJsonArray("volumes").get(0).getAsJsonObject().get("idVolume").getAsInt());
        assertEquals(3, save.getAsJsonArray("volumes").get(1).getAsJsonObject().get("idVolume").getAsInt());
        assertEquals("Volume 500003 is not at Production.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list(screen).getCount());
        assertEquals("[x] 500003-CX 6.5 P3 0.8", row(screen, 2));
        assertEquals("2 18.5 2.3", header());

        reply(200, "{\"result\":true}");
        click(screen, R.id.save_button);
        assertEquals(2, posted(SAVE).getAsJsonArray("volumes").size());
        assertEquals(screen.getString(R.string.MOVIMENTO_CONCLUIDO_COM_SUCESSO), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(screen).getCount());
        assertEquals("0 0.0 0.0", header());
    }

    @Test
    public void aCommaEndsABarcodeAndTextWithoutEitherSendsNothing() throws Exception {
        // Text with neither a newline nor a comma is only typed: no request goes out and the field
        // keeps the text.
        scan(screen, R.id.tfProductionOrder, "1001");
        assertEquals(0, server.getRequestCount());
        assertEquals("1001", text(screen.findViewById(R.id.tfProductionOrder)));

        reply(200, volumes(volume(1, 12.0, 1.5)));
        // The comma ends the barcode, and the search carries "1001" without the comma.
        scan(screen, R.id.tfProductionOrder, ",");
        assertEquals("1001", posted(SEARCH).get("txBarcode").getAsString());
        assertEquals(1, list(screen).getCount());
    }

    @Test
    public void aRefusedScanResetsTheWholeForm() throws Exception {
        scanOrder("1001\n", volumes(volume(1, 12.0, 1.5), volume(2, 12.0, 1.5)));
        click(screen, R.id.header_selectAll_checkbox);

        // After rows were listed and all of them ticked, the 404 empties the list, the field, the
        // header and the select-all box.
        reply(404, "Production order 9 has no volume at Production.");
        scan(screen, R.id.tfProductionOrder, "9\n");

        assertEquals("Production order 9 has no volume at Production.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(screen).getCount());
        assertEquals("", text(screen.findViewById(R.id.tfProductionOrder)));
        assertEquals("0 0.0 0.0", header());
        assertFalse(((CheckBox) screen.findViewById(R.id.header_selectAll_checkbox)).isChecked());
    }

    @Test
    public void clearEmptiesTheListOrLeavesForTheSuggestionsWhenEmpty() throws Exception {
        scanOrder("1001\n", volumes(volume(1, 12.0, 1.5)));

        clearEmptiesTheListThenLeavesForTheSuggestions(screen);
    }

    @Test
    public void switchOpensTheOtherScreenWithTheSameSuggestion() throws Exception {
        switchOpensWithTheSameSuggestion(screen, R.id.productionOrder_button_volume, VolumeSelectionActivity.class);
    }
}
