/*
 * Hosts fragments in the content view, starting with the lessons menu. Back presses go to the
 * current fragment first.
 */
package ui.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import androidx.fragment.app.p_2;

import ui.common.BaseFragment;
import ui.lessons.LessonsMenuFragment;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu is added only on a fresh start; after recreation the fragment manager restores
        // the existing fragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new LessonsMenuFragment()).commit();
        }
    }

    public void showFragment(p_2 fragment) {
        // Each shown fragment goes on the back stack, so back returns to the previous screen.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getFragmentManager().findFragmentById(android.R.id.content);
        // A BaseFragment that returns false consumes the press. Otherwise one fragment is popped,
        // and the default behaviour runs only when the back stack is empty.
        if (current instanceof BaseFragment && !((BaseFragment) current).onBackPressed()) return;
        if (!getFragmentManager().popBackStackImmediate()) super.onBackPressed();
    }
}
