/*
 * Static helpers over the default Realm database for one user's ECG data: the user, family
 * contacts, long-duration recordings (RecordBean) and per-beat rows (BeatInfo) keyed by the
 * recording's file path. Most methods open the default instance, run one query or transaction, and
 * close it. Results meant to outlive the call are first copied field by field into new unmanaged
 * beans. Beat queries filter by filePath and by beatType codes 0 to 4, and the risk methods turn
 * those counts, the digits of each beat's bigeminy value and a QTc value into a level of 0, 1 or
 * 2. updateRecordState finishes recordings still flagged isMeasure, calling getRiskWarming and
 * getAvgHr inside its own transaction.
 */
package irc.cn.com.irchospital.common.utils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import irc.cn.com.irchospital.app.AppApplication;
import irc.cn.com.irchospital.common.bean.UserBean;
import irc.cn.com.irchospital.healthDetection.bean.BeatInfo;
import irc.cn.com.irchospital.me.personinfo.family.FamilyBean;
import irc.cn.com.irchospital.record.ecg.model.RLocBean;
import irc.cn.com.irchospital.record.longduration.bean.RecordBean;

import java.util.ArrayList;
import java.util.List;

public class DButils {
    /**
     * Read from SPUtil once, when the class is first loaded, and empty when nothing is stored;
     * every uid-filtered query uses this value, so a later change to the stored uid is seen only
     * if this field is reassigned.
     */
    public static String uid = SPUtil.getString(AppApplication.getAppInstance(), "uid", "");


    /**
     * copyToRealmOrUpdate replaces any stored row with the same primary key instead of adding a
     * second one.
     */
    public static void saveUser(UserBean userBean) {
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(userBean);
        mRealm.commitTransaction();
        mRealm.close();
    }


    /**
     * Uses copyToRealm, not copyToRealmOrUpdate, so the beat is added as a new row rather than
     * merged into an existing one.
     */
    public static void saveBeat(BeatInfo beatInfo) {
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        mRealm.copyToRealm(beatInfo);
        mRealm.commitTransaction();
        mRealm.close();
    }


    /**
     * Returns the user's finished recordings (isMeasure false), newest startTime first, as
     * detached copies that stay usable after the instance is closed at the end.
     */
    public static List<RecordBean> getRecords() {
        Realm realm = Realm.getDefaultInstance();
        List<RecordBean> list = new ArrayList<>();
        List<RecordBean> records = realm.where(RecordBean.class)
                .equalTo("uid", uid)
                .sort("startTime", Sort.DESCENDING)
                .equalTo("isMeasure",false)
                .findAll();
        if (records == null) {
            realm.close();
            return null;
        }
        for (int i = 0; i < records.size(); i++) {
            if(records.get(i)!=null){
                // Managed rows become invalid once realm.close() runs below, so each field is
                // copied into a new unmanaged bean.
                RecordBean recordBean = new RecordBean();
                recordBean.setUid(records.get(i).getUid());
                recordBean.setFilePath(records.get(i).getFilePath());
                recordBean.setStartTime(records.get(i).getStartTime());
                recordBean.setEndTime(records.get(i).getEndTime());
                recordBean.setTotalBeat(records.get(i).getTotalBeat());
                recordBean.setAvgHr(records.get(i).getAvgHr());
                recordBean.setUpload(records.get(i).isUpload());
                recordBean.setReport(records.get(i).isReport());
                recordBean.setReportUrl(records.get(i).getReportUrl());
                recordBean.setOssFileName(records.get(i).getOssFileName());
                recordBean.setLocalReportPath(records.get(i).getLocalReportPath());
                recordBean.setDataSize(records.get(i).getDataSize());
                // The query already limits rows to isMeasure false, so the copy is set to match.
                recordBean.setMeasure(false);
                recordBean.setQtcValue(records.get(i).getQtcValue());
                recordBean.setQtcUpload(records.get(i).isQtcUpload());
                recordBean.setRiskWarning(records.get(i).getRiskWarning());
                recordBean.setAlgorithmVersionCode(records.get(i).getAlgorithmVersionCode());
                list.add(recordBean);
            }
        }
        realm.close();
        return list;
    }


