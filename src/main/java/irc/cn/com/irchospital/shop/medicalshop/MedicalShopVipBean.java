/*
 * Gson target for the data of the medical-shop membership reply; medicalVip stays false when the
 * field is absent.
 */
package irc.cn.com.irchospital.shop.medicalshop;

public class MedicalShopVipBean {
    private boolean medicalVip;

    public boolean isMedicalVip() {
        return medicalVip;
    }

    public void setMedicalVip(boolean medicalVip) {
        this.medicalVip = medicalVip;
    }
}
