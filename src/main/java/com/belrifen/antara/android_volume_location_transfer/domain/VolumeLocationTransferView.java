/*
 * One volume row exchanged with the volume transfer endpoints and shown by VolumeListAdapter. It
 * holds identifiers, a number and packaging code, a company, exit and entry location and operation
 * ids, a product code and two quantities. Every field except selected is a boxed type and stays
 * null when absent. The selected flag is client state: the adapter's checkbox and changeAllItens
 * change it, and getSelectedItems reads it to choose which rows to return.
 */
package com.belrifen.antara.android_volume_location_transfer.domain;

public class VolumeLocationTransferView {

    private Integer idVolume;
    /**
     * Declared Long, unlike the Integer ids. The adapter prints it joined to cdEmbalagem with a
     * hyphen.
     */
    private Long nrVolume;
    private String cdEmbalagem;
    private Integer cdEmpresa;
    /**
     * The Saida and Entrada pairs hold separate location and operation ids for the two sides.
     */
    private Integer idLocalizacaoEstoqueSaida;
    private Integer idOperacaoEstoqueSaida;
    private Integer idLocalizacaoEstoqueEntrada;
    private Integer idOperacaoEstoqueEntrada;
    private String cdProduto;
    /**
     * VolumeListAdapter calls toString on both boxed quantities, so a null here makes getView
     * throw.
     */
    private Double qtPrincipal;
    private Double qtGerencial;
    /**
     * A primitive, so every newly built instance starts unselected.
     */
    private boolean selected;

    public Integer getIdVolume() {
        return idVolume;
    }

    public void setIdVolume(Integer idVolume) {
        this.idVolume = idVolume;
    }

    public Long getNrVolume() {
        return nrVolume;
    }

    public void setNrVolume(Long nrVolume) {
        this.nrVolume = nrVolume;
    }

    public String getCdEmbalagem() {
        return cdEmbalagem;
    }

    public void setCdEmbalagem(String cdEmbalagem) {
        this.cdEmbalagem = cdEmbalagem;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public Integer getIdLocalizacaoEstoqueSaida() {
        return idLocalizacaoEstoqueSaida;
    }

    public void setIdLocalizacaoEstoqueSaida(Integer idLocalizacaoEstoqueSaida) {
        this.idLocalizacaoEstoqueSaida = idLocalizacaoEstoqueSaida;
    }

    public Integer getIdOperacaoEstoqueSaida() {
        return idOperacaoEstoqueSaida;
    }

    public void setIdOperacaoEstoqueSaida(Integer idOperacaoEstoqueSaida) {
        this.idOperacaoEstoqueSaida = idOperacaoEstoqueSaida;
    }

    public Integer getIdLocalizacaoEstoqueEntrada() {
        return idLocalizacaoEstoqueEntrada;
    }

    public void setIdLocalizacaoEstoqueEntrada(Integer idLocalizacaoEstoqueEntrada) {
        this.idLocalizacaoEstoqueEntrada = idLocalizacaoEstoqueEntrada;
    }

    public Integer getIdOperacaoEstoqueEntrada() {
        return idOperacaoEstoqueEntrada;
    }

    public void setIdOperacaoEstoqueEntrada(Integer idOperacaoEstoqueEntrada) {
        this.idOperacaoEstoqueEntrada = idOperacaoEstoqueEntrada;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
