/*
 * Parses one technician's JSON answer into data: profile text, location, counters, three auth
 * values, a time window and a list of photos that each have their own status. Every scalar,
 * coordinates and counts included, is a String, so nothing is validated or converted at parse
 * time. Gson fills fields by exact key name and leaves missing ones null.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One technician with photos (techDetail).
 */
public class TechDetailBean extends Result {

    public static TechDetailBean parse(String json) {
        return gson.fromJson(json, TechDetailBean.class);
    }

    /**
     * The type is TechDetail rather than DataObject, but the field is still filled from the JSON
     * key data because Gson matches the field name, not the type name.
     */
    private TechDetail data;

    public TechDetail getData() {
        return data;
    }

    public static class TechDetail extends Result {
        private String id;
        private String mchId;
        private String name;
        private String img;
        /**
         * lat and lon are text, so a caller needing numbers must parse them. A missing key gives
         * null, which Double.parseDouble rejects with NullPointerException.
         */
        private String lat;
        private String lon;
        private String intro;
        private String label;
        /**
         * orderNum, score and forceCount arrive as Strings even when the JSON sends numbers. For
         * example, Gson's String adapter turns 4.8 into "4.8".
         */
        private String orderNum;
        private String score;
        private String forceCount;
        private String forceStatus;
        private String bindMch;
        /**
         * imgAuth, certAuth and realNameAuth are separate values, each left as the server's text.
         */
        private String imgAuth;
        private String certAuth;
        private String realNameAuth;
        private String beginTime;
        private String endTime;
        /**
         * A missing imgs key gives null, and an empty array gives an empty list. Each Imgs entry
         * keeps its own status beside its image.
         */
        private List<Imgs> imgs;

        public String getId() {
            return id;
        }

        public String getMchId() {
            return mchId;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getIntro() {
            return intro;
        }

        public String getLabel() {
            return label;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getScore() {
            return score;
        }

        public String getForceCount() {
            return forceCount;
        }

        public String getForceStatus() {
            return forceStatus;
        }

        public String getBindMch() {
            return bindMch;
        }

        public String getImgAuth() {
            return imgAuth;
        }

        public String getCertAuth() {
            return certAuth;
        }

        public String getRealNameAuth() {
            return realNameAuth;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<Imgs> getImgs() {
            return imgs;
        }
    }

    public static class Imgs extends Result {
        private String img;
        private String status;

        public String getImg() {
            return img;
        }

        public String getStatus() {
            return status;
        }
    }
}
