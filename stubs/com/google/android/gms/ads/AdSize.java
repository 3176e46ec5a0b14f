// Stand-in for the ads SDK, which is not served here: no ad ever loads.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * BANNER carries no width or height here, unlike the SDK's 320 by 50 banner.
     */
    public static final AdSize BANNER = new AdSize();
}
