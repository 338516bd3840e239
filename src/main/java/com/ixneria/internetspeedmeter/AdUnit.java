/*
 * Holds the ad placement IDs parsed from one element of the ad config response's "data" array.
 * There are four banner IDs, one splash interstitial ID, five interstitial IDs and three native
 * IDs. The activity fills each one through its setter and then reads the fields directly.
 */
package com.ixneria.internetspeedmeter;

public class AdUnit {

    public  String bannerId1;
    public  String bannerId2;
    public  String bannerId3;
    public  String bannerId4;
    /**
     * This is the only field read in the shown code: showInterstitialAd reads it from adList entry
     * 0.
     */
    public  String splashInterstitialId;
    public  String interstitialId1;
    public  String interstitialId2;
    public  String interstitialId3;
    public  String interstitialId4;
    public  String interstitialId5;
    public  String nativeId1;
    public  String nativeId2;
    public  String nativeId3;

    /**
     * Each setter only assigns its field and checks nothing. Missing keys never get this far,
     * because the caller's JSONObject.getString throws first.
     */
    public void setBannerId1(String bannerId1) {
        this.bannerId1 = bannerId1;
    }

    public void setBannerId2(String bannerId2) {
        this.bannerId2 = bannerId2;
    }

    public void setBannerId3(String bannerId3) {
        this.bannerId3 = bannerId3;
    }

    public void setBannerId4(String bannerId4) {
        this.bannerId4 = bannerId4;
    }

    public void setInterstitialId1(String interstitialId1) {
        this.interstitialId1 = interstitialId1;
    }

    public void setInterstitialId2(String interstitialId2) {
        this.interstitialId2 = interstitialId2;
    }

    public void setInterstitialId3(String interstitialId3) {
        this.interstitialId3 = interstitialId3;
    }

    public void setInterstitialId4(String interstitialId4) {
        this.interstitialId4 = interstitialId4;
    }

    public void setInterstitialId5(String interstitialId5) {
        this.interstitialId5 = interstitialId5;
    }

    public void setSplashInterstitialId(String splashInterstitialId) {
        this.splashInterstitialId = splashInterstitialId;
    }

    public void setNativeId1(String nativeId1) {
        this.nativeId1 = nativeId1;
    }

    public void setNativeId2(String nativeId2) {
        this.nativeId2 = nativeId2;
    }

    public void setNativeId3(String nativeId3) {
        this.nativeId3 = nativeId3;
    }
}
