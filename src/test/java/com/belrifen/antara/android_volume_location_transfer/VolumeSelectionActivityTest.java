/*
 * Robolectric tests of the volume screen. Each scanned volume number is posted to
 * volumeLocationTransferController/volumeSearch, and the returned volumes are appended to the
 * list. A refused scan keeps the list and only empties the field. Save posts only the ticked
 * volumes and then empties the list. Clear and switch behave as they do on the production order
 * screen.
 */
package com.belrifen.antara.android_volume_location_transfer;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VolumeSelectionActivityTest extends ScreenTestBase {

    private static final String SEARCH = "volumeLocationTransferController/volumeSearch";

    private VolumeSelectionActivity screen = open(VolumeSelectionActivity.class, 10);

    /**
     * Consumes the search request, so the next posted call reads a later request.
     */
    private void scanVolume(String text, String reply) throws InterruptedException {
        reply(200, reply);
        scan(screen, R.id.tfVolume, text);
        posted(SEARCH);
    }

    @Test
    public void scansAppendVolumesAndARefusedScanKeepsThem() throws Exception {
        // The first scan is done by hand, so its filter can be checked with assertSearchFor.
        reply(200, volumes(volume(1, 12.0, 1.5)));
        scan(screen, R.id.tfVolume, "500001\n");
        assertSearchFor("500001", posted(SEARCH));
        scanVolume("500002\n", volumes(volume(2, 6.5, 0.8)));

        // A 404 here only shows its text: rows 0 and 1 stay, unlike on the production order
        // screen, where a refused search empties the list.
        reply(404, "Volume 9 is not at Production.");
        scan(screen, R.id.tfVolume, "9\n");

        assertEquals("Volume 9 is not at Production.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(screen).getCount());
        assertEquals("[ ] 500001-CX 12.0 P1 1.5", row(screen, 0));
        assertEquals("[ ] 500002-CX 6.5 P2 0.8", row(screen, 1));
        assertEquals("", text(screen.findViewById(R.id.tfVolume)));
    }

    @Test
    public void saveSendsOnlyTickedVolumesAndEmptiesTheList() throws Exception {
        scanVolume("500001\n", volumes(volume(1, 12.0, 1.5)));
        scanVolume("500002\n", volumes(volume(2, 6.5, 0.8)));
        // Row 1 is volume id 2, so the save carries that single id.
        tick(screen, 1);

        reply(200, "{\"result\":true}");
        click(screen, R.id.save_button);

        JsonObject save = posted("volumeLocationTransferController/saveVolumeTransfer");
        assertEquals("maria", save.get("usuarioStamp").getAsString());
        assertEquals(1, save.getAsJsonArray("volumes").size());
        assertEquals(2, save.getAsJsonArray("volumes").get(0).getAsJsonObject().get("idVolume").getAsInt());
        assertEquals(screen.getString(R.string.MOVIMENTO_CONCLUIDO_COM_SUCESSO), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(screen).getCount());
    }

    @Test
    public void clearEmptiesTheListOrLeavesForTheSuggestionsWhenEmpty() throws Exception {
        scanVolume("500001\n", volumes(volume(1, 12.0, 1.5)));

        clearEmptiesTheListThenLeavesForTheSuggestions(screen);
    }

    @Test
    public void switchOpensTheOtherScreenWithTheSameSuggestion() throws Exception {
        switchOpensWithTheSameSuggestion(screen, R.id.volumeSelection_button_po, ProductionOrderSelectionActivity.class);
    }
}
