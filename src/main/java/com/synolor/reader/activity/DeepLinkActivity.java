/*
 * Receives a deep link intent, starts a SingleAdTaskList built with a DeepLinkRegistry on itself,
 * and then finishes at once without a layout.
 */
package com.synolor.reader.activity;

import android.app.Activity;
import android.os.Bundle;

import app.ad.chain.SingleAdTaskList;
import app.device.DeepLinkRegistry;
import common.log.Logger;

public class DeepLinkActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Logger.debug("deeplink activity: " + getIntent());

        SingleAdTaskList adChainExecutor = new SingleAdTaskList(new DeepLinkRegistry());
        adChainExecutor.start(this);

        finish();
    }
}
