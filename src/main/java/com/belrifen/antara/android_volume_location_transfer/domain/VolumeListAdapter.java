/*
 * Binds VolumeLocationTransferView rows to a list widget, showing volume number and packaging,
 * product and two quantities, plus a checkbox per row. The adapter works on the caller's list
 * itself: addAll and clearList change it and refresh the view. Each checkbox click flips the row's
 * selected flag and notifies the Context, which must implement CheckBoxClickListener.
 * getSelectedItems then gathers whichever rows are flagged.
 */
package com.belrifen.antara.android_volume_location_transfer.domain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrifen.antara.android_volume_location_transfer.R;

import java.util.ArrayList;
import java.util.List;

public class VolumeListAdapter extends ArrayAdapter<VolumeLocationTransferView> {

    /**
     * This is the very list given to the constructor, which is also handed to ArrayAdapter, so
     * adding or clearing here changes the caller's list.
     */
    private final List<VolumeLocationTransferView> list;
    private final Context context;
    private final int resource;
    /**
     * A single buffer that is refilled on each getSelectedItems call, so a list returned earlier
     * changes when the method runs again.
     */
    private final List<VolumeLocationTransferView> selectedItems = new ArrayList<>();

    public VolumeListAdapter (Context context, int resource, List<VolumeLocationTransferView> list) {
        super(context, resource, list);
        this.context = context;
        this.resource = resource;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public VolumeLocationTransferView getItem(int position) {
        return list.get(position);
    }

    /**
     * Scans every row in order and keeps those whose flag is set. For example, with rows 1 and 3
     * of 4 checked, it returns a two-element list.
     */
    public List<VolumeLocationTransferView> getSelectedItems() {
        selectedItems.clear();
        for( VolumeLocationTransferView volume : list){
            if(volume.isSelected()){
                selectedItems.add(volume);
            }
        }
        return selectedItems;
    }

    public void addAll(List<VolumeLocationTransferView> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sets every row's flag but does not call notifyDataSetChanged, so the visible checkboxes
     * change only once the rows are redrawn.
     */
    public void changeAllItens(Boolean selected) {
        for( VolumeLocationTransferView volume : list) {
            volume.setSelected(selected);
        }
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A new row view is inflated on each call and convertView is never reused, so no checkbox
        // state carries over between positions.
        View adapterView = layoutInflater.inflate(resource, parent, false);


        TextView adapterTextView1 = adapterView.findViewById(R.id.adapter_textView_1);
        TextView adapterTextView2 = adapterView.findViewById(R.id.adapter_textView_2);
        TextView adapterTextView3 = adapterView.findViewById(R.id.adapter_textView_3);
        TextView adapterTextView4 = adapterView.findViewById(R.id.adapter_textView_4);
        CheckBox adapterCheckbox = adapterView.findViewById(R.id.adapter_checkbox);

        VolumeLocationTransferView volume = getItem(position);

        if(volume != null) {

            // Concatenation prints a missing number or packaging code as null, for example
            // "12-null". The quantity toString calls below throw if either quantity is null.
            adapterTextView1.setText(volume.getNrVolume() + "-" + volume.getCdEmbalagem());
            adapterTextView2.setText(volume.getQtPrincipal().toString());
            adapterTextView3.setText(volume.getCdProduto());
            adapterTextView4.setText(volume.getQtGerencial().toString());
            adapterCheckbox.setChecked(volume.isSelected());

            // The click flips the model flag instead of reading the checkbox, then casts the
            // context. A context that does not implement CheckBoxClickListener throws
            // ClassCastException here.
            adapterCheckbox.setOnClickListener(view -> {
                volume.setSelected(!volume.isSelected());
                ((CheckBoxClickListener) context).onCheckBoxClicked(volume.isSelected());
            });
        }
        return adapterView;
    }
}
