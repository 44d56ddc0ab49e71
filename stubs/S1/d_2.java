// Stand-in for AndroidX SavedStateRegistry (obfuscated): attached (a), restored (b), providers (d), restored state (e).
package S1;

import q.f_2;

public class d_2 {

    public boolean a;
    public boolean b;
    public final Object d = new f_2();
    public Object e;

    public void registerSavedStateProvider(String key, c_2 provider) {
        if (((f_2) d).putIfAbsent(key, provider) != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
    }
}
