// Stand-in for Firebase Installations: k() is the instance, t() a task of this installation's id,
// made once for the process.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class f_2 {
    private static final f_2 INSTANCE = new f_2();
    private final String id = UUID.randomUUID().toString();

    public static f_2 k() {
        return INSTANCE;
    }

    public Task<String> t() {
        return Tasks.forResult(id);
    }
}
