// Stand-in for the YT ad SDK (package j0): one loaded ad with a placeholder view that calls back when
// clicked.
package j0;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class b_2 {
    private final TextView view;

    b_2(Context context, String posId, e_2 listener) {
        view = new TextView(context);
        view.setText("yt ad " + posId);
        view.setOnClickListener(v -> listener.onClick());
    }

    public View getView() {
        return view;
    }

    public void destroy() {
    }
}
