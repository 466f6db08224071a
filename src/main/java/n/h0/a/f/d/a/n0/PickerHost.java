/*
 * Holds an activity weakly so this holder does not keep it alive; getActivity gives null once it
 * has been collected.
 */
package n.h0.a.f.d.a.n0;

import android.app.Activity;
import java.lang.ref.WeakReference;

public class PickerHost {
    private final WeakReference<Activity> activity;

    public PickerHost(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }
}
