// Stand-in for the shrunk androidx Fragment, built on the framework's android.app.Fragment.
package androidx.fragment.app;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ui.base.BaseActivity;

public class p_2 extends Fragment {
    public Bundle o;
    public boolean L;

    public void y(Bundle savedInstanceState) {
    }

    public View z(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void D() {
        L = true;
    }

    public void C() {
        L = true;
    }

    public final BaseActivity k() {
        return (BaseActivity) getActivity();
    }

    public final Context m() {
        return getActivity();
    }

    public final void U(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (o == null) o = getArguments();
        y(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return z(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        D();
    }

    @Override
    public void onPause() {
        super.onPause();
        C();
    }
}
