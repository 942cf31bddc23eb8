package android.support.v4.media.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The program's external licence record: a() activated, b() valid, c() the licence code. A stored
 * code alone is no licence: nothing here can check one, so b() never reports a valid licence.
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
        return false;
    }

    public String c() {
        return store.getString("Code", "");
    }
}
