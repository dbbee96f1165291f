/*
 * Styling contract: setters for padding, top margin, height and text size, a dimension scaler, and
 * two wood background painters. The boxed Integer parameters allow null to be passed.
 */
package app.theme;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface ThemeStyle {
    void setPadding(View view, Integer left, Integer top, Integer right, Integer bottom);

    void setTopMargin(LinearLayout layout, Integer topMargin);

    void setHeight(View view, Integer height);

    void setTextSize(TextView textView, int pt);

    int scale(int dimension);

    void setWoodBackground(View view);

    void setWoodBackgroundLarge(View view);
}
