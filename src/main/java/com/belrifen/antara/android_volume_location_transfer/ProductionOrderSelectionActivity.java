/*
 * Lets the user scan a production order barcode and lists the volumes the server returns for it,
 * under the stock operation suggestion received from the previous screen, then saves the volumes
 * the user ticks. A scan ends when a newline or comma reaches the text field: the watcher strips
 * that character and calls searchProductionOrder, whose response replaces the whole list. The
 * header count and totals are recomputed from the adapter's selected items after every search, row
 * checkbox click and select-all. Each request first disables the inputs, and both of its callbacks
 * enable them again.
 */
package com.belrifen.antara.android_volume_location_transfer;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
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

public class ProductionOrderSelectionActivity extends ActionBarActivity implements CheckBoxClickListener {

    /**
     * Intent extra key. The other two activities define the same string, so the suggestion handed
     * between screens is always read back under one name.
     */
    public static final String SUGESTAO_OBJECT = "SUGESTAO_OBJECT";

    /**
     * Read from the launching intent in assignListeners. It is sent unchanged to the next screen,
     * and every search filter uses its id. searchProductionOrder dereferences it, so the launching
     * intent must carry it.
     */
    private SugestaoOperacaoEstoqueView sugestaoOperacaoEstoqueView;

    @Override
    public int getLayout() {
        return R.layout.activity_production_order_selection;
    }


    @Override
    protected void initialize() {
        this.assignListeners();
        this.clearForm();
    }

    @Override
    public void onBackPressed() {
        this.logoff();
    }

    private void assignListeners() {
        EditText tfProductionOrder = findViewById(R.id.tfProductionOrder);
        tfProductionOrder.addTextChangedListener(getProductionOrderTextWatcher());

        sugestaoOperacaoEstoqueView = (SugestaoOperacaoEstoqueView) getIntent().getSerializableExtra(SUGESTAO_OBJECT);
    }

    private void searchProductionOrder(){

        // Disabling the field and the buttons keeps a second scan or a save from starting while
        // this request is pending. Both callbacks below enable them again.
        this.startProgressBar();

        EditText tfBarcode = findViewById(R.id.tfProductionOrder);

        VolumeLocationTransferFilter filter = new VolumeLocationTransferFilter();

        filter.setCdEmpresa(UsuarioSession.getInstance().getCdEmpresaLogada());
        filter.setIdSugestaoOperEstoque(sugestaoOperacaoEstoqueView.getIdSugestaoOperEstoque());
        // By this point the watcher has already removed the trailing newline or comma, so only the
        // barcode itself is sent.
        filter.setTxBarcode(tfBarcode.getText().toString());

        this.getRequestManager()
                .lazyCall(ServiceFactory.get(BaseUrlProvider.get(this))
                        .create(VolumeLocationTransferRepository.class)
                        .productionOrderSearch(filter))
                .onError(error -> {
                    // On failure the whole form is reset before the error is shown. This drops the
                    // volumes and selections from any earlier order, not just the text.
                    this.clearForm();
                    this.stopProgressBar();
                    this.processNotification(error);
                })
                .onResponse(result -> {
                    // setList installs a new adapter, so earlier results and their selections are
                    // discarded, and the header goes back to the new, unselected list.
                    this.setList(result.getResult().getVolumes());
                    this.clearHeader();
                    this.refreshHeader();
                    this.clearTextForm();
                    this.stopProgressBar();
                })
                .execute();

    }

    private void setList(List<VolumeLocationTransferView> volumeList){
        ListView listView = findViewById(R.id.volumeList_view);

        // A new adapter is built on each call, so no row or selection from the previous list
        // carries over.
        VolumeListAdapter volumeListAdapter = new VolumeListAdapter(this, R.layout.adapter_volume_view_layout, volumeList);

        listView.setAdapter(volumeListAdapter);
    }

