// Stand-in for Google Mobile Ads (not served here): marks a class that network extras are keyed by.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
