/*
 * Realm proxy accessor pairs for a user profile, where every field, including a session value, is
 * stored as a string, so values that look numeric or like dates, such as height, weight and
 * birthday, are kept as text.
 */
package io.realm;

public interface UserBeanRealmProxyInterface {

	public String realmGet$uid();
	public void realmSet$uid(String s);

	public String realmGet$username();
	public void realmSet$username(String s);

	public String realmGet$session();
	public void realmSet$session(String s);

	public String realmGet$device();
	public void realmSet$device(String s);

	public String realmGet$realName();
	public void realmSet$realName(String s);

	public String realmGet$gender();
	public void realmSet$gender(String s);

	public String realmGet$birthday();
	public void realmSet$birthday(String s);

	/**
	 * Height and weight are strings, so any arithmetic on them needs parsing by the caller first.
	 */
	public String realmGet$height();
	public void realmSet$height(String s);

	public String realmGet$weight();
	public void realmSet$weight(String s);

	public String realmGet$mobileNo();
	public void realmSet$mobileNo(String s);

	public String realmGet$emergencyPhone();
	public void realmSet$emergencyPhone(String s);

	public String realmGet$address();
	public void realmSet$address(String s);

	public String realmGet$bloodType();
	public void realmSet$bloodType(String s);

	/**
	 * Surgery, medical, allergy and illness details are free-form strings; the interface sets no
	 * format for them.
	 */
	public String realmGet$surgeryHistory();
	public void realmSet$surgeryHistory(String s);

	public String realmGet$medicalHistory();
	public void realmSet$medicalHistory(String s);

	public String realmGet$profession();
	public void realmSet$profession(String s);

	public String realmGet$education();
	public void realmSet$education(String s);

	public String realmGet$habits();
	public void realmSet$habits(String s);

	public String realmGet$email();
	public void realmSet$email(String s);

	public String realmGet$avatar();
	public void realmSet$avatar(String s);

	public String realmGet$allergyHistory();
	public void realmSet$allergyHistory(String s);

	public String realmGet$illnessTag();
	public void realmSet$illnessTag(String s);

	public String realmGet$medicine();
	public void realmSet$medicine(String s);

	public String realmGet$orgCode();
	public void realmSet$orgCode(String s);

}
