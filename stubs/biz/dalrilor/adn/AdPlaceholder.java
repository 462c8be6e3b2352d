// Stand-in for the base of the "adn" ad service (biz.dalrilor.adn), whose classes are not in the
// tree nor served; plain, with the members the facade classes in src/main/java call.
package biz.dalrilor.adn;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The plain view the stand-in shows in place of an ad: a grey block with the word "Ad". */
final class AdPlaceholder {
    private AdPlaceholder() {
    }

    static TextView create(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
