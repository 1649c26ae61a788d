/*
 * Robolectric tests of the suggestion list. On opening, the screen posts the program code and
 * company 7 to sugestaoOperacaoEstoque/list. No suggestion gives a toast, exactly one opens the
 * production order screen at once, and several wait for a tap. A refused request shows the
 * server's text as the toast.
 */
package com.belrifen.antara.android_volume_location_transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import antara.systemhaus.com.base.util.ProgramaUtil;

import com.belrifen.antara.android_volume_location_transfer.domain.SugestaoOperacaoEstoqueView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SugestaoOperacaoListActivityTest extends ScreenTestBase {

    /**
     * Builds the reply {"result":{"sugestoesList":[...]}} from suggestion objects, each with an id
     * and origin and destination location names.
     */
    private static String sugestoes(String... sugestoes) {
        return "{\"result\":{\"sugestoesList\":[" + String.join(",", sugestoes) + "]}}";
    }

    private static String sugestao(int id, String origem, String destino) {
        return "{\"idSugestaoOperEstoque\":" + id + ",\"nmLocalizacaoEstoqueOrigem\":\"" + origem
                + "\",\"nmLocalizacaoEstoqueDestino\":\"" + destino + "\"}";
    }

    private SugestaoOperacaoListActivity openList() throws InterruptedException {
        // The request goes out as the screen opens, so each test queues its reply first; posted
        // then waits for the request and checks its path.
        SugestaoOperacaoListActivity activity = Robolectric.buildActivity(SugestaoOperacaoListActivity.class).setup().get();
        JsonObject filter = posted("sugestaoOperacaoEstoque/list");
        assertEquals(ProgramaUtil.CDPROGRAMA, filter.get("cdPrograma").getAsString());
        assertEquals(7, filter.get("cdEmpresa").getAsInt());
        return activity;
    }

    private static SugestaoOperacaoEstoqueView sugestaoOf(Intent intent) {
        assertEquals(ProductionOrderSelectionActivity.class.getName(), intent.getComponent().getClassName());
        return (SugestaoOperacaoEstoqueView) intent.getSerializableExtra(ProductionOrderSelectionActivity.SUGESTAO_OBJECT);
    }

    @Test
    public void noSuggestionShowsTheToastAndStays() throws Exception {
        reply(200, sugestoes());
        openList();
        // The toast appears only after the main looper has run the reply's callback, hence the
        // wait for it.
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Stock operation suggestion is required for this transaction.", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void oneSuggestionOpensTheProductionOrderScreenAtOnce() throws Exception {
        reply(200, sugestoes(sugestao(10, "Production", "Warehouse A")));
        openList();
        // The one-element array lets the lambda keep the intent it finds, because started()
        // removes that intent from the queue on each call.
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = started()) != null);

        assertEquals(Integer.valueOf(10), sugestaoOf(intent[0]).getIdSugestaoOperEstoque());
    }

    @Test
    public void aTapOnOneOfSeveralOpensTheProductionOrderScreenWithIt() throws Exception {
        reply(200, sugestoes(sugestao(10, "Production", "Warehouse A"), sugestao(11, "Warehouse A", "Shipping")));
        ListView list = openList().findViewById(R.id.form_view);
        // The list gets its adapter only once the reply is handled; with two suggestions, no
        // screen starts on its own.
        await(() -> list.getAdapter() != null);
        assertNull(started());
        // An item's text is the origin and the destination name on two lines.
        assertEquals("Warehouse A\nShipping", list.getAdapter().getItem(1).toString());

        // Position 1 is the second suggestion, id 11, which must travel in the started intent with
        // its destination.
        list.performItemClick(null, 1, 1);

        SugestaoOperacaoEstoqueView sugestao = sugestaoOf(started());
        assertEquals(Integer.valueOf(11), sugestao.getIdSugestaoOperEstoque());
        assertEquals("Shipping", sugestao.getNmLocalizacaoEstoqueDestino());
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        // The 400 body is shown unchanged as the toast text.
        reply(400, "Company 7 is blocked.");
        openList();
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Company 7 is blocked.", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }
}
