/*
 * Callback contract for backend calls; a failure reports its code as a String rather than a
 * number.
 */
package com.blizzard.tool.network.response;

/** The answer to a request to the backend: its data, or the failure's code and message. */
public interface IResponse<T> {
    void onSuccess(T data);

    void onFailure(String code, String message);
}
