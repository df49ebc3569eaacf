package com.ge.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ge.R;

/**
 * Settings page: the keyboard's theme and setup rows, which act as they do on the welcome page.
 */
public class SettingsFragment extends WelcomeFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }
}
