/*
 * Carries the inputs of a login request: a code returned by a WeChat login, a mobile number with
 * its phone verification code, belong and source integers, and a nested UseDeviceInfo that
 * describes the client device. Because belong and source are boxed Integer fields, they stay null
 * when a caller leaves them out. toString prints every field, and it renders the nested device
 * info through that class's own toString.
 */
package com.valvofen.nwapt.model.DTO;

import java.io.Serializable;

public class UserLoginDTO implements Serializable {

    private String code;//微信的登录返回码
    private String mobile; // 手机号
    /**
     * Boxed, so getBelong can return null, and callers that unbox it into an int must check for
     * that first.
     */
    private Integer belong;
    private String mobileCode; // 手机验证码
    private Integer source; // 来源
    /**
     * Null until setuseDeviceInfo is called, and in that case toString prints it as null.
     */
    private UseDeviceInfo useDeviceInfo;

    @Override
    public String toString() {
        // Joins every field into one string, with String fields in single quotes, and renders the
        // nested device info through UseDeviceInfo.toString or as null when it is unset.
        return "UserLoginDTO{" +
                "code='" + code + '\'' +
                ", mobile='" + mobile + '\'' +
                ", belong=" + belong +
                ", mobileCode='" + mobileCode + '\'' +
                ", source=" + source +
                ", useDeviceInfo=" + useDeviceInfo +
                '}';
    }

    public UseDeviceInfo getUseDeviceInfo() {
        return useDeviceInfo;
    }

    public void setuseDeviceInfo(UseDeviceInfo useDeviceInfo) {
        this.useDeviceInfo = useDeviceInfo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;

    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getBelong() {
        return belong;
    }

    public void setBelong(Integer belong) {
        this.belong = belong;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    /**
     * Describes the client device that sends the login: aptSoftVersion, device type, factory name,
     * system version and an int operation type. It is static and Serializable, so it can be built
     * without an outer UserLoginDTO and serialized along with one.
     */
    public static class UseDeviceInfo implements Serializable {

        private String aptSoftVersion;
        private String deviceType;
        private String factoryName;
        private String sysVersion;
        /**
         * A primitive, so it reads 0 when never set, while the String fields read null.
         */
        private int operationType;

        public String getAptSoftVersion() {
            return aptSoftVersion;
        }

        public void setAptSoftVersion(String aptSoftVersion) {
            this.aptSoftVersion = aptSoftVersion;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public String getSysVersion() {
            return sysVersion;
        }

        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }

        public int getOperationType() {
            return operationType;
        }

        public void setOperationType(int operationType) {
            this.operationType = operationType;
        }

        @Override
        public String toString() {
            // The label starts with a lowercase useDeviceInfo, which matches the field name used
            // in the outer toString rather than the class name.
            return "useDeviceInfo{" +
                    "aptSoftVersion='" + aptSoftVersion + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", factoryName='" + factoryName + '\'' +
                    ", sysVersion='" + sysVersion + '\'' +
                    ", operationType=" + operationType +
                    '}';
        }
    }
}