    private void logoff(){

        Intent intent = new Intent(this, MainActivity.class);

        // When MainActivity is already in the task, CLEAR_TOP brings it forward and finishes the
        // activities above it, so the logged-out screens do not stay on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // logOut runs before startActivity, so MainActivity starts with the session already ended.
        UsuarioSession.getInstance().logOut();

        startActivity(intent);
    }

    public void startNextActivity(View v){
        Intent intent = new Intent(this, VolumeSelectionActivity.class);

        // The suggestion is forwarded so VolumeSelectionActivity builds its filters with the same
        // suggestion id.
        intent.putExtra(SUGESTAO_OBJECT, sugestaoOperacaoEstoqueView);

        startActivity(intent);
    }

    private void clearForm(){

        this.clearTextForm();
        // An empty adapter is installed rather than none, so the later casts of getAdapter always
        // find a VolumeListAdapter.
        this.setList(new ArrayList<>());
        this.clearHeader();
        // refreshHeader runs after setList, so it counts from the new empty adapter and shows 0,
        // 0.0 and 0.0.
        this.refreshHeader();
    }

    private void startProgressBar(){

        ProgressBar progressBar = findViewById(R.id.progress_view);

        EditText tfProductionOrder = findViewById(R.id.tfProductionOrder);

        Button productionOrderButtonVolume = findViewById(R.id.productionOrder_button_volume);

        Button cancelButton = findViewById(R.id.cancel_button);

        Button saveButton = findViewById(R.id.save_button);

        progressBar.setVisibility(View.VISIBLE);

        tfProductionOrder.setEnabled(false);
        productionOrderButtonVolume.setEnabled(false);
        cancelButton.setEnabled(false);
        saveButton.setEnabled(false);
    }

    private void stopProgressBar(){
        ProgressBar progressBar = findViewById(R.id.progress_view);

        EditText tfProductionOrder = findViewById(R.id.tfProductionOrder);

        Button productionOrderButtonVolume = findViewById(R.id.productionOrder_button_volume);

        Button cancelButton = findViewById(R.id.cancel_button);

        Button saveButton = findViewById(R.id.save_button);

        progressBar.setVisibility(View.GONE);

        tfProductionOrder.setEnabled(true);
        productionOrderButtonVolume.setEnabled(true);
        cancelButton.setEnabled(true);
        saveButton.setEnabled(true);

    }

