/*
 * Serializable suggestion entry pairing an id with the names of an origin location and a
 * destination location.
 */
package com.belrifen.antara.android_volume_location_transfer.domain;

import java.io.Serializable;

public class SugestaoOperacaoEstoqueView implements Serializable {

    private Integer idSugestaoOperEstoque;
    private String nmLocalizacaoEstoqueOrigem;
    private String nmLocalizacaoEstoqueDestino;

    public Integer getIdSugestaoOperEstoque() {
        return idSugestaoOperEstoque;
    }

    public void setIdSugestaoOperEstoque(Integer idSugestaoOperEstoque) {
        this.idSugestaoOperEstoque = idSugestaoOperEstoque;
    }

    public String getNmLocalizacaoEstoqueOrigem() {
        return nmLocalizacaoEstoqueOrigem;
    }

    public void setNmLocalizacaoEstoqueOrigem(String nmLocalizacaoEstoqueOrigem) {
        this.nmLocalizacaoEstoqueOrigem = nmLocalizacaoEstoqueOrigem;
    }

    public String getNmLocalizacaoEstoqueDestino() {
        return nmLocalizacaoEstoqueDestino;
    }

    public void setNmLocalizacaoEstoqueDestino(String nmLocalizacaoEstoqueDestino) {
        this.nmLocalizacaoEstoqueDestino = nmLocalizacaoEstoqueDestino;
    }

    /**
     * Puts the origin name above the destination name, separated by a newline. String
     * concatenation turns a missing name into the text "null", so origin "A1" with no destination
     * gives "A1\nnull".
     */
    @Override
    public String toString() {
        return getNmLocalizacaoEstoqueOrigem() + "\n" + getNmLocalizacaoEstoqueDestino();
    }
}
