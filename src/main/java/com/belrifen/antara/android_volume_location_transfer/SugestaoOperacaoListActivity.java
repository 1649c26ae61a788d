/*
 * Fetches the stock operation suggestions for the logged-in company and program code when the
 * screen opens, then sends the user on to ProductionOrderSelectionActivity with the chosen
 * suggestion. With no suggestions only a toast is shown. With exactly one, that suggestion is
 * opened without showing a list. With several, they are listed and the tapped one is opened. Back
 * logs the user out instead of leaving the screen.
 */
package com.belrifen.antara.android_volume_location_transfer;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import antara.systemhaus.com.base.component.ActionBarActivity;
import antara.systemhaus.com.base.request.retrofit.BaseUrlProvider;
import antara.systemhaus.com.base.request.retrofit.ServiceFactory;
import antara.systemhaus.com.base.util.ProgramaUtil;
import antara.systemhaus.com.base.util.UsuarioSession;

import com.belrifen.antara.android_volume_location_transfer.domain.DefaultRequestFilter;
import com.belrifen.antara.android_volume_location_transfer.domain.SugestaoOperacaoEstoqueList;
import com.belrifen.antara.android_volume_location_transfer.domain.SugestaoOperacaoEstoqueView;
import com.belrifen.antara.android_volume_location_transfer.repository.SugestaoOperacaoRepository;

public class SugestaoOperacaoListActivity extends ActionBarActivity {

    public static final String SUGESTAO_OBJECT = "SUGESTAO_OBJECT";

    @Override
    public int getLayout() {
        return R.layout.activity_sugestao_operacao;
    }

    @Override
    protected void initialize() {
        ListView formView = findViewById(R.id.form_view);

        this.getRequestManager()
                .lazyCall(ServiceFactory.get(BaseUrlProvider.get(this))
                        .create(SugestaoOperacaoRepository.class)
                        .list(this.getSugestaoDTO()))
                .onError(error -> {
                    this.processNotification(error);
                })
                .onResponse(result -> {
                    SugestaoOperacaoEstoqueList sugestaoOperacaoEstoqueList = result.getResult();

                    // Example: a result holding one suggestion skips the list entirely and opens
                    // production order selection with it, while an empty result leaves the list
                    // blank and shows only the toast.
                    if(sugestaoOperacaoEstoqueList.getSugestoesList().isEmpty())
                        Toast.makeText(this, "Stock operation suggestion is required for this transaction.", Toast.LENGTH_SHORT).show();

                    else if(sugestaoOperacaoEstoqueList.getSugestoesList().size() == 1)
                        startNextActivity(sugestaoOperacaoEstoqueList.getSugestoesList().get(0));

                    else {

                        // simple_list_item_1 displays each suggestion in text1 through its
                        // toString.
                        ArrayAdapter<SugestaoOperacaoEstoqueView> adapter =
                                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                                        android.R.id.text1, sugestaoOperacaoEstoqueList.getSugestoesList());

                        formView.setAdapter(adapter);
                    }
                })
                .execute();

        // Rows exist only when more than one suggestion came back, so this listener can only fire
        // in that case.
        formView.setOnItemClickListener((parent, view, position, id) -> {
            this.startNextActivity((SugestaoOperacaoEstoqueView) parent.getItemAtPosition(position));
        });
    }


    public DefaultRequestFilter getSugestaoDTO(){

        // The filter carries ProgramaUtil.CDPROGRAMA and the company of the current session.
        DefaultRequestFilter sugestao = new DefaultRequestFilter();
        sugestao.setCdPrograma(ProgramaUtil.CDPROGRAMA);
        sugestao.setCdEmpresa(UsuarioSession.getInstance().getCdEmpresaLogada());

        return sugestao;
    }

    public void startNextActivity(SugestaoOperacaoEstoqueView sugestao){
        Intent intent = new Intent(this, ProductionOrderSelectionActivity.class);
        // Stored under the key that ProductionOrderSelectionActivity reads in assignListeners.
        intent.putExtra(SUGESTAO_OBJECT, sugestao);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {

        this.logoff();

    }

    private void logoff(){

        Intent intent = new Intent(this, MainActivity.class);

        // Same logout path as the other screens. CLEAR_TOP returns to an existing MainActivity in
        // the task and finishes the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        UsuarioSession.getInstance().logOut();

        startActivity(intent);
    }


}
