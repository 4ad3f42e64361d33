/*
 * Holds one clock entry: an id, image references for the background, clock face, main image and
 * three hands, plus a coin value. There is no logic; each getter returns exactly what its setter
 * stored.
 */
package com.garvivex.luxuryclock.Utility;

public class Item_clock {
    String id, clockImg, bgImg, mainImg, hourHand, minuteHand, secondHand;
    /**
     * The coin value is 0 until setCoin is called, while the string fields start as null.
     */
    int coin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBgimg() {
        return bgImg;
    }

    public void setBgimg(String bgimg) {
        this.bgImg = bgimg;
    }

    public String getClockimg() {
        return clockImg;
    }

    public void setClockimg(String clockimg) {
        this.clockImg = clockimg;
    }

    public String getHhand() {
        return hourHand;
    }

    public void setHhand(String hhand) {
        this.hourHand = hhand;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getMhand() {
        return minuteHand;
    }

    public void setMhand(String mhand) {
        this.minuteHand = mhand;
    }

    public String getMainimg() {
        return mainImg;
    }

    public void setMainimg(String mainimg) {
        this.mainImg = mainimg;
    }

    public String getShand() {
        return secondHand;
    }

    public void setShand(String shand) {
        this.secondHand = shand;
    }
}
