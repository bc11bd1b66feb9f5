/*
 * Defines the contracts for fetching the list of trace type strings. onReload triggers the fetch,
 * and TraceTypeResultCallback requests with only a ResponseListener. TraceTypeListener gets the
 * ArrayList of types or an error message.
 */
package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

import retrofit2.http.GET;

import rx.Observable;

public interface TraceTypeService {

  interface TraceTypeResultCallback {

    void requestTraceTypes(ResponseListener listener);
  }

  interface TraceTypeListener {

    void onTraceTypes(ArrayList<String> traceTypes);

    void onTraceTypeError(String message);
  }

  interface TraceTypeCallback {
    void onReload();
  }

  interface TraceTypeApi {

    @GET("/api/Driver/DrBatch/getTraceType")
    Observable<String> queryTraceTypes();
  }
}
