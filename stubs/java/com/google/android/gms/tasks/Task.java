// Stand-in for Google Play services' Task: a finished
// result or failure whose listeners are posted to the main looper, as the real asynchronous API does.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }


    public T getResult() {
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }


    /**
     * The activity is ignored, so the listener still runs after it stops, while Play services
     * removes activity-scoped listeners in onStop.
     */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<? super T> listener) {
        return addOnCompleteListener(new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> task) {
                if (exception == null) {
                    listener.onSuccess(result);
                }
            }
        });
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        return addOnCompleteListener(new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> task) {
                if (exception != null) {
                    listener.onFailure(exception);
                }
            }
        });
    }
}
