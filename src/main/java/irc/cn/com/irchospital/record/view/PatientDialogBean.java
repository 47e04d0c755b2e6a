/*
 * Write-only holder of a patient's sex, age, name and phone. age is a boxed Integer, so it can
 * stay null, unlike sex, which defaults to 0.
 */
package irc.cn.com.irchospital.record.view;

public class PatientDialogBean {

    private int sex;
    private Integer age;
    private String name;
    private String phone;

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
