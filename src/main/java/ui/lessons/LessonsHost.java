/*
 * Lets list code reach the fragment that hosts the lessons menu.
 */
package ui.lessons;

import androidx.fragment.app.p_2;

public interface LessonsHost {
    p_2 getFragment();
}
