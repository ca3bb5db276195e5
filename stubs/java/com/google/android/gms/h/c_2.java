// Stand-in for Google Play services' OnCompleteListener under its obfuscated name c_2 (method a).
package com.google.android.gms.h;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public interface c_2<T> extends OnCompleteListener<T> {
    void a(g<T> task);

    @Override
    default void onComplete(Task<T> task) {
        a((g<T>) task);
    }
}
