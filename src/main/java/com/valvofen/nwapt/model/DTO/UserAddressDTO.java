/*
 * New-address request with a getter and setter for each field. Province, city and area each come
 * as a numeric code plus a display name. The street level has its own code and name, and street
 * holds the free-text detail. The code and the name of a level are set separately, so nothing in
 * this class keeps them in step.
 */
package com.valvofen.nwapt.model.DTO;

/**
 * 新增地址请求。
 */
public class UserAddressDTO {

    private int userId;
    private String realname;
    private String telephone;
    /**
     * The province, city and area codes are primitive ints, so an unset level reads 0.
     */
    private int province;
    private int city;
    private int area;
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * The street code is boxed, unlike the three levels above, so an address with no street level
     * can leave it null.
     */
    private Integer streetCode;
    private String streetName;
    private String street;
    /**
     * defaultSign is a plain int flag, and this class does no check on its value.
     */
    private int defaultSign;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Integer getStreetCode() {
        return streetCode;
    }

    public void setStreetCode(Integer streetCode) {
        this.streetCode = streetCode;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getDefaultSign() {
        return defaultSign;
    }

    public void setDefaultSign(int defaultSign) {
        this.defaultSign = defaultSign;
    }
}
