/*
 * Runs a list of Retrofit calls in parallel and counts completions in start. Each Request stores
 * its body, or null on failure. When the count reaches the list size, the callback learns how the
 * batch went. With three requests and one failure, onFailure runs first and then onResponse. With
 * all three failed, only onFailure runs and getFailureAll returns true.
 */
package com.valvofen.nwapt.http;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends several calls at once and reports once all have finished, on the main thread. A request
 * that failed (transport error or no body) keeps a null result. onFailure comes when any failed,
 * onResponse when at least one answered.
 */
public class BatchRequest {
    public List<Request> requests = new ArrayList<>();
    /**
     * Both counters are reset by start and changed only in the completion callbacks.
     */
    private int finished;
    private int failed;

    public void addRequest(Request request) {
        requests.add(request);
    }

    public List<Request> getRequests() {
        return requests;
    }

    /**
     * Only meaningful after start has reported. Before that, failed is 0, so this is false for any
     * non-empty list.
     */
    public boolean getFailureAll() {
        return failed == requests.size();
    }

    public void start(BatchRequestCallBack callBack) {
        finished = 0;
        failed = 0;
        // An empty list enqueues nothing, so neither callback is ever called.
        for (Request request : requests) {
            request.enqueue(() -> {
                finished++;
                if (request.result == null) {
                    failed++;
                }
                // Whichever request finishes last, in any order, triggers the callbacks.
                if (finished == requests.size()) {
                    if (failed > 0) {
                        callBack.onFailure(this);
                    }
                    if (failed < requests.size()) {
                        callBack.onResponse(this);
                    }
                }
            });
        }
    }

    public static class Request {
        public Object result;
        private Call call;

        public Request(Call<?> call) {
            this.call = call;
        }

        public Object getResult() {
            return result;
        }

        /**
         * Also cancels a running call, which Retrofit then reports through onFailure, so that
         * request counts as failed.
         */
        public void clear() {
            if (call != null) {
                call.cancel();
                call = null;
            }
            result = null;
        }

        @SuppressWarnings("unchecked")
        void enqueue(Runnable done) {
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> c, Response<Object> response) {
                    // A non-2xx response gives a null body here and so counts as failed.
                    result = response.body();
                    done.run();
                }

                @Override
                public void onFailure(Call<Object> c, Throwable t) {
                    result = null;
                    done.run();
                }
            });
        }
    }

    public interface BatchRequestCallBack {
        void onFailure(BatchRequest batchRequest);

        void onResponse(BatchRequest batchRequest);
    }
}