    /**
     * If no recording of this user has this startTime, nothing changes but an empty transaction is
     * still committed.
     */
    public static void upDateRecordState(long start) {
        Realm realm = Realm.getDefaultInstance();
        RecordBean recordBean = realm.where(RecordBean.class)
                .equalTo("uid", uid)
                .equalTo("startTime", start)
                .findFirst();

        // The found object is managed, so its setter must run inside a write transaction to be
        // stored.
        realm.beginTransaction();
        if(recordBean!=null)
        recordBean.setUpload(true);
        realm.commitTransaction();
        realm.close();

    }

    /**
     * Returns the query result itself, not copies, and does not close the instance, so the list is
     * live Realm data tied to the calling thread.
     */
    public static List<RecordBean> getRecord() {
        Realm realm = Realm.getDefaultInstance();

        List<RecordBean> records = realm.where(RecordBean.class)
                .equalTo("uid", uid)
                .findAll();
        return records;
    }


    /**
     * Returns 2 if the type-4, type-1 or type-2 count reaches 100, any single bigeminy digit
     * reaches 100, or all abnormal events reach 700; otherwise 1 if anything abnormal was seen or
     * the QTc is out of range; otherwise 0. Example: 30 type-1 beats, no bigeminy and qtc 400 give
     * 1.
     */
    public static int getRiskWarming(String filePath, int qtc) {

        // Returned by every early exit below; replaced with 0 or 1 only when no threshold fires.
        int riskWarning = 2;

        Realm realm = Realm.getDefaultInstance();
        RealmResults<BeatInfo> beats = realm.where(BeatInfo.class)
                .equalTo("filePath", filePath)
                .findAll();

        //房颤
        int jishuRoom = beats.where()
                .equalTo("beatType", 4)
                .findAll().size();

        //室早
        int jishu = beats.where()
                .equalTo("beatType", 1)
                .findAll().size();

        //室上早
        int jishuBelowRoom = beats.where()
                .equalTo("beatType", 2)
                .findAll().size();

        // Each count is tested alone, so 100 type-4 beats return 2 even when the other counts are
        // zero.
        if (jishuRoom >= 100 || jishu >= 100 || jishuBelowRoom >= 100) {
            realm.close();
            return riskWarning;
        }

        boolean alert = false;
        // A qtc of 0 means no value and is skipped; otherwise 380 to 450 inclusive is normal, so
        // 370 or 460 raise the alert.
        if (qtc != 0 && (qtc < 380 || qtc > 450)) {
            alert = true;
        }

        if (jishuRoom != 0 || jishuBelowRoom != 0 || jishu != 0) {
            alert = true;
        }
        // One counter for each digit 1 to 9 found in the beats' bigeminy values.
        int[] jiePaiNum = new int[9];
        RealmResults<BeatInfo> jiePai = beats.where()
                .notEqualTo("bigeminy", 0)
                .findAll();
        // The running abnormal total starts from the three beat-type counts and grows by one per
        // digit match below.
        int totalRhythm = jishuBelowRoom + jishuRoom + jishu;
        for (int i = 0; i < jiePai.size(); i++) {
            // The value is read as decimal digits; each digit 1 to 9 counts once per beat however
            // often it repeats, and 0 is never counted. Example: 13 bumps the counters for 1 and 3
            // and adds 2 to totalRhythm, while 11 bumps only the counter for 1.
            String bigeminy = String.valueOf(jiePai.get(i).getBigeminy());
            for (int k = 1; k <= 9; k++) {
                if (bigeminy.contains(k + "")) {
                    jiePaiNum[k - 1]++;
                    //单个结律数目
                    if (jiePaiNum[k - 1] >= 100) {
                        realm.close();
                        return riskWarning;
                    }
                    //异常信号总个数
                    totalRhythm++;
                    // The limit includes the beat-type counts, so 650 typed beats plus 50 digit
                    // matches return 2.
                    if (totalRhythm >= 700) {
                        realm.close();
                        return riskWarning;
                    }
                    alert = true;
                }
            }
        }
        // Reached only when no threshold fired.
        riskWarning = alert == true ? 1 : 0;

        realm.close();
        return riskWarning;

    }


