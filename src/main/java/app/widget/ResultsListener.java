/*
 * Callbacks used by ResultsPanel: retry calls onSessionEnded with all nulls, and getHostFragment
 * supplies the hosting fragment.
 */
package app.widget;

import androidx.fragment.app.p_2;

import java.util.ArrayList;

public interface ResultsListener {
    void onSessionEnded(String correctHighlight, String pressedHighlight, ArrayList overrideCorrect);

    p_2 getHostFragment();
}
