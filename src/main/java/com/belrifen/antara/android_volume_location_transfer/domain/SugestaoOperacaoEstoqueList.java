/*
 * Payload type wrapped in the suggestion list response, holding the returned
 * SugestaoOperacaoEstoqueView entries.
 */
package com.belrifen.antara.android_volume_location_transfer.domain;

import java.util.ArrayList;
import java.util.List;

public class SugestaoOperacaoEstoqueList {

    /**
     * Starts as an empty list, so a fresh instance never yields null unless the setter stores one.
     */
    private List<SugestaoOperacaoEstoqueView> sugestoesList = new ArrayList<>();

    public List<SugestaoOperacaoEstoqueView> getSugestoesList() {
        return sugestoesList;
    }

    public void setSugestoesList(List<SugestaoOperacaoEstoqueView> sugestoesList) {
        this.sugestoesList = sugestoesList;
    }
}