    /**
     * Returns two strings: the risk level ("0", "1" or "2") under the same thresholds as
     * getRiskWarming, and a description of what was found.
     */
    public static List<String> getDisease(String filePath, int qtc) {

        boolean alert = false;
        int riskWarning = 2;

        Realm realm = Realm.getDefaultInstance();
        RealmResults<BeatInfo> beats = realm.where(BeatInfo.class)
                .equalTo("filePath", filePath)
                .findAll();

        //房颤
        int jishuRoom = beats.where()
                .equalTo("beatType", 4)
                .findAll().size();


        //室早
        int jishu = beats.where()
                .equalTo("beatType", 1)
                .findAll().size();

        //室上早
        int jishuBelowRoom = beats.where()
                .equalTo("beatType", 2)
                .findAll().size();

        //节律
        RealmResults<BeatInfo> jiePai = beats.where()
                .notEqualTo("bigeminy", 0)
                .findAll();

        // Twelve names matched by index to jiePaiBum: the first three to the type-2, type-4 and
        // type-1 counts, the last nine to bigeminy digits 1 to 9.
        String[] jiePaiName = {
                "室上性心律", "房颤", "室性心律", "室上早二连律", "室早二联律", "室早三连律",
                "成对室早", "室速", "心动过速", "心动过缓", "停搏", "房速",
        };
        int[] jiePaiBum = new int[12];
        jiePaiBum[0] = jishuBelowRoom;
        jiePaiBum[1] = jishuRoom;
        jiePaiBum[2] = jishu;
        int totalRhythm = jishuBelowRoom + jishuRoom + jishu;
        int totalJiePai = 0;
        for (int i = 0; i < jiePai.size(); i++) {
            String bigeminy = String.valueOf(jiePai.get(i).getBigeminy());
            for (int k = 1; k <= 9; k++) {
                if (bigeminy.contains(k + "")) {
                    // Digit k lands in slot k + 2, so digit 1 goes to slot 3 and digit 9 to slot
                    // 11, the last slot.
                    jiePaiBum[k + 2]++;
                    totalJiePai++;
                    totalRhythm++;
                }
            }
        }

        StringBuilder disease = new StringBuilder();
        // With no abnormal events the description is either the QTc name (qtc nonzero and outside
        // 380 to 450) or the no-finding text; QTc is named only in this case.
        if (totalRhythm == 0) {

            if (qtc != 0 && (qtc < 380 || qtc > 450)) {
                alert = true;
                disease.append("QTC异常");
            } else {
                disease.append("未见异常");
            }

        } else {
            for (int i = 0; i < jiePaiBum.length; i++) {
                if (jiePaiBum[i] != 0) {
                    // Each nonzero slot adds its name and a newline; e.g. slots 0 and 3 give two
                    // names with one newline between them once the trailing one is removed below.
                    disease.append(jiePaiName[i] + "\n");
                }
            }
            if (disease.length() > 0) {
                disease.deleteCharAt(disease.length() - 1);
            }

        }

        // The description is built before the level checks, so a level-2 result still carries it.
        if (totalRhythm >= 700) {
            realm.close();
            List<String> result = new ArrayList<>();
            result.add(2 + "");
            result.add(disease.toString());
            return result;
        } else {

            if (totalJiePai != 0 || jishuBelowRoom != 0 || jishu != 0 || jishuRoom != 0) {
                alert = true;
            }

            for (int i = 0; i < jiePaiBum.length; i++) {
                if (jiePaiBum[i] != 0) {
                    alert = true;
                }
                // Any slot reaching 100, whether a beat-type count or a digit count, returns level
                // 2.
                if (jiePaiBum[i] >= 100) {
                    realm.close();
                    List<String> result = new ArrayList<>();
                    result.add(2 + "");
                    result.add(disease.toString());
                    return result;
                }
            }

            riskWarning = alert == true ? 1 : 0;

            realm.close();
            List<String> result = new ArrayList<>();
            result.add(riskWarning + "");
            result.add(disease.toString());

            return result;
        }
    }


    /**
     * Returns the file's beats with r_loc from start to end inclusive, in beat order, each mapped
     * to an RLocBean with r_loc, beatType as nvs, hr, and the caller's position, which is the same
     * for every item.
     */
    public static List<RLocBean> getRlocs(int position, int start, int end, String filePath) {
        Realm realm = Realm.getDefaultInstance();
        List<RLocBean> rlocs = new ArrayList<>();
        RealmResults<BeatInfo> results = realm.where(BeatInfo.class)
                .equalTo("filePath", filePath)
                .between("r_loc", start, end)
                .sort("beat", Sort.ASCENDING)
                .findAll();
        for (int i = 0; i < results.size(); i++) {
            RLocBean rLocBean = new RLocBean();
            rLocBean.setR_loc(results.get(i).getR_loc());
            rLocBean.setNvs(results.get(i).getBeatType());
            rLocBean.setHr(results.get(i).getHr());
            rLocBean.setPosition(position);
            rlocs.add(rLocBean);
        }
        realm.close();
        return rlocs;
    }


