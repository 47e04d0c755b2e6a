/*
 * Holds one beat record as a Realm model with six fields. Each public getter and setter delegates
 * to a realmGet$/realmSet$ accessor, so a Realm-managed proxy subclass can override those
 * accessors to read and write the database, while an unmanaged instance just uses the plain fields
 * below.
 */
package irc.cn.com.irchospital.healthDetection.bean;

import io.realm.BeatInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The accessor pairs below must match the methods declared by the proxy interface, so each new
 * persisted field needs its own realmGet$/realmSet$ pair here.
 */
public class BeatInfo extends RealmObject implements BeatInfoRealmProxyInterface {

    private int beat;
    private short hr;
    private int bigeminy;
    private String filePath;
    private int r_loc;
    private byte beatType;

    /**
     * A plain new BeatInfo() is not a proxy, so this check is false and the object stays unmanaged
     * until it is copied into a Realm.
     */
    public BeatInfo() {
        // Managed proxies need their Realm context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Calls the accessor rather than reading the field, so a managed proxy returns the stored
     * database value instead of the unused Java field.
     */
    public int getBeat() {
        return realmGet$beat();
    }

    public void setBeat(int beat) {
        realmSet$beat(beat);
    }

    public short getHr() {
        return realmGet$hr();
    }

    public void setHr(short hr) {
        realmSet$hr(hr);
    }

    public int getBigeminy() {
        return realmGet$bigeminy();
    }

    public void setBigeminy(int bigeminy) {
        realmSet$bigeminy(bigeminy);
    }

    public String getFilePath() {
        return realmGet$filePath();
    }

    public void setFilePath(String filePath) {
        realmSet$filePath(filePath);
    }

    public int getR_loc() {
        return realmGet$r_loc();
    }

    public void setR_loc(int r_loc) {
        realmSet$r_loc(r_loc);
    }

    public byte getBeatType() {
        return realmGet$beatType();
    }

    public void setBeatType(byte beatType) {
        realmSet$beatType(beatType);
    }

    @Override
    public int realmGet$beat() {
        return beat;
    }

    @Override
    public byte realmGet$beatType() {
        return beatType;
    }

    @Override
    public int realmGet$bigeminy() {
        return bigeminy;
    }

    @Override
    public String realmGet$filePath() {
        return filePath;
    }

    @Override
    public short realmGet$hr() {
        return hr;
    }

    @Override
    public int realmGet$r_loc() {
        return r_loc;
    }

    @Override
    public void realmSet$beat(int beat) {
        this.beat = beat;
    }

    @Override
    public void realmSet$beatType(byte beatType) {
        this.beatType = beatType;
    }

    @Override
    public void realmSet$bigeminy(int bigeminy) {
        this.bigeminy = bigeminy;
    }

    @Override
    public void realmSet$filePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void realmSet$hr(short hr) {
        this.hr = hr;
    }

    @Override
    public void realmSet$r_loc(int r_loc) {
        this.r_loc = r_loc;
    }
}
