package android.support.v4.media.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The program's external licence record: a() activated, b() valid, c() the licence code. With no
 * code stored there is no licence.
 */
public class q {
    private final SharedPreferences store;

    public q(Context context) {
        store = context.getSharedPreferences("ExternalLicense", Context.MODE_PRIVATE);
    }

    public boolean a() {
        return !c().isEmpty();
    }

    public boolean b() {
        return a();
    }

    public String c() {
        return store.getString("Code", "");
    }
}