    /**
     * Returns r_loc of every beat of the file, in beat order, as plain integers that outlive the
     * closed instance.
     */
    public static List<Integer> getSs(String file) {
        Realm realm = Realm.getDefaultInstance();
        List<Integer> ss = new ArrayList<>();
        RealmResults<BeatInfo> results = realm.where(BeatInfo.class)
                .equalTo("filePath", file)
                .findAllSorted("beat", Sort.ASCENDING);
        for (int i = 0; i < results.size(); i++) {
            ss.add(results.get(i).getR_loc());
        }
        realm.close();
        return ss;
    }


    /**
     * As getSs, but only beats with beatType 1.
     */
    public static List<Integer> getShiZaoRlocs(String file) {
        Realm realm = Realm.getDefaultInstance();
        List<Integer> rlocs = new ArrayList<>();
        RealmResults<BeatInfo> results = realm.where(BeatInfo.class)
                .equalTo("filePath", file)
                .equalTo("beatType", 1)
                .findAllSorted("beat", Sort.ASCENDING);
        for (int i = 0; i < results.size(); i++) {
            rlocs.add(results.get(i).getR_loc());
        }
        realm.close();
        return rlocs;
    }


    /**
     * As getSs, but only beats with beatType 2.
     */
    public static List<Integer> getShiShangZaoRlocs(String file) {
        Realm realm = Realm.getDefaultInstance();
        List<Integer> rlocs = new ArrayList<>();
        RealmResults<BeatInfo> results = realm.where(BeatInfo.class)
                .equalTo("filePath", file)
                .equalTo("beatType", 2)
                .findAllSorted("beat", Sort.ASCENDING);
        for (int i = 0; i < results.size(); i++) {
            rlocs.add(results.get(i).getR_loc());
        }
        realm.close();
        return rlocs;
    }


    /**
     * As getSs, but only beats with beatType 3.
     */
    public static List<Integer> getNoiseRlocs(String file) {
        Realm realm = Realm.getDefaultInstance();
        List<Integer> rlocs = new ArrayList<>();
        RealmResults<BeatInfo> results = realm.where(BeatInfo.class)
                .equalTo("filePath", file)
                .equalTo("beatType", 3)
                .findAllSorted("beat", Sort.ASCENDING);
        for (int i = 0; i < results.size(); i++) {
            rlocs.add(results.get(i).getR_loc());
        }
        realm.close();
        return rlocs;
    }


    /**
     * As getSs, but only beatType 4; sort() followed by findAll() gives the same order as
     * findAllSorted above.
     */
    public static List<Integer> getAFRlocs(String file) {

        Realm realm = Realm.getDefaultInstance();
        List<Integer> rlocs = new ArrayList<>();
        RealmResults<BeatInfo> results = realm.where(BeatInfo.class)
                .equalTo("filePath", file)
                .equalTo("beatType", 4)
                .sort("beat", Sort.ASCENDING)
                .findAll();
        for (int i = 0; i < results.size(); i++) {
            rlocs.add(results.get(i).getR_loc());
        }
        realm.close();
        return rlocs;

    }

    /**
     * Number of beatType 1 rows for the file, read before the instance is closed.
     */
    public static int getShiZaoNum(String file){

        Realm realm = Realm.getDefaultInstance();
        RealmResults<BeatInfo> results = realm.where(BeatInfo.class)
                .equalTo("filePath", file)
                .equalTo("beatType", 1)
                .findAll();
        int size = results.size();
        realm.close();
        return size;
    }

    /**
     * Number of beatType 2 rows for the file.
     */
    public static int getShiShangZaoNum(String file){

        Realm realm = Realm.getDefaultInstance();
        RealmResults<BeatInfo> results = realm.where(BeatInfo.class)
                .equalTo("filePath", file)
                .equalTo("beatType", 2)
                .findAll();
        int size = results.size();
        realm.close();
        return size;
    }

    /**
     * Number of beatType 4 rows for the file.
     */
    public static int getAFNum(String file){

        Realm realm = Realm.getDefaultInstance();
        RealmResults<BeatInfo> results = realm.where(BeatInfo.class)
                .equalTo("filePath", file)
                .equalTo("beatType", 4)
                .findAll();
        int size = results.size();
        realm.close();
        return size;
    }

