/*
 * Plain mutable request body that SugestaoOperacaoRepository posts to fetch suggestions, holding a
 * user stamp, a company code and a program code; any field left unset stays null.
 */
package com.belrifen.antara.android_volume_location_transfer.domain;

public class DefaultRequestFilter {

    private String usuarioStamp;
    private Integer cdEmpresa;
    private String cdPrograma;

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public String getCdPrograma() {
        return cdPrograma;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public void setCdPrograma(String cdPrograma) {
        this.cdPrograma = cdPrograma;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }
}
