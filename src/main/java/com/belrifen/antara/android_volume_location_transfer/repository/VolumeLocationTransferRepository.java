/*
 * Retrofit service for the volume transfer endpoints. The two searches post a
 * VolumeLocationTransferFilter and get back a VolumeLocationTransferList, and save posts a volume
 * list and gets a Boolean result. Each method only builds a Call.
 */
package com.belrifen.antara.android_volume_location_transfer.repository;

import antara.systemhaus.com.base.request.retrofit.RequestResult;

import com.belrifen.antara.android_volume_location_transfer.domain.VolumeLocationTransferFilter;
import com.belrifen.antara.android_volume_location_transfer.domain.VolumeLocationTransferList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VolumeLocationTransferRepository {


    @POST("volumeLocationTransferController/productionOrderSearch")
    Call<RequestResult<VolumeLocationTransferList>> productionOrderSearch(@Body VolumeLocationTransferFilter filter);

    @POST("volumeLocationTransferController/volumeSearch")
    Call<RequestResult<VolumeLocationTransferList>> volumeSearch(@Body VolumeLocationTransferFilter filter);

    /**
     * Takes the same list type the searches return, so fetched rows can be posted back unchanged.
     */
    @POST("volumeLocationTransferController/saveVolumeTransfer")
    Call<RequestResult<Boolean>> save(@Body VolumeLocationTransferList volumeList);
}
