/*
 * Lets the user build a batch of volumes by scanning volume barcodes one at a time under the
 * current stock operation suggestion, then saves the ticked ones. A scan ends with a newline or a
 * comma: the watcher strips it and calls searchVolume, whose response is appended to the list
 * instead of replacing it. Unlike the production order screen, no header totals are kept here. The
 * two screens pass the suggestion back and forth through startNextActivity. Each request first
 * disables the inputs, and both of its callbacks enable them again.
 */
package com.belrifen.antara.android_volume_location_transfer;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import antara.systemhaus.com.base.component.ActionBarActivity;
import antara.systemhaus.com.base.request.retrofit.BaseUrlProvider;
import antara.systemhaus.com.base.request.retrofit.ServiceFactory;
import antara.systemhaus.com.base.util.UsuarioSession;

import com.belrifen.antara.android_volume_location_transfer.domain.CheckBoxClickListener;
import com.belrifen.antara.android_volume_location_transfer.domain.SugestaoOperacaoEstoqueView;
import com.belrifen.antara.android_volume_location_transfer.domain.VolumeListAdapter;
import com.belrifen.antara.android_volume_location_transfer.domain.VolumeLocationTransferFilter;
import com.belrifen.antara.android_volume_location_transfer.domain.VolumeLocationTransferList;
import com.belrifen.antara.android_volume_location_transfer.domain.VolumeLocationTransferView;
import com.belrifen.antara.android_volume_location_transfer.repository.VolumeLocationTransferRepository;

import java.util.ArrayList;
import java.util.List;

public class VolumeSelectionActivity extends ActionBarActivity implements CheckBoxClickListener {

    public static final String SUGESTAO_OBJECT = "SUGESTAO_OBJECT";

    /**
     * Taken from the launching intent. searchVolume reads its id for every filter, so the intent
     * must carry it.
     */
    private SugestaoOperacaoEstoqueView sugestaoOperacaoEstoqueView;

    @Override
    public int getLayout() {
        return R.layout.activity_volume_selection;
    }

    @Override
    protected void initialize() {
        this.assignListeners();
        // Installs the empty adapter that addList appends to. addList never creates an adapter
        // itself, so this call must come first.
        this.clearForm();
    }

    @Override
    public void onBackPressed() {
        // Back logs the user out and opens MainActivity instead of returning to the previous
        // screen.
        this.logoff();
    }

    private void assignListeners() {
        EditText tfVolume = findViewById(R.id.tfVolume);
        tfVolume.addTextChangedListener(getVolumeTextWatcher());

        sugestaoOperacaoEstoqueView = (SugestaoOperacaoEstoqueView) getIntent().getSerializableExtra(SUGESTAO_OBJECT);
    }

    private void searchVolume(){

        // Inputs stay disabled until one of the two callbacks runs, so no second scan or save can
        // start meanwhile.
        this.startProgressBar();

        EditText tfBarcode = findViewById(R.id.tfVolume);

        VolumeLocationTransferFilter filter = new VolumeLocationTransferFilter();

        filter.setCdEmpresa(UsuarioSession.getInstance().getCdEmpresaLogada());
        filter.setIdSugestaoOperEstoque(sugestaoOperacaoEstoqueView.getIdSugestaoOperEstoque());
        filter.setTxBarcode(tfBarcode.getText().toString());

        this.getRequestManager()
                .lazyCall(ServiceFactory.get(BaseUrlProvider.get(this))
                        .create(VolumeLocationTransferRepository.class)
                        .volumeSearch(filter))
                .onError(error -> {
                    // A failed scan clears only the field. Volumes collected so far stay in the
                    // list.
                    this.clearTextForm();
                    this.stopProgressBar();
                    this.processNotification(error);
                })
                .onResponse(result -> {
                    // Appending lets several scans build one batch. This activity makes no
                    // duplicate check, so any deduplication would have to come from the adapter.
                    this.addList(result.getResult().getVolumes());
                    this.clearTextForm();
                    this.stopProgressBar();
                })
                .execute();

    }

    private void addList(List<VolumeLocationTransferView> volumeList){
        ListView listView = findViewById(R.id.volumeList_view);

        VolumeListAdapter volumeListAdapter = (VolumeListAdapter) listView.getAdapter();

        volumeListAdapter.addAll(volumeList);
    }

    private void setList(List<VolumeLocationTransferView> volumeList){
        ListView listView = findViewById(R.id.volumeList_view);

        // Called only from clearForm, which passes an empty list to start a new batch.
        VolumeListAdapter volumeListAdapter = new VolumeListAdapter(this, R.layout.adapter_volume_view_layout, volumeList);

        listView.setAdapter(volumeListAdapter);
    }

    private void logoff(){

        Intent intent = new Intent(this, MainActivity.class);

        // CLEAR_TOP returns to an existing MainActivity in the task and finishes the screens above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        UsuarioSession.getInstance().logOut();

        startActivity(intent);
    }

