// Stand-in for AMap's location result: an error code (0 = success) and the address of the fix.
package com.amap.api.location;

public class AMapLocation {
    /** No last known location on the device, or none near the bus data. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private int errorCode;
    private String errorInfo;
    private String province;
    private String city;
    private String cityCode;
    private String adCode;
    private String district;

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
}
