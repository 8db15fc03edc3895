/*
 * Defines a generic UI callback with a typed response on success and an integer code plus a
 * message on failure.
 */
package com.solrivex.zefit.logic.common.interfaces;

import com.zenmelin.app.service.entity.BaseResponse;

public interface IBaseUIListener<M extends BaseResponse<M>> {

    public void onSuccess(M response);

    public void onFailed(int code,String message);
}
