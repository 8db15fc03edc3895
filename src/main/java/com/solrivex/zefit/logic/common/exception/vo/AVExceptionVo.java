/*
 * Plain mutable holder with no checks: code reads 0 and error reads null until they are set.
 */
package com.solrivex.zefit.logic.common.exception.vo;

/**
 * The JSON body of an AVException's message: {"code":N,"error":"..."}.
 */
public class AVExceptionVo {
    private int code;
    private String error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
