package com.synolor.reader.activity;

import android.app.Activity;
import android.os.Bundle;

import app.ad.chain.SingleAdTaskList;
import app.device.DeepLinkRegistry;
import f.d.a.f_2;

/**
 * Has no UI of its own. It starts a SingleAdTaskList with a DeepLinkRegistry and then finishes at
 * once.
 */
public class DeepLinkActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        f_2.b("deeplink activity", getIntent());

        SingleAdTaskList adChainExecutor = new SingleAdTaskList(new DeepLinkRegistry());
        adChainExecutor.start(this);

        finish();
    }
}
