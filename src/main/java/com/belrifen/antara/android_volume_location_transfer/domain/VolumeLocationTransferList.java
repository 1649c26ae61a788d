/*
 * Serves both as the payload returned by the volume searches and as the body posted to save,
 * bundling volume rows with a user stamp.
 */
package com.belrifen.antara.android_volume_location_transfer.domain;

import java.util.ArrayList;
import java.util.List;

public class VolumeLocationTransferList{

    /**
     * Defaults to an empty list, so it is null only if set that way.
     */
    private List<VolumeLocationTransferView> volumes = new ArrayList<>();

    private String usuarioStamp;

    public List<VolumeLocationTransferView> getVolumes() {
        return volumes;
    }

    public void setVolumes(List<VolumeLocationTransferView> volumes) {
        this.volumes = volumes;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }
}
