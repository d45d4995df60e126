// Stand-in for the Cocos2d-x engine's activity: makes the frame layout and runs the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;
    private final Executor mGLThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "GL"));
    protected ResizeLayout mFrameLayout;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mFrameLayout = new ResizeLayout(this);
        setContentView(mFrameLayout);
    }

    /**
     * A plain thread named GL here; Cocos2d-x queues it on its GL surface view.
     */
    public void runOnGLThread(Runnable runnable) {
        mGLThread.execute(runnable);
    }
}
