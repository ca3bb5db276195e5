// Stand-in for Google Play services' Task under its obfuscated name g: the concrete finished task.
package com.google.android.gms.h;

import com.google.android.gms.tasks.Task;

public class g<T> extends Task<T> {
    public g(T result, Exception exception) {
        super(result, exception);
    }
}
