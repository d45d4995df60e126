/*
 * Once the engine activity is set up, passes its frame layout to a new ADSHelper.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.ADS.ADSHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ADSHelper(mFrameLayout);
    }
}