    public void startNextActivity(View v){
        Intent intent = new Intent(this, ProductionOrderSelectionActivity.class);

        // The same suggestion is passed on, so production order searches keep using its id.
        intent.putExtra(SUGESTAO_OBJECT, sugestaoOperacaoEstoqueView);

        startActivity(intent);
    }

    private void clearForm(){

        this.clearTextForm();
        // Unlike the production order screen, no header checkbox or totals are reset here.
        this.setList(new ArrayList<>());
    }

    private void startProgressBar(){

        ProgressBar progressBar = findViewById(R.id.progress_view);

        EditText tfVolume = findViewById(R.id.tfVolume);

        Button volumeSelectionButtonPo = findViewById(R.id.volumeSelection_button_po);

        Button cancelButton = findViewById(R.id.cancel_button);

        Button saveButton = findViewById(R.id.save_button);

        progressBar.setVisibility(View.VISIBLE);

        tfVolume.setEnabled(false);
        volumeSelectionButtonPo.setEnabled(false);
        cancelButton.setEnabled(false);
        saveButton.setEnabled(false);
    }

    private void stopProgressBar(){
        ProgressBar progressBar = findViewById(R.id.progress_view);

        EditText tfVolume = findViewById(R.id.tfVolume);

        Button volumeSelectionButtonPo = findViewById(R.id.volumeSelection_button_po);

        Button cancelButton = findViewById(R.id.cancel_button);

        Button saveButton = findViewById(R.id.save_button);

        progressBar.setVisibility(View.GONE);

        tfVolume.setEnabled(true);
        volumeSelectionButtonPo.setEnabled(true);
        cancelButton.setEnabled(true);
        saveButton.setEnabled(true);

    }

    /**
     * With rows listed, the first press empties the existing adapter through clearList instead of
     * replacing it. A press on the empty list opens the suggestion list screen.
     */
    public void actionClear(View v){

        ListView listView = findViewById(R.id.volumeList_view);

        VolumeListAdapter volumeListAdapter = (VolumeListAdapter) listView.getAdapter();

        if(volumeListAdapter == null || volumeListAdapter.getCount() == 0)
            startActivity(new Intent(this, SugestaoOperacaoListActivity.class));

        else
            volumeListAdapter.clearList();

    }

    public void actionSave(View v){

        this.startProgressBar();

        ListView listView = findViewById(R.id.volumeList_view);

        VolumeListAdapter volumeListAdapter = (VolumeListAdapter) listView.getAdapter();

        VolumeLocationTransferList volumeLocationTransferList = new VolumeLocationTransferList();

        // Only the ticked rows are sent, stamped with the user name of the current session.
        volumeLocationTransferList.setVolumes(volumeListAdapter.getSelectedItems());
        volumeLocationTransferList.setUsuarioStamp(UsuarioSession.getInstance().getUserName());

        this.getRequestManager()
                .lazyCall(ServiceFactory.get(BaseUrlProvider.get(this))
                        .create(VolumeLocationTransferRepository.class)
                        .save(volumeLocationTransferList))
                .onError(s -> {
                    // On failure the collected volumes and their ticks are kept so the user can
                    // try again.
                    clearTextForm();
                    stopProgressBar();
                    processNotification(s);
                })
                .onResponse(result -> {
                    // On success clearForm swaps in an empty adapter, which starts a new batch.
                    clearForm();
                    stopProgressBar();
                    Toast.makeText(this, getResources().getString(R.string.MOVIMENTO_CONCLUIDO_COM_SUCESSO), Toast.LENGTH_LONG).show();
                })
                .execute();

    }

    public void clearTextForm(){
        EditText tfVolume = findViewById(R.id.tfVolume);

        // setText(null) empties the field, which the watcher skips because the length is 0. Focus
        // then returns for the next scan.
        tfVolume.setText(null);
        tfVolume.requestFocus();

    }

    /**
     * Only input that ends in a newline or a comma starts a search. Any other characters just
     * accumulate in the field.
     */
    private TextWatcher getVolumeTextWatcher(){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The length check stops charAt from reading index -1 on empty text.
                if(s.length() != 0){

                    // caso o ultimo caracter seja o sinal de new line
                    if(s.charAt(s.length() - 1) == '\n'){
                        // capturar o texto sem o sinal
                        String barcode = s.subSequence(0, s.length() - 1).toString() ;

                        // definir o texto no campo
                        EditText tfVolume = findViewById(R.id.tfVolume);
                        // setText runs afterTextChanged again with the stripped text. Unless that
                        // text ends in another separator, only this outer call searches. Example:
                        // "VOL7\n" is sent as "VOL7".
                        tfVolume.setText(barcode);

                        searchVolume();

                    } else if(s.charAt(s.length() - 1) == ','){
                        // capturar o texto sem o sinal
                        String barcode = s.subSequence(0, s.length() - 1).toString() ;

                        // definir o texto no campo
                        EditText tfVolume = findViewById(R.id.tfVolume);
                        // Same as the newline branch. Example: "VOL7," is searched as "VOL7".
                        tfVolume.setText(barcode);

                        searchVolume();
                    }

                }

            }
        };
    }

    @Override
    public void onCheckBoxClicked(boolean selected) {

    }

}
