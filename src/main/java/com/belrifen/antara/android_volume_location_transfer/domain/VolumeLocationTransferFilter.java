/*
 * Request body for both volume search calls of VolumeLocationTransferRepository, carrying a
 * suggestion id, a company code and barcode text; any field left unset is null.
 */
package com.belrifen.antara.android_volume_location_transfer.domain;

public class VolumeLocationTransferFilter {

    private Integer idSugestaoOperEstoque;
    private Integer cdEmpresa;
    private String txBarcode;

    public Integer getIdSugestaoOperEstoque() {
        return idSugestaoOperEstoque;
    }

    public void setIdSugestaoOperEstoque(Integer idSugestaoOperEstoque) {
        this.idSugestaoOperEstoque = idSugestaoOperEstoque;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getTxBarcode() {
        return txBarcode;
    }

    public void setTxBarcode(String txBarcode) {
        this.txBarcode = txBarcode;
    }
}