    /**
     * Acts as a two-step cancel. With rows listed, it only resets the form. Pressed again on the
     * empty list, it opens the suggestion list screen.
     */
    public void actionClear(View v){

        ListView listView = findViewById(R.id.volumeList_view);

        VolumeListAdapter volumeListAdapter = (VolumeListAdapter) listView.getAdapter();

        // The null test covers a missing adapter, and getCount covers an adapter that exists but
        // has no rows.
        if(volumeListAdapter == null || volumeListAdapter.getCount() == 0)
            startActivity(new Intent(this, SugestaoOperacaoListActivity.class));

        else
            this.clearForm();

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
                    // On failure only the text field is cleared. The list and its ticks stay in
                    // place so the user can try saving again.
                    clearTextForm();
                    stopProgressBar();
                    processNotification(s);
                })
                .onResponse(result -> {
                    // On success the list, field and header are all reset before the confirmation
                    // toast appears.
                    clearForm();
                    stopProgressBar();
                    Toast.makeText(this, getResources().getString(R.string.MOVIMENTO_CONCLUIDO_COM_SUCESSO), Toast.LENGTH_LONG).show();
                })
                .execute();

    }

    /**
     * Only the header box is unticked and the rows are left alone. For that reason the callers
     * pair this with a new adapter.
     */
    public void clearHeader(){
        CheckBox headerSelectAllCheckBox = findViewById(R.id.header_selectAll_checkbox);

        headerSelectAllCheckBox.setChecked(false);
    }

    /**
     * setText(null) leaves the field empty, which the watcher ignores because the length is 0.
     * Focus then returns so the next barcode lands here.
     */
    public void clearTextForm(){
        EditText tfProductionOrder = findViewById(R.id.tfProductionOrder);

        tfProductionOrder.setText(null);
        tfProductionOrder.requestFocus();

    }

    /**
     * Only input that ends in a newline or a comma starts a search. Any other characters just
     * accumulate in the field.
     */
    private TextWatcher getProductionOrderTextWatcher(){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text, such as after clearTextForm, is skipped here; otherwise charAt would
                // read index -1.
                if(s.length() != 0){

                    // caso o ultimo caracter seja o sinal de new line
                    if(s.charAt(s.length() - 1) == '\n'){
                        // capturar o texto sem o sinal
                        String barcode = s.subSequence(0, s.length() - 1).toString() ;

                        // definir o texto no campo
                        EditText tfProductionOrder = findViewById(R.id.tfProductionOrder);
                        // setText runs afterTextChanged again with the stripped text. Unless that
                        // text ends in another separator, the nested call does nothing, and
                        // searchProductionOrder then reads the stripped value. Example: "OP42\n"
                        // becomes "OP42" and is sent as txBarcode.
                        tfProductionOrder.setText(barcode);

                        searchProductionOrder();

                    } else if(s.charAt(s.length() - 1) == ','){
                        // capturar o texto sem o sinal
                        String barcode = s.subSequence(0, s.length() - 1).toString() ;

                        // definir o texto no campo
                        EditText tfProductionOrder = findViewById(R.id.tfProductionOrder);
                        // Same as the newline branch. Example: "OP42," is searched as "OP42".
                        tfProductionOrder.setText(barcode);

                        searchProductionOrder();
                    }

                }

            }
        };
    }

    @Override
    public void onCheckBoxClicked(boolean selected) {

        this.refreshHeader();

    }

    private void refreshHeader(){
        // The boxed counters are printed with toString, so the totals appear as doubles. Example:
        // two ticked rows with principal quantities 2.5 and 1.0 show 2 selected and a principal
        // total of 3.5.
        Integer selectedItens = 0;

        Double totalPrincipal = 0.0;

        Double totalGerencial = 0.0;

        TextView headerSelectView = findViewById(R.id.header_select_view);

        TextView headerMainView = findViewById(R.id.header_main_view);

        TextView headerManagerialView = findViewById(R.id.header_managerial_view);

        ListView listView = findViewById(R.id.volumeList_view);

        VolumeListAdapter adapter = (VolumeListAdapter) listView.getAdapter();

        // With no adapter, or an adapter with no rows, the three header fields show 0, 0.0 and
        // 0.0.
        if(adapter != null && adapter.getCount() > 0){

            List<VolumeLocationTransferView> selectedList = adapter.getSelectedItems();

            for(VolumeLocationTransferView item : selectedList){
                selectedItens ++;
                totalPrincipal += item.getQtPrincipal();
                totalGerencial += item.getQtGerencial();
            }
        }

        headerSelectView.setText(selectedItens.toString());
        headerMainView.setText(totalPrincipal.toString());
        headerManagerialView.setText(totalGerencial.toString());
    }

    /**
     * Its View parameter matches the signature for click handlers declared in a layout. A click
     * toggles the box before the handler runs, so isChecked already holds the new state, and that
     * state is applied to every row.
     */
    public void actionSelectAll(View v){

        CheckBox headerSelectAllCheckBox = findViewById(R.id.header_selectAll_checkbox);

        ListView listView = findViewById(R.id.volumeList_view);

        VolumeListAdapter volumeListAdapter = (VolumeListAdapter) listView.getAdapter();

        volumeListAdapter.changeAllItens(headerSelectAllCheckBox.isChecked());

        // notifyDataSetChanged redraws the rows so their boxes match the new state. Only after
        // that does refreshHeader recount the selection.
        volumeListAdapter.notifyDataSetChanged();

        this.refreshHeader();


    }

}