    /**
     * The write runs as an asynchronous Realm transaction, so the change may not be visible when
     * this returns. The window is beat - range to beat inclusive; e.g. beat 500 and range 20 cover
     * beats 480 to 500.
     */
    public static void updateAf(final String filePath, final int range, final int beat) {
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<BeatInfo> results = realm.where(BeatInfo.class)
                        .equalTo("filePath", filePath)
                        .between("beat", beat - range, beat)
                        .findAll();
                // normal and supraventricular beats in the range become AF beats
                for (int j = 0; j < results.size(); j++) {
                    if (results.get(j).getBeatType() == 0 ||
                            results.get(j).getBeatType() == 2) {
                        results.get(j).setBeatType((byte) 4);
                    }
                }
            }
        });
        mRealm.close();
    }

    /**
     * Looks up the beat numbered one less than the argument; if it has type 1 or 2 it is reset to
     * type 0, and other types or a missing beat are left as they are.
     */
    public static void updateNoise(final String filePath, final int beat) {
        Realm mRealm = Realm.getDefaultInstance();
        BeatInfo beatInfo = mRealm.where(BeatInfo.class)
                .equalTo("filePath", filePath)
                .equalTo("beat", beat - 1)
                .findFirst();
        // The transaction is committed even when nothing was changed.
        mRealm.beginTransaction();
            if (beatInfo != null) {
                if ((beatInfo.getBeatType() == 1 ||
                        beatInfo.getBeatType() == 2)) {
                    beatInfo.setBeatType((byte) 0);
                }
            }
        mRealm.commitTransaction();
        mRealm.close();
    }

    /**
     * Deletes recordings and beats of every user, not only uid. Compaction comes after close
     * because Realm compacts a file only when no instance of it is open.
     */
    public static void clearData() {
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        mRealm.delete(RecordBean.class);
        mRealm.delete(BeatInfo.class);
        mRealm.commitTransaction();
        mRealm.close();
        Realm.compactRealm(Realm.getDefaultConfiguration());
    }


    /**
     * Returns a detached copy of this user's contact with the given familyId, or null when there
     * is none.
     */
    public static FamilyBean getFamily(String familyId) {
        Realm mRealm = Realm.getDefaultInstance();
        FamilyBean familyBean = null;
        mRealm.beginTransaction();
        FamilyBean result = mRealm
                .where(FamilyBean.class)
                .equalTo("uid", uid)
                .equalTo("familyId", familyId)
                .findFirst();
        mRealm.commitTransaction();

        if (result == null) {
            mRealm.close();
            return null;
        }

        familyBean = new FamilyBean();
        familyBean.setUid(result.getUid());
        familyBean.setRealName(result.getRealName());
        familyBean.setPhone(result.getPhone());
        familyBean.setPhoneAlert(result.getPhoneAlert());
        familyBean.setSmsAlert(result.getSmsAlert());
        familyBean.setFamilyId(result.getFamilyId());
        mRealm.close();
        return familyBean;

    }

    /**
     * Phone of the most recently created contact of this user with phoneAlert 1, or null when
     * there is none.
     */
    public static String getPhoneAlert() {

        String phone = null;
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        FamilyBean result = mRealm
                .where(FamilyBean.class)
                .equalTo("uid", uid)
                .equalTo("phoneAlert", 1)
                .sort("createTime", Sort.DESCENDING)
                .findFirst();
        mRealm.commitTransaction();

        if (result != null) {
            phone = result.getPhone();
        }
        mRealm.close();
        return phone;
    }

    /**
     * True only when such a contact with smsAlert 1 exists and its phone is non-null.
     */
    public static boolean isSMSAlert() {

        String phone = null;
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        FamilyBean result = mRealm
                .where(FamilyBean.class)
                .equalTo("uid", uid)
                .equalTo("smsAlert", 1)
                .sort("createTime", Sort.DESCENDING)
                .findFirst();
        mRealm.commitTransaction();

        if (result != null) {
            phone = result.getPhone();
        }
        mRealm.close();
        return phone != null;
    }


    /**
     * Removes this user's contact with the given familyId.
     */
    public static void deleteFamily(String familyId) {

        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        FamilyBean result = mRealm
                .where(FamilyBean.class)
                .equalTo("uid", uid)
                .equalTo("familyId", familyId)
                .findFirst();
        result.deleteFromRealm();
        mRealm.commitTransaction();
        mRealm.close();

    }

    /**
     * Returns detached copies of all of this user's contacts; an empty list when there are none.
     */
    public static List<FamilyBean> getFamilys() {

        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        List<FamilyBean> result = mRealm
                .where(FamilyBean.class)
                .equalTo("uid", uid)
                .findAll();
        mRealm.commitTransaction();

        if (result == null) {
            return null;
        } else {
            List<FamilyBean> familyBeanList = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                FamilyBean familyBean = new FamilyBean();
                familyBean.setUid(result.get(i).getUid());
                familyBean.setRealName(result.get(i).getRealName());
                familyBean.setPhone(result.get(i).getPhone());
                familyBean.setPhoneAlert(result.get(i).getPhoneAlert());
                familyBean.setSmsAlert(result.get(i).getSmsAlert());
                familyBean.setFamilyId(result.get(i).getFamilyId());
                familyBeanList.add(familyBean);
            }
            mRealm.close();
            return familyBeanList;
        }

    }



    /**
     * Completes every recording still flagged isMeasure, across all users since there is no uid
     * filter, inside one transaction.
     */
    public static void updateRecordState() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<RecordBean> recordBeans = realm.where(RecordBean.class)
                .equalTo("isMeasure", true)
                .findAll();
        // Counting down keeps positions not yet visited in place even if the live result shrinks
        // as isMeasure is cleared.
        for (int i = recordBeans.size() - 1; i >= 0; i--) {
            RecordBean recordBean = recordBeans.get(i);
           recordBean.setMeasure (false);
                recordBean.setDataSize(FileUtils.getFileSize(recordBean.getFilePath() + ".data"));
                // Integer division; e.g. a .data length of 300000 and startTime 1000 give endTime
                // 1600.
                recordBean.setEndTime(recordBean.getStartTime() + (FileUtils.getFileLength(recordBean.getFilePath() + ".data")) / 500);

                // getRiskWarming opens and closes the default instance while this transaction is
                // open; on one thread Realm hands back the same reference-counted instance, so
                // that close does not end this transaction.
                int result = getRiskWarming(recordBean.getFilePath(), recordBean.getQtcValue());
                recordBean.setRiskWarning(result);
                int hr = getAvgHr(realm, recordBean.getFilePath());
                recordBean.setAvgHr(hr);


        }
        realm.commitTransaction();
        realm.close();
    }


    /**
     * Mean hr of the file's beats, truncated to int; Realm's average gives 0 for no rows. The
     * caller owns the instance and closes it.
     */
    public static int getAvgHr(Realm realm,String file) {
        int avg = (int) realm.where(BeatInfo.class)
                .equalTo("filePath", file)
                .average("hr");
        return avg;
    }

    /**
     * Returns {max, min} of 5-beat moving averages over consecutive type-0 beats with hr 26 to
     * 199, or {0, 0} when no run of five exists.
     */
    public static int[] getHrs(String file){
        Realm realm=Realm.getDefaultInstance();
        int[] hrs=new int[2];
        RealmResults<BeatInfo> beats=realm.where(BeatInfo.class)
                .equalTo("filePath",file)
                .sort("beat",Sort.ASCENDING)
                .findAll();
        if(beats==null){
            return hrs;
        }
        int maxHr=0;
        int minHr=0;
        // sliding window over 5 consecutive valid normal beats
        int l=0, r=0;
        int hr=0;
        for (int i = 0; i < beats.size(); i++) {

            hr = beats.get(i).getHr();
            // Any other beat type or an out-of-range hr empties the window, so a run must restart.
            if (beats.get(i).getBeatType() != 0||hr<=25||hr>=200){
                l = 0;
                r = 0;
            } else {
                l++;
                r +=hr;
                // Example: hrs 60, 62, 64, 66, 68 give 320 / 5 = 64; dropping 60 leaves 260, and a
                // next hr of 70 gives 330 / 5 = 66.
                if (l == 5) {
                    int temp = r/ l;
                    // 0 marks "no average yet"; a real average is always above 25, so it is never
                    // 0.
                    if (minHr == 0) {
                        minHr =temp;
                        maxHr =temp;
                    } else {
                        if(temp>maxHr){
                            maxHr=temp;
                        }
                        if(temp<minHr){
                            minHr=temp;
                        }
                    }
                    l--;
                    // l reached 5, so beats i - 4 to i were all valid and i - 4 is the oldest beat
                    // in the window.
                    r -= beats.get(i - 4).getHr();
                }
            }

        }
        realm.close();
        hrs[0]=maxHr;
        hrs[1]=minHr;
        return hrs;
    }

}
