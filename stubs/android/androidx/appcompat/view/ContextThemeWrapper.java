// Stand-in for androidx.appcompat's ContextThemeWrapper, which the build lacks. Glide names it when it loads a
// placeholder or error drawable given as a resource id (CertImgActivity); finding no AppCompatResources after
// it, Glide falls back to the framework's own drawable loading.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
