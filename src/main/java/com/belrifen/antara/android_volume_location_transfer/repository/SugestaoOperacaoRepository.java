/*
 * Retrofit service with one POST call that sends a DefaultRequestFilter as the body and returns a
 * Call wrapping a SugestaoOperacaoEstoqueList result; nothing is sent until that Call runs.
 */
package com.belrifen.antara.android_volume_location_transfer.repository;

import antara.systemhaus.com.base.request.retrofit.RequestResult;

import com.belrifen.antara.android_volume_location_transfer.domain.DefaultRequestFilter;
import com.belrifen.antara.android_volume_location_transfer.domain.SugestaoOperacaoEstoqueList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SugestaoOperacaoRepository {

    @POST("sugestaoOperacaoEstoque/list")
    Call<RequestResult<SugestaoOperacaoEstoqueList>> list(@Body DefaultRequestFilter newRequest);
}
