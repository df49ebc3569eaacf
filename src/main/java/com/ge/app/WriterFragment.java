package com.ge.app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ge.R;

/**
 * Writer page: one text field to write in with the keyboard. It has no rows.
 */
public class WriterFragment extends Fragment implements FragmentClickable {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_writer, container, false);
    }

    @Override
    public void onClick(int viewId) {
        // No rows: every id is ignored.
    }
}
