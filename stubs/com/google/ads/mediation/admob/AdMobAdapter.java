// Stand-in for Google Mobile Ads (not served here): the AdMob network, whose extras (such as "npa")
// a request keys by this class.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
