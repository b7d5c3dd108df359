/*
 * A single request body shared by many calls. A caller creates one instance, sets only the fields
 * its call needs, and hands it to Gson, which writes each set field under its own name. Every
 * scalar is a String, so numbers go out as JSON strings; for example, setCurrent("1") yields
 * "current":"1". The class has setters only, so no code here reads the fields back. Serializable
 * lets the object go through Java serialisation as well.
 */
package com.android.yiyue.bean.mumu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The JSON body of most requests; Gson sends only the fields that were set.
 */
public class BaseRequestBean implements Serializable {

    /**
     * An instance keeps every value set on it, so reusing one object for two calls sends the first
     * call's fields too. Because Gson writes keys from field names, renaming any field changes the
     * key the server receives.
     */
    private String bankCard;
    private String bankName;
    private String beginTime;
    private String city;
    private String cityName;
    private String content;
    private String couponId;
    private String current;
    private String distance;
    private String driverId;
    private String endAddress;
    private String endLat;
    private String endLon;
    private String endTime;
    /**
     * id, orderId and userId are separate keys. Setting one does not fill another, so a call that
     * reads orderId gets nothing from setId.
     */
    private String id;
    private String img;
    private String intro;
    private String label;
    private String lat;
    private String lon;
    private String mchId;
    private String money;
    private String msgCode;
    private String name;
    private String num;
    private String orderId;
    private String orderNo;
    private String payType;
    private String projectId;
    private String projectType;
    private String realName;
    private String realPhone;
    private String remark;
    private String score;
    private String serviceTime;
    private String sex;
    private String size;
    private String travelMoney;
    private String type;
    private String userAddressId;
    /**
     * This top-level userId is separate from filter.userId. Setting one leaves the other null, and
     * they produce different JSON paths: "userId" versus "filter":{"userId":...}.
     */
    private String userId;
    private String userTechId;
    private String video;
    /**
     * The list is stored by reference, not copied, so changing it after setHeadImgs but before
     * serialisation changes what is sent. Gson writes it as a JSON array of strings, or [] when it
     * is empty.
     */
    private ArrayList<String> headImgs;
    private ArrayList<String> certImgs;
    /**
     * Filter must stay Serializable, like every other field. A non-serializable field here would
     * make Java serialisation of the whole request throw NotSerializableException.
     */
    private Filter filter;

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLon(String endLon) {
        this.endLon = endLon;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRealPhone(String realPhone) {
        this.realPhone = realPhone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTravelMoney(String travelMoney) {
        this.travelMoney = travelMoney;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTechId(String userTechId) {
        this.userTechId = userTechId;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setHeadImgs(ArrayList<String> headImgs) {
        this.headImgs = headImgs;
    }

    public void setCertImgs(ArrayList<String> certImgs) {
        this.certImgs = certImgs;
    }

    /**
     * Passing null clears the filter, which then drops out of the body.
     */
    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Nests userId under a filter object. An unset Filter is left out entirely, and a Filter whose
     * userId was never set serialises as an empty object {}.
     */
    public static class Filter implements Serializable {
        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
