/*
 * Hosts LoginFragment in a ContainerActivity, with the title set to an empty string after the base
 * setup has run.
 */
package com.synolor.reader.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.synolor.reader.fragment.login.LoginFragment;

public class LoginActivity extends ContainerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
    }

    @Override
    public Fragment createFragment() {
        return new LoginFragment();
    }

}
