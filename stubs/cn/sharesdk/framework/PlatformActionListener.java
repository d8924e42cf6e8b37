// Part of the stand-in for the share SDK, which is not served: what a platform answers.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    /**
     * Unlike ShareSDK, no platform or action arguments are passed.
     */
    void onComplete(HashMap<String, Object> user);

    void onError(Throwable t);

    void onCancel();
}
